/*
 * Static Map helpers reached through z_2; each method forwards its arguments unchanged to b0_2 or
 * c0_2 and returns that result, keeping no state.
 */
package qg;

import java.util.Map;

public final class z_2 extends e0_2 {
   public static int a(int $this$mapCapacity) {
      return b0_2.a($this$mapCapacity);
   }

   public static <K, V> Map<K, V> b(kotlin.Pair<? extends K, ? extends V> $this$mapOf) {
      return b0_2.b($this$mapOf);
   }

   public static <K, V> Map<K, V> d() {
      return c0_2.d();
   }

   /**
    * e and f take the same Pair varargs and return raw Maps; only their c0_2 target differs.
    */
   public static Map e(kotlin.Pair... pairs) {
      return c0_2.e(pairs);
   }

   public static Map f(kotlin.Pair... pairs) {
      return c0_2.f(pairs);
   }

   public static <K, V> Map<K, V> j(Iterable<? extends kotlin.Pair<? extends K, ? extends V>> $this$toMap) {
      return c0_2.j($this$toMap);
   }

   public static <K, V> Map<K, V> l(Map<? extends K, ? extends V> $this$toMap) {
      return c0_2.l($this$toMap);
   }

   public static <K, V> Map<K, V> n(Map<? extends K, ? extends V> $this$toMutableMap) {
      return c0_2.n($this$toMutableMap);
   }
}
