/*
 * Collects static Iterable, Collection and List helpers behind one class. Every method hands its
 * arguments unchanged to a same-named static method on t_2, k_2, l_2, m_2, p_2, q_2 or r_2 and
 * returns that result. j_2 extends t_2, so its own static methods hide t_2's same-named ones,
 * which is why the calls into t_2 name it explicitly. Nothing is stored, so calls are independent
 * of each other.
 */
package qg;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class j_2 extends t_2 {
   /**
    * Unlike E below, this takes the Appendable to write into, and it returns the Appendable from
    * t_2.C rather than a String.
    */
   public static Appendable C(Iterable $this$joinTo, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object marker) {
      return t_2.C($this$joinTo, buffer, separator, prefix, postfix, limit, truncated, transform, mask, marker);
   }

   public static String E(Iterable $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mask, Object marker) {
      return t_2.E($this$joinToString, separator, prefix, postfix, limit, truncated, transform, mask, marker);
   }

   public static <T> T F(List<? extends T> $this$last) {
      return t_2.F($this$last);
   }

   public static <T> T G(Iterable<? extends T> $this$last) {
      return t_2.G($this$last);
   }

   public static <T extends Comparable<? super T>> T H(Iterable<? extends T> $this$maxOrNull) {
      return t_2.H($this$maxOrNull);
   }

   public static <T> List<T> I(Collection<? extends T> $this$plus, Iterable<? extends T> elements) {
      return t_2.I($this$plus, elements);
   }

   public static <T> List<T> J(Collection<? extends T> $this$plus, T element) {
      return t_2.J($this$plus, element);
   }

   public static <T> T K(Iterable<? extends T> $this$single) {
      return t_2.K($this$single);
   }

   public static <T> List<T> M(List<? extends T> list, kotlin.ranges.IntRange indices) {
      return t_2.M(list, indices);
   }

   public static <T> List<T> N(Iterable<? extends T> $this$toList, int size) {
      return t_2.N($this$toList, size);
   }

   public static <T> List<T> P(Iterable<? extends T> $this$toMutableList) {
      return t_2.P($this$toMutableList);
   }

   public static <T> List<T> R(Collection<? extends T> $this$toMutableList) {
      return t_2.R($this$toMutableList);
   }

   public static <T> Set<T> S(Iterable<? extends T> $this$toMutableSet) {
      return t_2.S($this$toMutableSet);
   }

   public static <T> List<T> b(T element) {
      return k_2.b(element);
   }

   /**
    * The raw List and Comparable types skip generic checking, so the element type is not verified
    * at compile time; mask and marker pass through to l_2.e unread.
    */
   public static int e(List $this$binarySearch, Comparable element, int fromIndex, int toIndex, int mask, Object marker) {
      return l_2.e($this$binarySearch, element, fromIndex, toIndex, mask, marker);
   }

   public static <T> List<T> f() {
      return l_2.f();
   }

   public static <T> int g(List<? extends T> $this$lastIndex) {
      return l_2.g($this$lastIndex);
   }

   /**
    * h, i and j share one varargs signature and differ only in which l_2 method they reach; called
    * with no arguments, Java passes an empty array, not null.
    */
   public static <T> List<T> h(T... elements) {
      return l_2.h(elements);
   }

   public static <T> List<T> i(T... elements) {
      return l_2.i(elements);
   }

   public static <T> List<T> j(T... elements) {
      return l_2.j(elements);
   }

   public static <T> List<T> k(List<? extends T> $this$reversed) {
      return l_2.k($this$reversed);
   }

   /**
    * Takes no arguments and returns nothing, so any effect of l_2.m happens outside this class.
    */
   public static void m() {
      l_2.m();
   }

   /**
    * defaultSize is handed to m_2.n as given; j_2 does not inspect the Iterable itself.
    */
   public static <T> int n(Iterable<? extends T> $this$collectionSizeOrDefault, int defaultSize) {
      return m_2.n($this$collectionSizeOrDefault, defaultSize);
   }

   public static <T extends Comparable<? super T>> void o(List<T> $this$sort) {
      p_2.o($this$sort);
   }

   public static <T> void p(List<T> $this$sortWith, Comparator<? super T> comparator) {
      p_2.p($this$sortWith, comparator);
   }

   public static <T> boolean q(Collection<? super T> $this$addAll, Iterable<? extends T> elements) {
      return q_2.q($this$addAll, elements);
   }

   /**
    * Overload of q for an array source; the boolean is whatever q_2.r reports, not recomputed
    * here.
    */
   public static <T> boolean r(Collection<? super T> $this$addAll, T[] elements) {
      return q_2.r($this$addAll, elements);
   }

   public static <T> List<T> t(List<? extends T> $this$asReversed) {
      return r_2.t($this$asReversed);
   }

   public static <T> kotlin.sequences.Sequence<T> v(Iterable<? extends T> $this$asSequence) {
      return t_2.v($this$asSequence);
   }

   public static <T> boolean w(Iterable<? extends T> $this$contains, T element) {
      return t_2.w($this$contains, element);
   }

   public static <T> List<T> x(List<? extends T> $this$drop, int n) {
      return t_2.x($this$drop, n);
   }

   public static <T> T z(List<? extends T> $this$first) {
      return t_2.z($this$first);
   }
}
