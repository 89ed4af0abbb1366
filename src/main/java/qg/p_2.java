/*
 * Sorts a list in place, either by natural ascending order or by a comparator, and extends the
 * size helper class so both are reachable together.
 */
package qg;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Hands on to kotlin-stdlib's CollectionsKt. */
class p_2 extends m_2 {
   static <T extends Comparable<? super T>> void o(List<T> $this$sort) {
      CollectionsKt.sort($this$sort);
   }

   static <T> void p(List<T> $this$sortWith, Comparator<? super T> comparator) {
      CollectionsKt.sortWith($this$sortWith, comparator);
   }
}
