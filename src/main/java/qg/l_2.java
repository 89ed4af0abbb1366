/*
 * Extends k_2 with CollectionsKt pass-throughs for lists: empty, fixed, null-filtered and mutable
 * lists, reversal, last index and binary search. e is the default-argument entry point for
 * binarySearch.
 */
package qg;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Hands on to kotlin-stdlib's CollectionsKt. In the mask/marker form a set bit i means value
 * parameter i takes its Kotlin default.
 */
class l_2 extends k_2 {
   /**
    * The list must be sorted ascending. Bit 2 gives fromIndex 0 and bit 4 gives the list size, so
    * mask 6 searches the whole list. The result is the index found, or minus the insertion point
    * minus 1.
    */
   @SuppressWarnings({"unchecked", "rawtypes"})
   static int e(List $this$binarySearch, Comparable element, int fromIndex, int toIndex, int mask, Object marker) {
      return CollectionsKt.binarySearch($this$binarySearch, element, (mask & 2) != 0 ? 0 : fromIndex,
            (mask & 4) != 0 ? $this$binarySearch.size() : toIndex);
   }

   static <T> List<T> f() {
      return CollectionsKt.emptyList();
   }

   static <T> int g(List<? extends T> $this$lastIndex) {
      return CollectionsKt.getLastIndex($this$lastIndex);
   }

   static <T> List<T> h(T... elements) {
      return CollectionsKt.listOf(elements);
   }

   /**
    * Null arguments are dropped, so i(a, null, b) gives a two-element list.
    */
   static <T> List<T> i(T... elements) {
      return CollectionsKt.listOfNotNull(elements);
   }

   static <T> List<T> j(T... elements) {
      return CollectionsKt.mutableListOf(elements);
   }

   static <T> List<T> k(List<? extends T> $this$reversed) {
      return CollectionsKt.reversed($this$reversed);
   }

   /**
    * Never returns normally; the library call always throws.
    */
   static void m() {
      CollectionsKt.throwIndexOverflow();
   }
}
