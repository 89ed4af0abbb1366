/*
 * Static pass-through returning kotlin-stdlib's empty read-only set.
 */
package qg;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Hands on to kotlin-stdlib's SetsKt. */
class i0_2 {
   static <T> Set<T> b() {
      return SetsKt.emptySet();
   }
}
