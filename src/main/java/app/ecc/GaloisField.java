/*
 * Implements arithmetic in a finite field with size elements built from a given reduction
 * polynomial. Power and logarithm tables are precomputed so that multiply, inverse and log are
 * table lookups, and addition and subtraction are both XOR. Each field also holds its constant
 * zero and one polynomials, which GenericGFPoly hands back from its own operations. Several shared
 * fields are exposed as constants, and two of them are aliases of others.
 */
package app.ecc;

public final class GaloisField {
    public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1);
    public static final GaloisField FIELD_64_ALIAS = FIELD_64;
    public static final GaloisField FIELD_256_BASE0 = new GaloisField(0x11d, 256, 0);
    public static final GaloisField FIELD_256_BASE1 = new GaloisField(0x12d, 256, 1);
    public static final GaloisField FIELD_256_ALIAS = FIELD_256_BASE1;
    public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1);
    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1);
    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1);

    private final int[] expTable;
    private final int[] logTable;
    private final GenericGFPoly zeroPoly;
    private final GenericGFPoly onePoly;
    private final int size;
    private final int primitive;
    private final int generatorBase;

    /**
     * Fills expTable by repeated doubling, reducing with poly whenever the value reaches size. For
     * FIELD_16, 8 doubles to 16, and 16 ^ 0x13 = 3, so the entry after 8 is 3. logTable is then
     * the inverse map over the first size-1 powers, with logTable[0] left at 0, which is why log
     * and inverse reject zero.
     */
    public GaloisField(int poly, int size, int gfBase) {
        this.primitive = poly;
        this.size = size;
        this.generatorBase = gfBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= poly;
                x &= (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zeroPoly = new GenericGFPoly(this, new int[] { 0 });
        onePoly = new GenericGFPoly(this, new int[] { 1 });
    }

    /**
     * Coefficients are stored highest degree first, so coefficient followed by degree zeros stands
     * for coefficient·x^degree.
     */
    GenericGFPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zeroPoly;
        }
        int[] coeffs = new int[degree + 1];
        coeffs[0] = coefficient;
        return new GenericGFPoly(this, coeffs);
    }

    int exp(int a) {
        return expTable[a];
    }

    public int getGeneratorBase() {
        return generatorBase;
    }

    GenericGFPoly one() {
        return onePoly;
    }

    public int getSize() {
        return size;
    }

    GenericGFPoly zero() {
        return zeroPoly;
    }

    int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Uses exponent size-1-log(a). For an element with log 5 in FIELD_16, this reads
        // expTable[10].
        return expTable[size - logTable[a] - 1];
    }

    int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Adds the logarithms modulo size-1, which keeps the index within the table. In FIELD_16,
        // logs 10 and 9 give index 19 % 15 = 4.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }

    /**
     * In this field addition and subtraction are the same operation, bitwise XOR.
     */
    static int addOrSubtract(int a, int b) {
        return a ^ b;
    }
}
