/*
 * Opens an RFCOMM socket to a printer by Bluetooth address and hands its streams to the base
 * class, whose write and read then use them. setSecureLink must be called before connect to take
 * effect, because connect reads the flag when it creates the socket. connect reports failures as
 * return codes and never throws them.
 */
package printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * An RFCOMM link to a Bluetooth printer over the serial port profile.
 */
public class BluetoothConnection extends PrinterConnection {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * false by default, so connect builds an insecure socket unless setSecureLink(true) came
     * first.
     */
    private boolean secure = false;
    private BluetoothSocket socket;

    public BluetoothConnection(Context context, String model) {
    }

    @Override
    public void setSecureLink(boolean secure) {
        this.secure = secure;
    }

    /** Returns 0 on success, -2 without an adapter, -3 for a bad address, -4 when connecting fails. */
    @Override
    public int connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return -2;
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return -3;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            socket = secure ? device.createRfcommSocketToServiceRecord(SERIAL_PORT)
                    : device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT);
            // Blocks until the link is up or fails, so callers must keep connect off the main
            // thread.
            socket.connect();
            input = socket.getInputStream();
            output = socket.getOutputStream();
            return 0;
        } catch (IOException | SecurityException e) {
            // SecurityException covers a missing Bluetooth permission; both failures give the same
            // code.
            return -4;
        }
    }

    @Override
    public boolean isDisconnected() {
        // null before a successful connect.
        return socket == null || !socket.isConnected();
    }
}
