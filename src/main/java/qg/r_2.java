/*
 * Returns a reversed view of a list rather than a copy, so later changes to the list show through
 * it.
 */
package qg;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Hands on to kotlin-stdlib's CollectionsKt. */
class r_2 extends q_2 {
   static <T> List<T> t(List<? extends T> $this$asReversed) {
      return CollectionsKt.asReversed($this$asReversed);
   }
}
