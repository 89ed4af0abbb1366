/*
 * Pins the bytes PrintImageEncoder makes for small bitmaps. The helpers build bitmaps whose rows
 * are each one colour, set the encoder's algorithm and compression fields, and call encode with 0
 * as its second argument. The tests check the dots each algorithm gives, padding to whole bytes,
 * the raster header, LZO packing and banding.
 */
package printer;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;

import java.util.Arrays;

import org.anarres.lzo.LzoAlgorithm;
import org.anarres.lzo.LzoDecompressor;
import org.anarres.lzo.LzoLibrary;
import org.anarres.lzo.lzo_uintp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrintImageEncoderTest {
    /**
     * Opaque ARGB colours: black, white and a gray with 0x80 in each colour channel.
     */
    static final int B = 0xFF000000, W = 0xFFFFFFFF, G = 0xFF808080;

    /** A bitmap whose rows are each one colour. */
    static Bitmap rows(int width, int... colours) {
        Bitmap bitmap = Bitmap.createBitmap(width, colours.length, Bitmap.Config.ARGB_8888);
        // The one row buffer is reused; Arrays.fill overwrites all of it before each setPixels, so
        // no colour carries over from the previous row.
        int[] row = new int[width];
        for (int y = 0; y < colours.length; y++) {
            Arrays.fill(row, colours[y]);
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
        return bitmap;
    }

    static byte[] encode(Bitmap bitmap, int algorithm, int compression) {
        PrintImageEncoder encoder = new PrintImageEncoder();
        encoder.algorithm = (byte) algorithm;
        encoder.compression = (byte) compression;
        return encoder.encode(bitmap, 0);
    }

    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    @Test
    public void eachAlgorithmMakesDots() {
        Bitmap halves = Bitmap.createBitmap(16, 1, Bitmap.Config.ARGB_8888);
        halves.setPixels(new int[]{B, B, B, B, B, B, B, B, W, W, W, W, W, W, W, W}, 0, 16, 0, 0, 16, 1);
        // Compression 2 gives the packed rows alone, with no header. Black pixels set bits, with
        // the leftmost pixel in the top bit, so 8 black then 8 white give 0xFF, 0x00.
        assertArrayEquals(bytes(0xFF, 0x00), encode(halves, 0, 2));
        assertArrayEquals(bytes(0xFF, 0x00), encode(halves, 1, 2));
        // Bayer: black prints every dot, white none, mid-gray the matrix cells up to level 31
        assertArrayEquals(bytes(0xFF, 0x00, 0xF0), encode(rows(8, B, W, G), 2, 2));
        // widths are padded to whole bytes, the partial byte left-aligned
        assertArrayEquals(bytes(0xFF, 0xC0), encode(rows(10, B), 1, 2));
        // 10 pixels need 2 bytes, and the two dots past the first 8 make 0xC0.
        assertArrayEquals(bytes(0xFF, 0xC0), encode(rows(10, B), 0, 2));
    }

    /**
     * After GS v 0, the width in bytes and the row count each come low byte first, and then each
     * row's 2 bytes follow. The second half checks that compression 3 is exactly LZO1X of
     * compression 2's bytes.
     */
    @Test
    public void rasterHeaderAndLzo() {
        // GS v 0, mode 0, width in bytes (2, 0), rows (3, 0)
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 2, 0, 3, 0, 0xFF, 0xC0, 0, 0, 0xFF, 0xC0),
                encode(rows(10, B, W, B), 1, 1));
        byte[] raw = encode(rows(64, B, W, G, B, W, W, B, G), 2, 2);
        byte[] packed = encode(rows(64, B, W, G, B, W, W, B, G), 2, 3);
        byte[] out = new byte[raw.length];
        // size starts as the buffer's capacity and holds the decompressed length afterwards, so
        // the copy below compares exactly what came out.
        lzo_uintp size = new lzo_uintp(out.length);
        LzoDecompressor decompressor = LzoLibrary.getInstance().newDecompressor(LzoAlgorithm.LZO1X, null);
        decompressor.decompress(packed, 0, packed.length, out, 0, size);
        assertArrayEquals(raw, Arrays.copyOf(out, size.value));
    }

    @Test
    public void bandsFeedsAndFlushes() {
        // Two black rows, 30 white, then one black. Compression 0 closes a 2-row band, sends ESC J
        // 30 in place of the white rows, then starts a 1-row band.
        int[] longGap = new int[33];
        Arrays.fill(longGap, W);
        longGap[0] = longGap[1] = longGap[32] = B;
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 1, 0, 2, 0, 0xFF, 0xFF, 0x1B, 0x4A, 30,
                0x1D, 0x76, 0x30, 0, 1, 0, 1, 0, 0xFF), encode(rows(8, longGap), 1, 0));

        int[] shortGap = new int[12];
        Arrays.fill(shortGap, W);
        shortGap[0] = shortGap[11] = B;
        // A 10-row gap stays inside one 12-row band as zero bytes, so the last row's byte sits at
        // index 8 + 11 = 19.
        byte[] band = encode(rows(8, shortGap), 1, 0);
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 1, 0, 12, 0, 0xFF, 0), Arrays.copyOf(band, 10));
        assertArrayEquals(bytes(0xFF), Arrays.copyOfRange(band, 19, 20));

        int[] tall = new int[101];
        Arrays.fill(tall, B);
        // The band stops at 100 rows, so the second header starts at 8 + 100 = 108.
        byte[] flushed = encode(rows(8, tall), 1, 0);
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 1, 0, 100, 0), Arrays.copyOf(flushed, 8));
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 1, 0, 1, 0, 0xFF), Arrays.copyOfRange(flushed, 108, 117));

        // a short gap added in bulk takes the band past 100 rows: it is flushed there
        int[] past = new int[107];
        Arrays.fill(past, B);
        // 95 black rows, 10 white, then 2 black: the first band holds 95 + 10 + 1 = 106 rows.
        Arrays.fill(past, 95, 105, W);
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 1, 0, 106, 0), Arrays.copyOf(encode(rows(8, past), 1, 0), 8));

        // after a long gap, a wide row then a narrow one: the new band is as wide as its widest row
        int[] pixels = new int[16 * 28];
        Arrays.fill(pixels, W);
        Arrays.fill(pixels, 0, 8, B);
        // Row 0 is black on its left 8 pixels and rows 1 to 25 are white. So the first band is 1
        // byte wide, the gap becomes a 25-dot feed, and rows 26 and 27 form a 2-byte band.
        Arrays.fill(pixels, 26 * 16, 27 * 16 + 8, B);
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 1, 0, 1, 0, 0xFF, 0x1B, 0x4A, 25,
                0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, 0xFF, 0xFF, 0xFF, 0),
                encode(Bitmap.createBitmap(pixels, 16, 28, Bitmap.Config.ARGB_8888), 1, 0));
    }
}
