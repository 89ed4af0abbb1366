/*
 * Gathers static array helpers under one class so callers can reach them through d_2. Each method
 * passes its arguments unchanged to the same-named static method of h_2 or g_2 and returns that
 * result. No state is kept, so calls can come in any order. All checks, exceptions and empty-array
 * behaviour come from the target methods.
 */
package qg;

import java.util.Comparator;
import java.util.List;

public final class d_2 extends h_2 {
   /**
    * The target is qualified with h_2 because d_2 declares its own static A, which hides the
    * inherited one; an unqualified call would resolve to this method and recurse forever.
    */
   public static <T> List<T> A(T[] $this$sortedWith, Comparator<? super T> comparator) {
      return h_2.A($this$sortedWith, comparator);
   }

   public static <T> List<T> B(T[] $this$sortedArray) {
      return h_2.B($this$sortedArray);
   }

   public static <T> List<T> C(T[] $this$sortedArrayWith) {
      return h_2.C($this$sortedArrayWith);
   }

   public static <T> List<T> b(T[] $this$asList) {
      return g_2.b($this$asList);
   }

   /**
    * startIndex, endIndex and destinationOffset are not checked here, so g_2.c alone decides what
    * out-of-range values do.
    */
   public static byte[] c(byte[] $this$copyInto, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
      return g_2.c($this$copyInto, destination, destinationOffset, startIndex, endIndex);
   }

   public static <T> T[] d(T[] $this$copyInto, T[] destination, int destinationOffset, int startIndex, int endIndex) {
      return g_2.d($this$copyInto, destination, destinationOffset, startIndex, endIndex);
   }

   /**
    * The trailing mask and marker are passed along without being read here, so their meaning is
    * decided entirely by g_2.e.
    */
   public static byte[] e(byte[] $this$copyInto, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
      return g_2.e($this$copyInto, destination, destinationOffset, startIndex, endIndex, mask, marker);
   }

   public static Object[] f(Object[] $this$copyInto, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
      return g_2.f($this$copyInto, destination, destinationOffset, startIndex, endIndex, mask, marker);
   }

   public static byte[] g(byte[] $this$copyOfRange, int fromIndex, int toIndex) {
      return g_2.g($this$copyOfRange, fromIndex, toIndex);
   }

   public static <T> void h(T[] $this$fill, T element, int fromIndex, int toIndex) {
      g_2.h($this$fill, element, fromIndex, toIndex);
   }

   public static void i(Object[] $this$fill, Object element, int fromIndex, int toIndex, int mask, Object marker) {
      g_2.i($this$fill, element, fromIndex, toIndex, mask, marker);
   }

   public static <T> void l(T[] $this$sortWith, Comparator<? super T> comparator, int fromIndex, int toIndex) {
      g_2.l($this$sortWith, comparator, fromIndex, toIndex);
   }

   public static <T> kotlin.ranges.IntRange q(T[] $this$indices) {
      return h_2.q($this$indices);
   }

   public static <T> int r(T[] $this$lastIndex) {
      return h_2.r($this$lastIndex);
   }

   /**
    * Only the int[] form is exposed here; every other argument, including transform and mask, goes
    * straight to h_2.v.
    */
   public static String v(int[] $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object marker) {
      return h_2.v($this$joinToString, separator, prefix, postfix, limit, truncated, transform, mask, marker);
   }

   public static char w(char[] $this$single) {
      return h_2.w($this$single);
   }

   public static <T> T x(T[] $this$single) {
      return h_2.x($this$single);
   }

   public static List<Character> y(char[] $this$toList) {
      return h_2.y($this$toList);
   }
}
