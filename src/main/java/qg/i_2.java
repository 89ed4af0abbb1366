/*
 * Wraps Arrays.asList, giving a fixed-size list backed by the array, so writes go through.
 */
package qg;

import java.util.Arrays;
import java.util.List;

class i_2 {
   static <T> List<T> a(T[] array) {
      return Arrays.asList(array);
   }
}
