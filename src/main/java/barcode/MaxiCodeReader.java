package barcode;

import gc.d_2;
import gc.e_2;
import gc.f_2;
import gc.j_2;
import gc.l_2;
import gc.n_2;
import gc.o_2;
import gc.p_2;

import java.util.Map;

import kc.b_2;

import rc.c_2;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 *
 */
public final class MaxiCodeReader implements l_2 {

  private static final p_2[] NO_POINTS = new p_2[0];

  private final c_2 decoder = new c_2();

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @throws j_2 if the hints do not mark the image as a pure barcode or no code is found
   */
  @Override
  public n_2 a(gc.c_2 image,
                                    Map<e_2,?> hints)
      throws d_2, f_2, j_2 {
    // Only pure images are accepted. Without the PURE_BARCODE hint the read fails at once rather
    // than searching the image.
    if (hints == null || !hints.containsKey(e_2.PURE_BARCODE)) {
      throw j_2.a();
    }
    b_2 bits = sampleGrid(image.a());
    kc.e_2 result = decoder.b(bits, hints);
    n_2 r = new n_2(result.h(), result.e(), NO_POINTS, gc.a_2.MAXICODE);
    String ecLevel = result.b();
    if (ecLevel != null) {
      r.h(o_2.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return r;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * This method detects a code in a "pure" image -- that is, pure monochrome image
   * which contains only an unrotated, unskewed, image of a code, with some white border
   * around it. This is a specialized method that works exceptionally fast in this special
   * case.
   */
  private static b_2 sampleGrid(b_2 image) throws j_2 {
    int[] enclosingRectangle = image.g();
    // A null rectangle leaves nothing to sample, so the read fails with j_2.
    if (enclosingRectangle == null) {
      throw j_2.a();
    }
    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // The grid is 30 columns by 33 rows. The loops below must use the same bounds.
    b_2 bits = new b_2(30, 33);
    for (int y = 0; y < 33; y++) {
      // Each row is sampled at its centre. With height 330, row 0 reads top + 165 / 33 = top + 5,
      // and row 1 reads top + 495 / 33 = top + 15.
      int iy = top + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // Odd rows are shifted by half a module
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
        if (image.e(ix, iy)) {
          bits.m(x, y);
        }
      }
    }
    return bits;
  }

}
