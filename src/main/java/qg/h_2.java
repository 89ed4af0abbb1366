/*
 * More ArraysKt pass-throughs, inherited together with g_2's: sorted lists, index ranges,
 * single-element reads, list conversion and joining. v is the default-argument entry point for
 * joinToString.
 */
package qg;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/**
 * Array helpers that d_2 calls; each hands on to kotlin-stdlib's ArraysKt. In the mask/marker
 * form a set bit i means value parameter i takes its Kotlin default.
 */
class h_2 extends g_2 {
   static <T> List<T> A(T[] $this$sortedWith, Comparator<? super T> comparator) {
      return ArraysKt.sortedWith($this$sortedWith, comparator);
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   static <T> List<T> B(T[] $this$sortedArray) {
      // The elements must be Comparable, or the cast throws ClassCastException; the result is an
      // ascending List.
      return (List<T>) ArraysKt.sorted((Comparable[]) $this$sortedArray);
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   static <T> List<T> C(T[] $this$sortedArrayWith) {
      // The same cast rule as B, with descending order.
      return (List<T>) ArraysKt.sortedDescending((Comparable[]) $this$sortedArrayWith);
   }

   static <T> IntRange q(T[] $this$indices) {
      return ArraysKt.getIndices($this$indices);
   }

   /**
    * Gives length minus 1, so -1 for an empty array.
    */
   static <T> int r(T[] $this$lastIndex) {
      return ArraysKt.getLastIndex($this$lastIndex);
   }

   static String v(int[] $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
      // Each set bit swaps in one default: separator ", ", empty prefix and postfix, limit -1
      // meaning no limit, "..." after truncation, no transform. With mask 63, {1, 2, 3} gives "1,
      // 2, 3".
      return ArraysKt.joinToString($this$joinToString, (mask & 1) != 0 ? ", " : separator,
            (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit,
            (mask & 16) != 0 ? "..." : truncated, (mask & 32) != 0 ? null : transform);
   }

   /**
    * Throws unless the array holds exactly one element, as does x.
    */
   static char w(char[] $this$single) {
      return ArraysKt.single($this$single);
   }

   static <T> T x(T[] $this$single) {
      return ArraysKt.single($this$single);
   }

   static List<Character> y(char[] $this$toList) {
      return ArraysKt.toList($this$toList);
   }
}
