/*
 * Gives static access to collectionSizeOrDefault, which returns a Collection's size and the given
 * default for any other Iterable.
 */
package qg;

import kotlin.collections.CollectionsKt;

/** Hands on to kotlin-stdlib's CollectionsKt. */
class m_2 extends l_2 {
   static <T> int n(Iterable<? extends T> $this$collectionSizeOrDefault, int defaultSize) {
      return CollectionsKt.collectionSizeOrDefault($this$collectionSizeOrDefault, defaultSize);
   }
}
