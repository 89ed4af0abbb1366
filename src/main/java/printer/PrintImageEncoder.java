/*
 * Turns an Android Bitmap into a 1-bit image and wraps it in printer raster commands. Each row is
 * packed eight pixels per byte, with the leftmost pixel in the high bit and a set bit meaning ink.
 * encode picks a conversion by algorithm: an Otsu threshold, Floyd-Steinberg error diffusion or an
 * 8x8 ordered matrix. Each conversion also sets widthBytes and height, and encode then shapes the
 * output by compression. The trimmed form groups non-blank rows into raster commands cropped to
 * the columns in use, and turns long blank runs into paper-feed commands. widthBytes, height and
 * the column range live on the instance between steps, so calls on one instance must not overlap.
 */
package printer;

import LZO_Compress.LZOCompress;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PrintImageEncoder {

    /**
     * Bytes per packed row: the pixel width rounded up to a multiple of eight, then divided by
     * eight. For example, 203 pixels gives 26. It is set by whichever conversion ran last.
     */
    public int widthBytes = 0;
    /**
     * Row count of the last converted bitmap; trimAndPackBands and addRasterHeader read it to walk
     * and describe the packed data.
     */
    public int height = 0;
    // 0 threshold, 1 Floyd-Steinberg, 2 Bayer
    public byte algorithm = 1;
    /**
     * Copied unchanged into the mode byte of each raster header that packRasterChunks writes;
     * addRasterHeader writes 0 there instead.
     */
    public byte rasterMode = 0;
    // 0 trimmed bands, 1 single raster command, 2 raw bitmap, 3 LZO
    public byte compression = 0;

    /**
     * Leftmost and rightmost byte columns of the current band. trimAndPackBands widens them row by
     * row, and packRasterChunks resets both to 0 after writing a band.
     */
    private int minColumn = 0, maxColumn = 0;

    /**
     * Draws the whole source stretched into a new bitmap of the requested size with the source's
     * pixel config. ditherBayer uses it to widen an image, which resamples pixels rather than
     * padding them.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        Bitmap resizeBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());

        Canvas canvas = new Canvas(resizeBitmap);

        canvas.drawBitmap(bitmap, null, new Rect(0, 0, resizeBitmap.getWidth(), resizeBitmap.getHeight()), null);

        return resizeBitmap;
    }


    //灰阶化阈值转换
    private byte[] thresholdBitmap(Bitmap bitmap, int darkness) {
        // Converts pixels to gray and lets Otsu pick one global threshold. A pixel gets ink when
        // its gray minus darkness is at or below that threshold, so a larger darkness inks more
        // pixels. Returns null on any exception.
        byte temp = 0;
        int threshold;
        byte[] printData = null;

        try {
            int iWidth = bitmap.getWidth();
            int iHeight = bitmap.getHeight();

            this.height = iHeight;
            int paddedWidth = iWidth;
            // Rounds the width up to a multiple of eight, e.g. 100 becomes 104, so each row starts
            // on a byte boundary and the spare bits of the last byte stay 0.
            if (iWidth % 8 != 0) {
                paddedWidth = (iWidth / 8 + 1) * 8;
            }
            this.widthBytes = (paddedWidth / 8);

            printData = new byte[iHeight * widthBytes];

            int[] pixels = new int[iWidth * iHeight];
            bitmap.getPixels(pixels, 0, iWidth, 0, 0, iWidth, iHeight);

            //灰色化
            int[] target = new int[iWidth * iHeight];
            for (int i = 0; i < iWidth * iHeight; i++) {
                int red = ((pixels[i] & 0x00FF0000) >> 16);
                int green = ((pixels[i] & 0x0000FF00) >> 8);
                int blue = (pixels[i] & 0x000000FF);
                // The three weights sum to 1, so the result stays within 0..255. The byte cast and
                // the 0xFF mask then leave it unchanged, which otsuThreshold needs as an index
                // into its 256-bin histogram.
                int gray1 = (int) (red * 0.29891 + green * 0.58661 + blue * 0.11448);
                temp = (byte) gray1;
                target[i] = temp & 0xFF;
            }

            //二值化
            threshold = otsuThreshold(target, iWidth, iHeight);
            Log.d("Print", "CreatePrintBitmpaData: threshold->" + threshold);
            // smallTemp is the index of the byte being filled; smallCount is the 1-based bit
            // position within it.
            int smallTemp = 0;
            int smallCount = 0;

            for (int k = 0; k < printData.length; k++) {
                printData[k] = 0x00;
            }

            for (int j = 0; j < iHeight; j++) {
                int[] pixs = new int[iWidth];

                bitmap.getPixels(pixs, 0, iWidth, 0, j, iWidth, 1);

                for (int i = 0; i < iWidth; i++) {
                    smallCount++;

                    // After eight pixels the bit counter wraps to 1 and the byte index advances.
                    // For example, the ninth pixel of a row lands in bit 0x80 of the row's second
                    // byte.
                    if (smallCount > 8) {
                        smallCount = 1;
                        smallTemp++;
                    }
                    // pure white pixels are never printed
                    if (pixs[i] != -1) {
                        // A smallCount of 1 maps to 0x80 and 8 maps to 0x01, so pixels fill each
                        // byte from its high bit down.
                        temp = (byte) (1 << (8 - smallCount));

                        int red = Color.red(pixs[i]);
                        int green = Color.green(pixs[i]);
                        int blue = Color.blue(pixs[i]);
                        int gray = (int) (red * 0.29891 + green * 0.58661 + blue * 0.11448);

                        //printData[smallTemp]: if   < \ = \ > 决定图片输出效果
                        if (gray - darkness <= threshold) {
                            // With threshold 120 and darkness 20, a gray of 140 gives 140 - 20 =
                            // 120, which is not above 120, so it still gets ink.
                            printData[smallTemp] |= temp;
                        }
                    }
                }
                // At row end the counters reset and the byte index jumps to the next row's start.
                // The next row therefore never shares a partly filled padding byte.
                smallCount = 0;
                smallTemp = (j + 1) * widthBytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
            printData = null;
        }

        return printData;
    }

    /**
     * Writes the band's rows cropped to bytes minColumn..maxColumn inclusive. Each command is an
     * 8-byte header (three command bytes, rasterMode, width in bytes, line count, each count low
     * byte first) followed by the rows. Bands over 2300 rows split into several commands, e.g.
     * 5000 rows give 2300, 2300 and 400. An empty list packs to an empty array. Returns null on
     * any exception.
     */
    private byte[] packRasterChunks(List<byte[]> rasters) {
        try {
            int width = maxColumn - minColumn + 1;
            int height = rasters.size();

            int chunk_lines = 2300;
            int chunk_count = (height % chunk_lines) > 0 ? (height / chunk_lines + 1) : (height / chunk_lines);
            byte[] result = new byte[height * width + chunk_count * 8];

            int off = 0;

            for (int i = 0; i < height; i += chunk_lines) {
                int chunk_height = (i + chunk_lines < height) ? chunk_lines : (height - i);

                result[off + 0] = 0x1d;
                result[off + 1] = 0x76;
                result[off + 2] = 0x30;
                result[off + 3] = rasterMode;
                result[off + 4] = (byte) (width % 256);
                result[off + 5] = (byte) (width / 256);
                result[off + 6] = (byte) (chunk_height % 256);
                result[off + 7] = (byte) (chunk_height / 256);

                for (int j = i; j < i + chunk_height; j++) {
                    byte[] buffer = rasters.get(j);
                    // Every row is copied from minColumn with the same width, so all rows in one
                    // command line up.
                    System.arraycopy(buffer, minColumn, result, off + 8 + (j - i) * width, width);
                }

                off += chunk_height * width + 8;
            }

            // Resetting the range lets the next band compute its own crop instead of inheriting
            // this one.
            minColumn = maxColumn = 0;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces a run of blank rows with 3-byte feed commands, one per 240 rows. Full steps carry
     * 0xF0. The last step carries its remaining rows times 8 divided by dpiDiv, which is 8 by
     * default and 12 at density 300. For example, 300 rows at density 200 give 0xF0 then 60. Only
     * the number of rows is used, not their contents.
     */
    private byte[] wrapFeedCommands(List<byte[]> rasters, int density) {
        int dpiDiv = 8;

        if (density == 300) {
            dpiDiv = 12;
        }

        try {
            List<byte[]> result = new ArrayList<byte[]>();
            int height = rasters.size();

            for (int i = 0; i < height; i += 240) {
                byte[] b = {0x1b, 0x4a, (byte) 0x00};

                if (height - i > 240) {
                    b[2] = (byte) 0xF0;
                } else {
                    b[2] = (byte) (((height - i) * 8) / dpiDiv);
                }

                result.add(b);
            }

            return concatBytes(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prefixes the whole packed image with one 8-byte raster header holding widthBytes and height,
     * each low byte first, and mode byte 0. For example, widthBytes 48 and height 300 give 48, 0,
     * 44, 1. Returns null on any exception.
     */
    private byte[] addRasterHeader(byte[] buffer) {
        try {
            byte[] result = new byte[buffer.length + 8];

            result[0] = 0x1d;
            result[1] = 0x76;
            result[2] = 0x30;
            result[3] = 0;
            result[4] = (byte) (widthBytes % 256);
            result[5] = (byte) (widthBytes / 256);
            result[6] = (byte) (height % 256);
            result[7] = (byte) (height / 256);

            for (int i = 0; i < buffer.length; i++) {
                result[i + 8] = buffer[i];
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Walks the packed image row by row. Non-blank rows collect in rasterParts, while blank rows
     * wait in feedParts until the next non-blank row decides their fate. More than 24 waiting
     * blank rows flush the pending band and become feed commands; 24 or fewer join the band as
     * blank raster rows. A band is also written once it reaches 100 rows. All pieces are joined in
     * order.
     */
    private byte[] trimAndPackBands(byte[] pic, int density) {
        try {
            byte[] empty = new byte[widthBytes];
            List<byte[]> result = new ArrayList<byte[]>();
            List<byte[]> rasterParts = new ArrayList<byte[]>();
            List<byte[]> feedParts = new ArrayList<byte[]>();

            for (int i = 0; i < height; i++) {
                int offset = i * widthBytes;
                byte[] clean = new byte[widthBytes];
                boolean blank = true;
                int last = 0, first = 0;

                for (int j = 0; j < widthBytes; j++) {
                    byte b = pic[offset + j];
                    if (b != 0) {
                        if (j == 0) {
                            first = 0;
                        } else if (first > last) {
                            first = last;
                        }

                        // last ends as the index of the rightmost non-zero byte in the row.
                        last = j;
                        blank = false;
                    }

                    clean[j] = b;
                }

                if (!blank) {
                    int feedLines = feedParts.size();
                    if (feedLines > 0) {
                        // For example, 30 waiting blank rows close the current band and become one
                        // feed command, while 10 would be appended to the band as raster rows.
                        if (feedLines > 24) {
                            if (rasterParts.size() > 0) {
                                result.add(packRasterChunks(rasterParts));
                            }

                            result.add(wrapFeedCommands(feedParts, density));
                            // The band restarts only after a feed, because the rows kept before it
                            // were already written.
                            rasterParts = new ArrayList<byte[]>();
                        } else {
                            rasterParts.addAll(feedParts);
                        }

                        feedParts = new ArrayList<byte[]>();
                    }

                    if (minColumn == 0) {
                        minColumn = first;
                    } else if (minColumn < first) {
                        first = minColumn;
                    }

                    minColumn = first;
                    // maxColumn only grows within a band, so the crop covers the widest inked row.
                    maxColumn = (maxColumn < last) ? last : maxColumn;

                    rasterParts.add(clean);

                    // Flushing at 100 rows bounds the size of each raster command; blank rows
                    // added in bulk can take a band past 100 at once.
                    if (rasterParts.size() >= 100) {
                        result.add(packRasterChunks(rasterParts));
                        rasterParts = new ArrayList<byte[]>();
                    }
                } else {
                    feedParts.add(clean);
                }
            }

            // After the last row, a trailing blank run over 24 rows becomes feed commands after
            // the pending band. Otherwise it is appended to the band before the band is written.
            int feedLines = feedParts.size();

            if (feedLines > 0) {
                if (feedLines > 24) {
                    if (rasterParts.size() > 0) {
                        result.add(packRasterChunks(rasterParts));
                    }

                    result.add(wrapFeedCommands(feedParts, density));
                } else {
                    rasterParts.addAll(feedParts);
                    result.add(packRasterChunks(rasterParts));
                }
            } else {
                result.add(packRasterChunks(rasterParts));
            }

            return concatBytes(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts pixels to gray minus darkness, then scans rows left to right. Each pixel's
     * quantization error spreads to unvisited neighbours: 7/16 right, 3/16 down-left, 5/16 down
     * and 1/16 down-right. Values above 128 become white and the rest become ink. Returns null on
     * any exception.
     */
    private byte[] ditherFloydSteinberg(Bitmap bitmap, int darkness) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] result = null;

        try {
            // Adding 7 before shifting rounds up, e.g. 385 pixels give 49 bytes.
            int wBytes = (width + 7) >> 3;

            this.height = height;
            this.widthBytes = wBytes;

            int tempSize = width * height;
            int size = wBytes * height;
            int[] target = new int[tempSize];

            bitmap.getPixels(target, 0, width, 0, 0, width, height);

            for (int i = 0; i < tempSize; i++) {
                int r = Color.red(target[i]);
                int g = Color.green(target[i]);
                int b = Color.blue(target[i]);
                target[i] = (byte) (r * 0.29891 + g * 0.58661 + b * 0.11448);
                // Subtracting darkness lowers values, pushing more pixels to 128 or below. The int
                // array holds the negative or over-255 values that error spreading produces.
                target[i] = (target[i] & 0xFF) - darkness;
            }


            for (int y = 0; y < height; ++y) {
                int newY = y * width;
                for (int x = 0; x < width; ++x) {
                    int newPixel;
                    int quantError;
                    if (target[newY] > 128) {
                        newPixel = 255;
                        quantError = target[newY] - 255;
                    } else {
                        newPixel = 0;
                        quantError = target[newY] - 0;
                    }
                    target[newY] = newPixel;
                    // floyd dithering algorithm
                    if (x < width - 1) {
                        // For example, a gray of 100 becomes ink with error 100. That sends 43
                        // right, 18 down-left, 31 down and 6 down-right; the int casts drop the
                        // fractions.
                        target[newY + 1] += (int) (7.0 / 16 * quantError);
                    }
                    if (y < height - 1) {
                        if (x > 0) {
                            target[newY - 1 + width] += (int) (3.0 / 16 * quantError);
                        }
                        target[newY + width] += (int) (5.0 / 16 * quantError);
                        if (x < width - 1) {
                            target[newY + width + 1] += (int) (1.0 / 16 * quantError);
                        }
                    }
                    ++newY;
                }
            }

            result = new byte[size];

            int smallCount = 0;
            int pos = 0;

            // Bits gather per row in temp, leftmost pixel in 0x80. A byte is stored after every
            // eighth pixel or at the row's last pixel, so a width that is not a multiple of eight
            // leaves a partly filled final byte.
            for (int i = 0; i < height; i++) {
                pos = i * width;
                int index = 0;
                byte temp = 0;
                for (int j = 0; j < width; j++, pos += 1) {
                    ++smallCount;
                    int gray = target[pos];
                    index = i * wBytes + (j >> 3);

                    if (gray <= 128) {
                        temp |= (128 >> (j % 8));
                    }

                    if (smallCount / 8 > 0 || j == width - 1) {
                        smallCount = 0;
                        result[index] = temp;
                        temp = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Ordered dither. Widens the bitmap to a multiple of eight pixels, inverts gray so that larger
     * means darker, and adds darkness. A pixel's bit is set when its value divided by four is
     * non-zero and not below the matrix entry at row y mod 8, column x mod 8.
     */
    private byte[] ditherBayer(Bitmap bitmap, int iDarkness) {
        int iWidth = bitmap.getWidth();
        int iHeight = bitmap.getHeight();

        int wBytes = (iWidth + 7) >> 3;

        if (ThermalPrinter.debug) {
            Log.d("Print", "HTBayerCluster-> wBytes:" + wBytes);
        }

        // Scaling up to the next multiple of eight, e.g. 100 to 104 pixels, lets the inner loop
        // read eight pixels per step without running past a row.
        if (iWidth % 8 != 0) {
            bitmap = scaleBitmap(bitmap, wBytes * 8, iHeight);
        }

        iWidth = bitmap.getWidth();
        iHeight = bitmap.getHeight();

        byte Dith_Dot8n8[][] = {
                {24, 10, 12, 26, 35, 47, 49, 37},
                {8, 0, 2, 14, 45, 59, 61, 51},
                {22, 6, 4, 16, 43, 57, 63, 53},
                {30, 20, 18, 28, 33, 41, 55, 39},
                {34, 46, 48, 36, 25, 11, 13, 27},
                {44, 58, 60, 50, 9, 1, 3, 15},
                {42, 56, 62, 52, 23, 7, 5, 17},
                {32, 40, 54, 38, 31, 21, 19, 29}
        };

        this.height = iHeight;
        this.widthBytes = wBytes;

        int size = iWidth * iHeight;
        int[] pixels = new int[size];

        bitmap.getPixels(pixels, 0, iWidth, 0, 0, iWidth, iHeight);

        for (int i = 0; i < size; i++) {
            int r = Color.red(pixels[i]);
            int g = Color.green(pixels[i]);
            int b = Color.blue(pixels[i]);
            pixels[i] = (byte) (r * 0.29891 + g * 0.58661 + b * 0.11448);
            // 255 minus gray makes white 0 and black 255, and darkness raises every value. For
            // example, a gray of 200 with darkness 10 becomes 65, which is 16 after the shift by
            // two.
            pixels[i] = 255 - (pixels[i] & 0xFF) + iDarkness;
        }

        int tempWidth = iWidth % 8 != 0 ? (wBytes * 8) : iWidth;
        int temp1 = iWidth + 7;
        int temp2 = iHeight * (temp1 >> 3);

        byte[] result = new byte[temp2];

        for (int y = 0; y < iHeight; y++) {
            int destPos = tempWidth / 8 * y;
            int srcPos = iWidth * y;

            for (int x = 0; x < iWidth; x += 8) {
                // Each of these eight lines tests one pixel of the byte against its matrix cell
                // and ORs in that pixel's bit, 0x80 for the leftmost.
                result[destPos] |= (pixels[srcPos + x] >> 2 == 0 || pixels[srcPos + x] >> 2 < Dith_Dot8n8[y & 7][x & 7]) ? 0 : 0x80;
                result[destPos] |= (pixels[srcPos + x + 1] >> 2 == 0 || pixels[srcPos + x + 1] >> 2 < Dith_Dot8n8[y & 7][(x + 1) % 8]) ? 0 : 0x40;
                result[destPos] |= (pixels[srcPos + x + 2] >> 2 == 0 || pixels[srcPos + x + 2] >> 2 < Dith_Dot8n8[y & 7][(x + 2) % 8]) ? 0 : 0x20;
                result[destPos] |= (pixels[srcPos + x + 3] >> 2 == 0 || pixels[srcPos + x + 3] >> 2 < Dith_Dot8n8[y & 7][(x + 3) % 8]) ? 0 : 0x10;
                result[destPos] |= (pixels[srcPos + x + 4] >> 2 == 0 || pixels[srcPos + x + 4] >> 2 < Dith_Dot8n8[y & 7][(x + 4) % 8]) ? 0 : 0x08;
                result[destPos] |= (pixels[srcPos + x + 5] >> 2 == 0 || pixels[srcPos + x + 5] >> 2 < Dith_Dot8n8[y & 7][(x + 5) % 8]) ? 0 : 0x04;
                result[destPos] |= (pixels[srcPos + x + 6] >> 2 == 0 || pixels[srcPos + x + 6] >> 2 < Dith_Dot8n8[y & 7][(x + 6) % 8]) ? 0 : 0x02;
                result[destPos] |= (pixels[srcPos + x + 7] >> 2 == 0 || pixels[srcPos + x + 7] >> 2 < Dith_Dot8n8[y & 7][(x + 7) % 8]) ? 0 : 0x01;
                destPos++;
            }
        }

        return result;
    }


    /**
     * Builds a 256-bin histogram of px, so values must lie in 0..255. It then tries each threshold
     * t, with values up to t in one class and the rest in the other, and keeps the first t with
     * the largest w0*w1*(u0-u1)^2. total comes from width*height, so it must equal px.length.
     * Returns 0 when all values are equal, since the loop stops once the upper class is empty.
     */
    public static int otsuThreshold(int[] px, int width, int height) {
        int[] number = new int[256];
        int total = width * height;
        int sum = 0;
        int sumB = 0;
        int numberB = 0;
        int threshold = 0;
        int bestThreshold = 0;
        double varValue = 0;
        double varValueMax = 0;
        double w0 = 0;
        double w1 = 0;
        double u0 = 0;
        double u1 = 0;

        for (int i = 0; i < px.length; i++) {
            sum += px[i];
            number[px[i]]++;
        }

        for (threshold = 0; threshold < 256; threshold++) {
            sumB += number[threshold] * threshold;
            numberB += number[threshold];
            if (numberB == 0)
                continue;

            int numberO = total - numberB;
            if (numberO == 0)
                break;

            w0 = 1.0 * numberB / total;
            w1 = 1.0 - w0;
            u0 = 1.0 * sumB / numberB;
            u1 = 1.0 * (sum - sumB) / numberO;
            varValue = w0 * w1 * (u0 - u1) * (u0 - u1);

            if (varValue > varValueMax) {
                varValueMax = varValue;
                bestThreshold = threshold;
            }
        }
        return bestThreshold;
    }

    /**
     * Runs the conversion chosen by algorithm, with param as darkness, then shapes the output by
     * compression. 0 gives trimmed bands at density 200, 1 one raster command, 2 the raw packed
     * bytes and 3 LZO; any other value also returns the raw bytes. An algorithm outside 0..2
     * leaves result null, and every branch then yields null.
     */
    public byte[] encode(Bitmap bitmap, int param) {
        byte[] result = null;
        try {
            if (algorithm == 1) {
                result = ditherFloydSteinberg(bitmap, param);
            } else if (algorithm == 0) {
                result = thresholdBitmap(bitmap, param);
            } else if (algorithm == 2) {
                result = ditherBayer(bitmap, param);
            }

            if (compression == 0) {
                return trimAndPackBands(result, 200);
            } else if (compression == 1) {
                return addRasterHeader(result);
            } else if (compression == 2) {
                return result;
            } else if (compression == 3) {
                // The output buffer is twice the input length. Only the first size[0] bytes
                // reported by the compressor are copied out, and the return code is only logged.
                byte[] compress = new byte[result.length * 2];
                byte[] workMemory = new byte[64 * 1000];
                int size[] = new int[1];
                LZOCompress lzo = new LZOCompress();

                int code = lzo.lzoCompressData(result, result.length, compress, size, workMemory);
                ThermalPrinter.logDebug("lzo：" + size[0] + "outData:" + compress.length + "result:" + code);

                byte[] result1 = new byte[size[0]];
                for (int i = 0; i < result1.length; i++) {
                    result1[i] = compress[i];
                }
                return result1;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sizes the output in a first pass, then copies the arrays in list order. A null element
     * throws, which trimAndPackBands catches and turns into null.
     */
    public byte[] concatBytes(List<byte[]> arrays) {
        int len = 0;

        for (byte[] buffer : arrays) {
            len += buffer.length;
        }

        byte[] result = new byte[len];
        int pos = 0;

        for (byte[] buffer : arrays) {
            System.arraycopy(buffer, 0, result, pos, buffer.length);
            pos += buffer.length;
        }

        return result;
    }
}
