// Stand-in for the printer maker's LZO compressor, which is not served: it hands on to
// org.anarres.lzo:lzo-core (LZO1X).
package LZO_Compress;

import org.anarres.lzo.LzoAlgorithm;
import org.anarres.lzo.LzoCompressor;
import org.anarres.lzo.LzoLibrary;
import org.anarres.lzo.lzo_uintp;

public class LZOCompress {
    /** Compresses length bytes of in into out, puts the size in outSize[0], returns 0 on success. */
    public int lzoCompressData(byte[] in, int length, byte[] out, int[] outSize, byte[] work) {
        LzoCompressor compressor = LzoLibrary.getInstance().newCompressor(LzoAlgorithm.LZO1X, null);
        lzo_uintp size = new lzo_uintp(out.length);
        int code = compressor.compress(in, 0, length, out, 0, size);
        outSize[0] = size.value;
        return code;
    }
}
