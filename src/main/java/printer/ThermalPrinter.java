/*
 * Static front end for one shared printer link. The constructor stores the Android context and a
 * model name passed through alias resolution. connect parses a comma-separated address and opens a
 * Bluetooth, WiFi or serial connection, and the other methods send command bytes or encoded images
 * over it. All state is static, so every instance shares one connection. cutPaper, queryStatus,
 * feedPaper and printImage use the connection without a null check, so connect must succeed before
 * them.
 */
package printer;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;

import mj.PrinterInitializer;

public class ThermalPrinter implements Serializable {
    private static PrinterConnection connection;
    private static String printerModel;
    private static boolean connected;
    private static Context context;
    private static boolean secureLink = false;

    static {
        // Runs once when the class loads, before any static method or constructor body.
        new PrinterInitializer();
    }

    public ThermalPrinter(Context context,String printerModel) {
        this.context = context;
        this.printerModel = printerModel;

        applyModelAlias();
    }

    public static boolean debug = false;
    public static boolean sendDelay = false;
    public static boolean connectRetry = false;
    public static boolean dotsMode = false;
    public static boolean wifiOnly = false;

    /**
     * Sends three bytes ending with the mode value and returns the connection's write result.
     */
    public static int cutPaper(int mode) {
        byte[] cut = {0x1D, 0x56, (byte) mode};
        return connection.write(cut);
    }

    //状态报告指令
    public static byte[] queryStatus(byte mode) {
        // Sends the status request and returns whatever comes back. If the first reply read is
        // empty, it writes three zero bytes and reads once more. Returns an empty array when the
        // request write returns -1.
        byte[] cmd = new byte[]{0x10, 0x04, mode};
        byte[] reset = new byte[3];
        byte[] result = new byte[0];
        byte[] buffer;

        // Reads until a read comes back empty, so leftover bytes are not mistaken for this
        // request's reply.
        do {
            buffer = connection.read(500);
        } while (buffer.length > 0);

        if (connection.write(cmd) == -1) {
            return result;
        }

        buffer = connection.read(1000);

        if (buffer.length == 0) {
            connection.write(reset);
            buffer = connection.read(1000);
        }

        return buffer;
    }

    public static boolean isConnected() {
        return connected;
    }

    // Returns true when no printer link is up
    public static boolean checkConnection() {
        // Also refreshes the connected flag, which isConnected only reports.
        boolean disconnected = connection != null ? connection.isDisconnected() : true;
        connected = !disconnected;
        return disconnected;
    }

    /**
     * Expects a type followed by comma-separated arguments: Bluetooth takes one, WiFi and Serial
     * two. A wrong count returns -5. An unknown type, a failed open or an address of four
     * characters or fewer after trimming returns -1. A failed Bluetooth connect returns its own
     * code. Success returns 0.
     */
    public static int connect(String address) {
        if (address.trim().length() > 4) {
            String[] parts = address.split(",");

            if (parts[0].equals("Bluetooth")) {
                if (parts.length == 2) {
                    connection = new BluetoothConnection(context,printerModel);
                    connection.setSecureLink(ThermalPrinter.secureLink);

                    int result = connection.connect(parts[1]);

                    if (result != 0) {
                        connected = false;
                        return result;
                    }

                    connected = true;
                } else {
                    return -5;
                }
            } else if (parts[0].equals("WiFi")) {
                if (parts.length == 3) {
                    connection = new WifiConnection(context,printerModel);
                    connected = connection.open(parts[1], parts[2]);

                    if (!connected) {
                        return -1;
                    }
                } else {
                    return -5;
                }
            } else if (parts[0].equals("Serial")) {
                if (parts.length == 3) {
                    connection = new SerialConnection(context,parts[1]);
                    connected = connection.open(parts[1], parts[2]);

                    if (!connected) {
                        return -1;
                    }
                } else {
                    return -5;
                }
            } else {
                return -1;
            }

            return 0;
        }

        return -1;
    }

    public static int feedPaper(int count) {
        if (count == 0) return 0;

        // Ceiling division, so a partial last step still gets its own command.
        int lines = (count + 254) / 255;
        // ESC J takes its count in one byte, so a larger count goes out as several commands of
        // at most 255, e.g. 300 sends 255 and 45.
        byte[] cmd = new byte[lines * 3];
        for (int i = 0; i < lines; i++) {
            cmd[i * 3] = 0x1B;
            cmd[i * 3 + 1] = 0x4A;
            cmd[i * 3 + 2] = (byte) Math.min(255, count - i * 255);
        }

        return connection.write(cmd);
    }

    public static int printImage(Bitmap bitmap, byte algorithm, byte mode, int param) {
        return encodeAndSend(bitmap, algorithm, mode, param);
    }

    public static byte[] readData(int length) {
        return connection == null ? null : connection.read(length);
    }

    public static int writeData(byte[] buffer) {
        return connection == null ? -1 : connection.write(buffer);
    }

    /**
     * Builds a fresh encoder for each image, so size and column state from one print never reaches
     * the next; compression 1 sends the image as one raster command.
     */
    private static int encodeAndSend(Bitmap bitmap, byte algorithm, byte mode, int param) {
        PrintImageEncoder encoder = new PrintImageEncoder();
        encoder.algorithm = algorithm;
        encoder.rasterMode = mode;
        // single raster command with header
        encoder.compression = 1;
        byte[] data = encoder.encode(bitmap, param);

        return connection.write(data);
    }

    private void applyModelAlias() {

        // Aliases
        printerModel = resolveModelAlias(printerModel);
    }

    /**
     * Matches when the literal string contains model, so part of a listed name also matches. For
     * example, "E300" becomes "MPT-II".
     */
    private String resolveModelAlias(String model) {
        if ("TP808".contains(model)) {
            model = "TP801";
        } else if ("HM-E200,HM-E300,MPT8E".contains(model)) {
            model = "MPT-II";
        }
        return model;
    }

    /**
     * Writes each byte as two uppercase hex digits and a space, e.g. {0x1D, 0x56} gives "1D 56 ";
     * the initial capacity is only a size hint.
     */
    public static String toHexString(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length);

        for (byte b : buffer) {
            sb.append(String.format("%02X ", b));
        }

        return sb.toString();
    }

    /**
     * Prints to standard output only while debug is set; PrintImageEncoder reports LZO results
     * through it.
     */
    public static void logDebug(String str) {
        if (debug) {
            System.out.println(str);
        }
    }
}
