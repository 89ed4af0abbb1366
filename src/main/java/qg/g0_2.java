/*
 * Exposes i0_2.b through g0_2 as a single static generic Set forwarder.
 */
package qg;

import java.util.Set;

public final class g0_2 extends j0_2 {
   public static <T> Set<T> b() {
      return i0_2.b();
   }
}
