/*
 * Static array helpers over kotlin-stdlib's ArraysKt for list views, range copies, fills and
 * sorts. The plain methods pass their arguments straight through. e, f and i are default-argument
 * entry points: they put Kotlin's defaults in place of the flagged parameters and then call c, d
 * or h.
 */
package qg;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Array helpers that d_2 calls; each hands on to kotlin-stdlib's ArraysKt. In the mask/marker
 * forms a set bit i means value parameter i takes its Kotlin default.
 */
class g_2 {
   static <T> List<T> b(T[] $this$asList) {
      return ArraysKt.asList($this$asList);
   }

   /**
    * Copies source indexes startIndex up to but not including endIndex into destination from
    * destinationOffset, and returns destination.
    */
   static byte[] c(byte[] $this$copyInto, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
      return ArraysKt.copyInto($this$copyInto, destination, destinationOffset, startIndex, endIndex);
   }

   static <T> T[] d(T[] $this$copyInto, T[] destination, int destinationOffset, int startIndex, int endIndex) {
      return ArraysKt.copyInto($this$copyInto, destination, destinationOffset, startIndex, endIndex);
   }

   /**
    * Bit 2 gives offset 0, bit 4 gives start 0, and bit 8 gives the source length as the end;
    * marker is ignored. With mask 14 a 10-byte source is copied whole to the start of destination.
    * Bit 1 is never tested, so destination must always be passed.
    */
   static byte[] e(byte[] $this$copyInto, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
      return c($this$copyInto, destination, (mask & 2) != 0 ? 0 : destinationOffset,
            (mask & 4) != 0 ? 0 : startIndex, (mask & 8) != 0 ? $this$copyInto.length : endIndex);
   }

   /**
    * The same default rules as e, for object arrays through d.
    */
   static Object[] f(Object[] $this$copyInto, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
      return d($this$copyInto, destination, (mask & 2) != 0 ? 0 : destinationOffset,
            (mask & 4) != 0 ? 0 : startIndex, (mask & 8) != 0 ? $this$copyInto.length : endIndex);
   }

   /**
    * Returns a new array; toIndex is exclusive.
    */
   static byte[] g(byte[] $this$copyOfRange, int fromIndex, int toIndex) {
      return ArraysKt.copyOfRange($this$copyOfRange, fromIndex, toIndex);
   }

   static <T> void h(T[] $this$fill, T element, int fromIndex, int toIndex) {
      ArraysKt.fill($this$fill, element, fromIndex, toIndex);
   }

   /**
    * Bit 2 gives fromIndex 0 and bit 4 gives the array length, so mask 6 fills the whole array
    * with element.
    */
   static void i(Object[] $this$fill, Object element, int fromIndex, int toIndex, int mask, Object marker) {
      h($this$fill, element, (mask & 2) != 0 ? 0 : fromIndex, (mask & 4) != 0 ? $this$fill.length : toIndex);
   }

   /**
    * Sorts only the range fromIndex up to but not including toIndex, in place.
    */
   static <T> void l(T[] $this$sortWith, Comparator<? super T> comparator, int fromIndex, int toIndex) {
      ArraysKt.sortWith($this$sortWith, comparator, fromIndex, toIndex);
   }
}
