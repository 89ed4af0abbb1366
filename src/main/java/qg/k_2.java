/*
 * Static pass-through making a read-only one-element list through kotlin-stdlib.
 */
package qg;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Hands on to kotlin-stdlib's CollectionsKt. */
class k_2 {
   static <T> List<T> b(T element) {
      return CollectionsKt.listOf(element);
   }
}
