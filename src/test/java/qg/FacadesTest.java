/*
 * Pins the results of static helpers in package qg, called with small arrays, lists, Kotlin Pairs
 * and IntRanges. Each assertion fixes one call's output or the exception it must throw, so any
 * change in a helper's behaviour shows here.
 */
package qg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.ranges.IntRange;

import org.junit.Test;

public class FacadesTest {
    @Test
    public void arrays() {
        Integer[] values = {3, 1, 2};
        assertEquals(List.of(1, 2, 3), d_2.B(values));
        assertEquals(List.of(3, 2, 1), d_2.A(values, Comparator.reverseOrder()));
        assertEquals(2, d_2.r(values));
        assertEquals(new IntRange(0, 2), d_2.q(values));
        byte[] target = new byte[4];
        d_2.e(new byte[]{7, 8}, target, 1, 99, 99, 12, null);
        // Expected: target keeps its length of 4, with 7 and 8 at indexes 1 and 2 and zeros
        // elsewhere.
        assertArrayEquals(new byte[]{0, 7, 8, 0}, target);
        String[] filled = new String[3];
        d_2.i(filled, "x", 1, 99, 4, null);
        assertArrayEquals(new String[]{null, "x", "x"}, filled);
        assertEquals("1, 2, 3", d_2.v(new int[]{1, 2, 3}, null, null, null, 0, null, null, 63, null));
        assertEquals('q', d_2.w(new char[]{'q'}));
        assertThrows(IllegalArgumentException.class, () -> d_2.x(values));
    }

    @Test
    public void collections() {
        // A mutable copy, because List.of gives an immutable list.
        List<Integer> list = new ArrayList<>(List.of(5, 3, 9));
        assertEquals("<5|3|9>", j_2.E(list, "|", "<", ">", -1, "...", null, 0, null));
        assertEquals("5, 3, 9", j_2.E(list, null, null, null, 0, null, null, 63, null));
        assertEquals(Integer.valueOf(9), j_2.H(list));
        assertEquals(List.of(5, 3), j_2.N(list, 2));
        assertEquals(List.of(3, 9), j_2.M(list, new IntRange(1, 2)));
        // Its result is discarded; the next two checks run on list as this call leaves it.
        j_2.o(list);
        assertEquals(2, j_2.e(list, 9, 0, 0, 6, null));
        assertEquals(List.of(9, 5, 3), j_2.t(list));
        assertEquals(List.of(1, 2), j_2.i(1, null, 2));
        assertThrows(IllegalArgumentException.class, () -> j_2.K(list));
    }

    @Test
    public void setsAndMaps() {
        assertTrue(g0_2.b().isEmpty());
        Map<?, ?> map = z_2.e(new Pair<>("a", 1), new Pair<>("b", 2));
        assertEquals(Map.of("a", 1, "b", 2), map);
        assertEquals(Map.of("a", 1), z_2.j(List.of(new Pair<>("a", 1))));
        assertEquals(Map.of("k", "v"), z_2.b(new Pair<>("k", "v")));
    }
}
