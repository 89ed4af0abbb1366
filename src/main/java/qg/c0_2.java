/*
 * Adds more static MapsKt pass-throughs on top of b0_2, so subclasses reach both sets through one
 * name. e builds a read-only map and f a mutable one from the same pairs; j, l and n copy pair
 * iterables and maps.
 */
package qg;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Hands on to kotlin-stdlib's MapsKt. */
class c0_2 extends b0_2 {
   static <K, V> Map<K, V> d() {
      return MapsKt.emptyMap();
   }

   static Map e(Pair... pairs) {
      return MapsKt.mapOf(pairs);
   }

   static Map f(Pair... pairs) {
      return MapsKt.mutableMapOf(pairs);
   }

   static <K, V> Map<K, V> j(Iterable<? extends Pair<? extends K, ? extends V>> $this$toMap) {
      return MapsKt.toMap($this$toMap);
   }

   static <K, V> Map<K, V> l(Map<? extends K, ? extends V> $this$toMap) {
      return MapsKt.toMap($this$toMap);
   }

   static <K, V> Map<K, V> n(Map<? extends K, ? extends V> $this$toMutableMap) {
      return MapsKt.toMutableMap($this$toMutableMap);
   }
}
