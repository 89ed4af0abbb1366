/*
 * Decodes MaxiCode images from test resources and checks that decoding succeeds only when the
 * PURE_BARCODE hint is given; without hints, the same image throws NotFoundException.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

public class MaxiCodeReaderTest {
    private static BinaryBitmap load(String name) throws Exception {
        BufferedImage image = ImageIO.read(MaxiCodeReaderTest.class.getResource(name));
        int w = image.getWidth(), h = image.getHeight();
        // getRGB returns packed ARGB ints row by row with stride w, the layout RGBLuminanceSource
        // reads.
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        // HybridBinarizer turns luminance into black and white block by block, using local
        // thresholds.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void decodesPureMaxiCodes() throws Exception {
        Map<DecodeHintType, ?> hints = Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        assertEquals("Hello MaxiCode", new MaxiCodeReader().decode(load("hello.png"), hints).getText());
        assertEquals("ORDER 4711 VN", new MaxiCodeReader().decode(load("order.png"), hints).getText());
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(load("hello.png")));
    }
}
