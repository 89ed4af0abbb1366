/*
 * Static pass-throughs to kotlin-stdlib MapsKt for capacity sizing and a one-pair map; each
 * returns the library result unchanged.
 */
package qg;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Hands on to kotlin-stdlib's MapsKt. */
class b0_2 {
   static int a(int $this$mapCapacity) {
      return MapsKt.mapCapacity($this$mapCapacity);
   }

   static <K, V> Map<K, V> b(Pair<? extends K, ? extends V> $this$mapOf) {
      return MapsKt.mapOf($this$mapOf);
   }
}
