/*
 * Hands collection calls on to kotlin-stdlib and, through the chain of classes it extends, also
 * offers the sizing, sorting, adding and reversing helpers, so callers reach all of them through
 * this one class. The join methods follow Kotlin's default-argument mask: a parameter whose bit is
 * set takes its default, and the value passed for it is ignored.
 */
package qg;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * Hands on to kotlin-stdlib's CollectionsKt. In the mask/marker forms a set bit i means value
 * parameter i takes its Kotlin default.
 */
class t_2 extends r_2 {
   /**
    * Bit 1 (value 2) is the separator because the buffer holds bit 0 and has no default; the
    * receiver takes no bit. Mask 126 keeps only the buffer and appends every element separated by
    * ", ".
    */
   static Appendable C(Iterable $this$joinTo, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
      return CollectionsKt.joinTo($this$joinTo, buffer, (mask & 2) != 0 ? ", " : separator,
            (mask & 4) != 0 ? "" : prefix, (mask & 8) != 0 ? "" : postfix, (mask & 16) != 0 ? -1 : limit,
            (mask & 32) != 0 ? "..." : truncated, (mask & 64) != 0 ? null : transform);
   }

   /**
    * Bits start one lower than in C because there is no buffer. Mask 63 defaults everything, so
    * [1, 2, 3] gives "1, 2, 3"; mask 6 keeps the passed separator but drops prefix and postfix.
    */
   static String E(Iterable $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
      return CollectionsKt.joinToString($this$joinToString, (mask & 1) != 0 ? ", " : separator,
            (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit,
            (mask & 16) != 0 ? "..." : truncated, (mask & 32) != 0 ? null : transform);
   }

   /**
    * Throws NoSuchElementException on an empty list, as G and z do on empty input; K throws on
    * empty input and also when more than one element is present.
    */
   static <T> T F(List<? extends T> $this$last) {
      return CollectionsKt.last($this$last);
   }

   static <T> T G(Iterable<? extends T> $this$last) {
      return CollectionsKt.last($this$last);
   }

   /**
    * Returns null on empty input instead of throwing.
    */
   static <T extends Comparable<? super T>> T H(Iterable<? extends T> $this$maxOrNull) {
      return CollectionsKt.maxOrNull($this$maxOrNull);
   }

   static <T> List<T> I(Collection<? extends T> $this$plus, Iterable<? extends T> elements) {
      return CollectionsKt.plus($this$plus, elements);
   }

   static <T> List<T> J(Collection<? extends T> $this$plus, T element) {
      return CollectionsKt.plus($this$plus, element);
   }

   static <T> T K(Iterable<? extends T> $this$single) {
      return CollectionsKt.single($this$single);
   }

   static <T> List<T> M(List<? extends T> list, IntRange indices) {
      return CollectionsKt.slice(list, indices);
   }

   /**
    * Returns at most the first size elements; a negative size throws IllegalArgumentException, and
    * x likewise rejects a negative n.
    */
   static <T> List<T> N(Iterable<? extends T> $this$toList, int size) {
      return CollectionsKt.take($this$toList, size);
   }

   static <T> List<T> P(Iterable<? extends T> $this$toMutableList) {
      return CollectionsKt.toMutableList($this$toMutableList);
   }

   static <T> List<T> R(Collection<? extends T> $this$toMutableList) {
      return CollectionsKt.toMutableList($this$toMutableList);
   }

   static <T> Set<T> S(Iterable<? extends T> $this$toMutableSet) {
      return CollectionsKt.toMutableSet($this$toMutableSet);
   }

   static <T> Sequence<T> v(Iterable<? extends T> $this$asSequence) {
      return CollectionsKt.asSequence($this$asSequence);
   }

   static <T> boolean w(Iterable<? extends T> $this$contains, T element) {
      return CollectionsKt.contains($this$contains, element);
   }

   static <T> List<T> x(List<? extends T> $this$drop, int n) {
      return CollectionsKt.drop($this$drop, n);
   }

   static <T> T z(List<? extends T> $this$first) {
      return CollectionsKt.first($this$first);
   }
}
