/*
 * Drives ThermalPrinter's static calls over each link type: a local TCP server plays a WiFi
 * printer, Robolectric's Bluetooth shadows a Bluetooth one, and a temp file a serial port. Every
 * test first constructs a ThermalPrinter with the application. It then connects with a
 * comma-separated descriptor and checks the exact bytes each command writes and the codes
 * returned.
 */
package printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThermalPrinterTest {
    private static final String MAC = "00:11:22:33:44:55";

    /**
     * Blocks until exactly n bytes arrive. readFully throws EOFException if the stream ends
     * sooner, so a short write fails the test instead of comparing partial data.
     */
    static byte[] readN(InputStream in, int n) throws Exception {
        byte[] out = new byte[n];
        new DataInputStream(in).readFully(out);
        return out;
    }

    @Test
    public void printsOverWifi() throws Exception {
        new ThermalPrinter(RuntimeEnvironment.getApplication(), "TP809");
        try (ServerSocket server = new ServerSocket(0)) {
            assertEquals(0, ThermalPrinter.connect("WiFi,127.0.0.1," + server.getLocalPort()));
            // Accepting after connect has returned works because the client's connection waits in
            // the server's backlog.
            Socket printer = server.accept();
            InputStream received = printer.getInputStream();
            assertTrue(ThermalPrinter.isConnected());
            // In these tests checkConnection reports the opposite of isConnected: false here while
            // linked, true after the failed connect in connectCodes.
            assertFalse(ThermalPrinter.checkConnection());

            ThermalPrinter.printImage(PrintImageEncoderTest.rows(8, 0xFF000000), (byte) 0, (byte) 0, 0);
            assertArrayEquals(PrintImageEncoderTest.bytes(0x1D, 0x76, 0x30, 0, 1, 0, 1, 0, 0xFF), readN(received, 9));
            // Each command returns the number of bytes it wrote: ESC J n and GS V m take 3, and
            // the raw data takes 2.
            assertEquals(3, ThermalPrinter.feedPaper(5));
            assertEquals(3, ThermalPrinter.cutPaper(1));
            assertEquals(2, ThermalPrinter.writeData(new byte[]{7, 8}));
            assertArrayEquals(PrintImageEncoderTest.bytes(0x1B, 0x4A, 5, 0x1D, 0x56, 1, 7, 8), readN(received, 8));

            printer.getOutputStream().write("OK".getBytes());
            assertArrayEquals("OK".getBytes(), ThermalPrinter.readData(1000));

            // queryStatus waits for a reply, so the printer side answers from another thread. It
            // reads the 3-byte query and writes 0x12 only when the second byte is 0x04. join keeps
            // its reads from overlapping the next check's.
            Thread answer = new Thread(() -> {
                try {
                    if (readN(received, 3)[1] == 0x04) printer.getOutputStream().write(0x12);
                } catch (Exception ignored) {
                }
            });
            answer.start();
            assertArrayEquals(new byte[]{0x12}, ThermalPrinter.queryStatus((byte) 1));
            answer.join();

            // a silent printer gets DLE EOT n, then three zero bytes
            assertEquals(0, ThermalPrinter.queryStatus((byte) 2).length);
            assertArrayEquals(PrintImageEncoderTest.bytes(0x10, 0x04, 2, 0, 0, 0), readN(received, 6));
            printer.close();
        }
    }

    @Test
    public void printsOverBluetooth() throws Exception {
        new ThermalPrinter(RuntimeEnvironment.getApplication(), "TP809");
        assertEquals(-4, ThermalPrinter.connect("Bluetooth," + MAC)); // adapter off
        BluetoothAdapter.getDefaultAdapter().enable();
        assertEquals(0, ThermalPrinter.connect("Bluetooth," + MAC));
        assertTrue(ThermalPrinter.isConnected());
        assertEquals(3, ThermalPrinter.cutPaper(0));

        // the secure kind is the device's secure RFCOMM socket, where the bytes arrive
        BluetoothSocket secureSocket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // The shadow socket exposes whatever is written to it as this input stream, so sent bytes
        // can be read back.
        InputStream sink = shadowOf(secureSocket).getOutputStreamSink();
        assertEquals(0, sink.available()); // the default link was the insecure kind
        BluetoothConnection secure = new BluetoothConnection(RuntimeEnvironment.getApplication(), "TP809");
        secure.setSecureLink(true);
        // A separate BluetoothConnection, switched to the secure link before connecting, writes to
        // that socket.
        assertEquals(0, secure.connect(MAC));
        assertEquals(2, secure.write(new byte[]{0x1B, 0x40}));
        assertArrayEquals(new byte[]{0x1B, 0x40}, readN(sink, 2));
        assertEquals(-3, secure.connect("not-a-mac"));
    }

    @Test
    public void printsOverSerial() throws Exception {
        File device = File.createTempFile("ttyS", null);
        // The file starts with one byte, which readData returns as if the printer had sent it.
        Files.write(device.toPath(), new byte[]{0x12});
        new ThermalPrinter(RuntimeEnvironment.getApplication(), "TP809");
        assertEquals(0, ThermalPrinter.connect("Serial," + device + ",9600"));
        assertArrayEquals(new byte[]{0x12}, ThermalPrinter.readData(100));
        assertEquals(3, ThermalPrinter.feedPaper(2));
        // The feed's 3 bytes land after the byte that was read, not over it.
        assertArrayEquals(PrintImageEncoderTest.bytes(0x12, 0x1B, 0x4A, 2), Files.readAllBytes(device.toPath()));
        device.delete();
    }

    @Test
    public void connectCodes() throws Exception {
        // Code -1 covers both an unknown link type and a link that cannot be opened. -5 means a
        // known type with the wrong number of fields: WiFi needs host and port, Bluetooth one
        // address, and Serial a path and a baud rate.
        new ThermalPrinter(RuntimeEnvironment.getApplication(), "TP809");
        assertEquals(-1, ThermalPrinter.connect("Wi"));
        assertEquals(-1, ThermalPrinter.connect("Infrared,1"));
        assertEquals(-5, ThermalPrinter.connect("WiFi,127.0.0.1"));
        assertEquals(-5, ThermalPrinter.connect("Bluetooth,a,b"));
        assertEquals(-5, ThermalPrinter.connect("Serial,/dev/null"));
        // Binding a server socket and then closing it yields a port nothing listens on, so the
        // connect below is refused.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        assertEquals(-1, ThermalPrinter.connect("WiFi,127.0.0.1," + closedPort));
        assertFalse(ThermalPrinter.isConnected());
        assertTrue(ThermalPrinter.checkConnection());
        assertEquals(-1, ThermalPrinter.connect("Serial,/no/such/dir/tty,9600"));
    }
}
