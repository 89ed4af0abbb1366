/*
 * Base for printer links. Subclasses assign input and output in connect or open, and the shared
 * write and read work on whichever streams were set. The default connect and open report failure,
 * so each subclass overrides the one that fits its address form. write sends the whole array and
 * flushes; read polls for up to the timeout and then takes what is buffered.
 */
package printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A link to the printer over a pair of streams; the subclasses open them over Bluetooth, TCP or a
 * device file.
 */
public abstract class PrinterConnection {
    protected InputStream input;
    protected OutputStream output;

    /** Opens a link by address (Bluetooth); 0 on success, a negative code on failure. */
    public int connect(String address) {
        return -1;
    }

    /** Opens a link by two address fields (host and port, or path and baud rate). */
    public boolean open(String first, String second) {
        return false;
    }

    public void setSecureLink(boolean secure) {
    }

    /** Returns the number of bytes written, or -1 on failure. */
    public int write(byte[] data) {
        // With no stream yet this gives -1, the same as an I/O failure.
        if (output == null) return -1;
        try {
            output.write(data);
            output.flush();
            // OutputStream.write sends every byte or throws, so success is always the full length.
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Returns what arrived within the timeout; an empty array when nothing did. */
    public byte[] read(int timeoutMillis) {
        if (input == null) return new byte[0];
        try {
            // Polls every 10 ms. With a 500 ms timeout and a silent printer this sleeps about 50
            // times, but it returns as soon as any byte arrives, carrying only the bytes available
            // at that moment.
            long deadline = System.currentTimeMillis() + timeoutMillis;
            while (input.available() == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            // When the timeout ends with nothing available the buffer has length 0, a zero-length
            // read gives 0, and the empty buffer is returned.
            byte[] buffer = new byte[input.available()];
            int n = input.read(buffer, 0, buffer.length);
            // A short read is trimmed by copyOf; end of stream gives -1, which Math.max turns into
            // an empty array.
            return n == buffer.length ? buffer : java.util.Arrays.copyOf(buffer, Math.max(n, 0));
        } catch (IOException | InterruptedException e) {
            return new byte[0];
        }
    }

    /**
     * Subclasses override this with a socket check; here a link counts as up once output is set.
     */
    public boolean isDisconnected() {
        return output == null;
    }
}
