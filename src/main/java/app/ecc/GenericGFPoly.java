/*
 * Represents a polynomial over a GaloisField as a coefficient array ordered from the highest
 * degree down to the constant term. Leading zeros are removed, so the zero polynomial is exactly
 * {0}. Arithmetic methods first check that both operands share a field, then delegate element
 * operations to GaloisField. They return either a new instance, the field's shared zero, or this
 * object when the result is unchanged. When the given array has no leading zero the constructor
 * keeps it, so later changes to that array show in the polynomial.
 */
package app.ecc;

final class GenericGFPoly {
    private final GaloisField field;
    private final int[] coefficients;

    /**
     * Skips leading zeros, so {0,0,5,1} becomes {5,1} and an all-zero array collapses to {0}. An
     * empty array is rejected, so getDegree is never negative.
     */
    GenericGFPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int len = coefficients.length;
        if (len > 1 && coefficients[0] == 0) {
            int start = 1;
            while (start < len && coefficients[start] == 0) {
                start++;
            }
            if (start == len) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[len - start];
                System.arraycopy(coefficients, start, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            // There is no leading zero, so the caller's array is kept as is rather than copied.
            this.coefficients = coefficients;
        }
    }

    /**
     * Zero operands short-circuit. Otherwise the shorter array is aligned with the low-order end
     * of the longer one. With lengths 4 and 2, diff is 2: the top two coefficients are copied
     * unchanged and the last two are XORed pairwise. Equal top terms can cancel, and the
     * constructor's stripping then lowers the degree.
     */
    GenericGFPoly addOrSubtract(GenericGFPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) return other;
        if (other.isZero()) return this;
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] tmp = smaller; smaller = larger; larger = tmp;
        }
        int[] sum = new int[larger.length];
        int diff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, diff);
        for (int i = diff; i < larger.length; i++) {
            sum[i] = GaloisField.addOrSubtract(smaller[i - diff], larger[i]);
        }
        return new GenericGFPoly(field, sum);
    }

    /**
     * At zero this returns the constant term, and at one it returns the XOR of all coefficients.
     * Any other point uses Horner's rule: the running value is multiplied by a and the next lower
     * coefficient is added.
     */
    int evaluateAt(int a) {
        if (a == 0) return getCoefficient(0);
        int size = coefficients.length;
        if (a == 1) {
            int sum = 0;
            for (int i = 0; i < size; i++) sum = GaloisField.addOrSubtract(sum, coefficients[i]);
            return sum;
        }
        int result = coefficients[0];
        for (int i = 1; i < size; i++) {
            result = GaloisField.addOrSubtract(field.multiply(a, result), coefficients[i]);
        }
        return result;
    }

    /**
     * Converts a degree to an index counted from the end of the array. A degree above getDegree,
     * or below zero, falls outside the array.
     */
    int getCoefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    int getDegree() {
        return coefficients.length - 1;
    }

    /**
     * Checking only the first coefficient is enough, because the constructor leaves a leading zero
     * only in {0}.
     */
    boolean isZero() {
        return coefficients[0] == 0;
    }

    /**
     * Multiplies each coefficient by scalar. Zero gives the shared zero polynomial, and one
     * returns this unchanged.
     */
    GenericGFPoly scale(int scalar) {
        if (scalar == 0) return field.zero();
        if (scalar == 1) return this;
        int size = coefficients.length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new GenericGFPoly(field, product);
    }

    /**
     * Schoolbook product: each pair of coefficients at indices i and j is multiplied and XORed
     * into index i+j. Operands of degree 2 and 3 therefore give a length-6 array, degree 5.
     */
    GenericGFPoly multiply(GenericGFPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero() || other.isZero()) return field.zero();
        int[] a = coefficients;
        int aLen = a.length;
        int[] b = other.coefficients;
        int bLen = b.length;
        int[] product = new int[aLen + bLen - 1];
        for (int i = 0; i < aLen; i++) {
            int ai = a[i];
            for (int j = 0; j < bLen; j++) {
                product[i + j] = GaloisField.addOrSubtract(product[i + j], field.multiply(ai, b[j]));
            }
        }
        return new GenericGFPoly(field, product);
    }

    /**
     * Multiplies by coefficient·x^degree. The scaled coefficients fill the front of the array, and
     * degree trailing zeros shift every term up. A length-2 polynomial with degree 2 gives length
     * 4, degree 3.
     */
    GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) throw new IllegalArgumentException();
        if (coefficient == 0) return field.zero();
        int size = coefficients.length;
        int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GenericGFPoly(field, product);
    }

    @Override
    public String toString() {
        // Prints terms from the highest degree down. Each nonzero coefficient is written as a
        // power of the generator via log (1, a or a^n), and it is omitted when it is 1 on a
        // non-constant term.
        StringBuilder result = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    int alphaPower = field.log(coefficient);
                    if (alphaPower == 0) result.append('1');
                    else if (alphaPower == 1) result.append('a');
                    else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) result.append('x');
                    else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

}
