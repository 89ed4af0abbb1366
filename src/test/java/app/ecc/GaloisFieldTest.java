/*
 * Checks field arithmetic and polynomials over it. In two fields, every nonzero element must have
 * an inverse and must round-trip through log and exp. Polynomial sums, products and shifts must
 * match hand-worked values, and misuse must throw.
 */
package app.ecc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class GaloisFieldTest {
    @Test
    public void fieldArithmeticAgreesInTwoFields() {
        for (GaloisField f : new GaloisField[]{GaloisField.FIELD_16, GaloisField.FIELD_256_BASE1}) {
            for (int a = 1; a < f.getSize(); a++) {
                assertEquals(1, f.multiply(a, f.inverse(a)));
                assertEquals(a, f.exp(f.log(a)));
            }
        }
        // 2 prints as a below, and 2^4 = 16 reduces by 0x13 to 16 XOR 0x13 = 3, which the sum
        // below prints as a^4.
        assertEquals(3, GaloisField.FIELD_16.exp(4));
        assertEquals("GF(0x13,16)", GaloisField.FIELD_16.toString());
    }

    @Test
    public void polynomialOperations() {
        GaloisField f = GaloisField.FIELD_16;
        // Coefficients run from the highest degree down and leading zeros are dropped, so this has
        // degree 1.
        GenericGFPoly p = new GenericGFPoly(f, new int[]{0, 0, 3, 1}); // 3x + 1
        GenericGFPoly q = new GenericGFPoly(f, new int[]{1, 0, 2});     // x^2 + 2
        assertEquals(1, p.getDegree());
        // Addition is XOR: the constants give 2 XOR 1 = 3, which prints as a^4, and the x term is
        // 3, also printed a^4.
        assertEquals("x^2 + a^4x + a^4", q.addOrSubtract(p).toString());
        GenericGFPoly product = p.multiply(q);
        assertEquals(3, product.getDegree());
        // The product is checked at all 16 field points rather than coefficient by coefficient.
        for (int x = 0; x < 16; x++) {
            assertEquals(f.multiply(p.evaluateAt(x), q.evaluateAt(x)), product.evaluateAt(x));
        }
        assertEquals(3 ^ 1, p.evaluateAt(1));
        // Multiplies by 2x^2: 3 times 2 is 6, printed a^5, and 1 times 2 is 2, printed a.
        GenericGFPoly shifted = p.multiplyByMonomial(2, 2);
        assertEquals(3, shifted.getDegree());
        assertEquals(f.multiply(3, 2), shifted.getCoefficient(3));
        assertEquals(0, shifted.getCoefficient(0));
        assertEquals("a^5x^3 + ax^2", shifted.toString());
        assertEquals(true, p.multiplyByMonomial(1, 0).isZero());
    }

    @Test
    public void errorPaths() {
        GaloisField f = GaloisField.FIELD_16;
        assertThrows(IllegalArgumentException.class, () -> f.log(0));
        assertThrows(ArithmeticException.class, () -> f.inverse(0));
        assertThrows(IllegalArgumentException.class, () -> new GenericGFPoly(f, new int[0]));
        GenericGFPoly p = new GenericGFPoly(f, new int[]{1, 1});
        GenericGFPoly other = new GenericGFPoly(GaloisField.FIELD_64, new int[]{1, 1});
        assertThrows(IllegalArgumentException.class, () -> p.addOrSubtract(other));
        assertThrows(IllegalArgumentException.class, () -> p.multiply(other));
        assertThrows(IllegalArgumentException.class, () -> p.multiplyByMonomial(-1, 1));
    }
}
