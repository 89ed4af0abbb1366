/*
 * Adds all elements of an Iterable or an array to a collection; the result is true only if the
 * collection changed, so a set that already held them all gives false.
 */
package qg;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** Hands on to kotlin-stdlib's CollectionsKt. */
class q_2 extends p_2 {
   static <T> boolean q(Collection<? super T> $this$addAll, Iterable<? extends T> elements) {
      return CollectionsKt.addAll($this$addAll, elements);
   }

   static <T> boolean r(Collection<? super T> $this$addAll, T[] elements) {
      return CollectionsKt.addAll($this$addAll, elements);
   }
}
