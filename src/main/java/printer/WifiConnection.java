/*
 * Connects a TCP socket to the printer's host and port and passes its streams to the base class.
 * open returns false on any I/O failure, and also for a port that is not a number or is out of
 * range, because those throw runtime exceptions.
 */
package printer;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP link to a network printer.
 */
public class WifiConnection extends PrinterConnection {
    private Socket socket;

    public WifiConnection(Context context, String model) {
    }

    @Override
    public boolean open(String host, String port) {
        try {
            socket = new Socket();
            // Waits at most 5000 ms for the connection. trim lets " 9100" parse.
            socket.connect(new InetSocketAddress(host, Integer.parseInt(port.trim())), 5000);
            input = socket.getInputStream();
            output = socket.getOutputStream();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean isDisconnected() {
        // isClosed is checked as well because Socket.isConnected stays true after the socket is
        // closed.
        return socket == null || socket.isClosed() || !socket.isConnected();
    }
}
