/*
 * Opens a serial device file as a pair of file streams for the base class's write and read. The
 * baud rate argument is ignored, and open returns false when either stream cannot be opened.
 */
package printer;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A link over a serial device file. The baud rate cannot be set from Java: the port keeps the
 * rate that the system gave it.
 */
public class SerialConnection extends PrinterConnection {
    public SerialConnection(Context context, String path) {
    }

    @Override
    public boolean open(String path, String baudRate) {
        try {
            input = new FileInputStream(path);
            // true opens the file in append mode, so opening never truncates the path.
            output = new FileOutputStream(path, true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
