// Stand-in for the maker's classic-Bluetooth library (cn.wandersnail.bluetooth), written from its callers in this
// tree: one SPP (RFCOMM) connection to a remote device, made by BTManager.createConnection.
package cn.wandersnail.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

public class Connection {
    /** The serial port profile's service UUID. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    static final int STATE_DISCONNECTED = 0;
    static final int STATE_CONNECTING = 1;
    static final int STATE_PAIRING = 2;
    static final int STATE_PAIRED = 3;
    static final int STATE_CONNECTED = 4;
    static final int STATE_RELEASED = 5;

    private final BTManager manager;
    private final BluetoothDevice device;
    private volatile BluetoothSocket socket;
    private volatile int state = STATE_DISCONNECTED;

    Connection(BTManager manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        manager.notifyObservers(o -> o.onConnectionStateChanged(device, state));
    }

    /**
     * Opens an RFCOMM socket to the service with the given UUID on a background thread, then reads from it on that
     * thread until the link drops. Does nothing while connecting or connected, or once released.
     */
    public synchronized void connect(UUID uuid, ConnectCallback callback) {
        if (state == STATE_CONNECTING || state == STATE_CONNECTED || state == STATE_RELEASED) {
            return;
        }
        setState(STATE_CONNECTING);
        Thread thread = new Thread(() -> {
            BluetoothSocket s;
            try {
                s = device.createRfcommSocketToServiceRecord(uuid);
                s.connect();
            } catch (IOException | SecurityException e) {
                if (state != STATE_RELEASED) {
                    setState(STATE_DISCONNECTED);
                    manager.post(() -> callback.onFail("connect failed: " + e.getMessage(), e));
                }
                return;
            }
            synchronized (this) {
                if (state == STATE_RELEASED) {
                    close(s);
                    return;
                }
                socket = s;
            }
            setState(STATE_CONNECTED);
            manager.post(callback::onSuccess);
            read(s);
        }, "spp-" + device.getAddress());
        thread.setDaemon(true);
        thread.start();
    }

    private void read(BluetoothSocket s) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buffer)) >= 0) {
                if (n > 0) {
                    byte[] chunk = Arrays.copyOf(buffer, n);
                    manager.notifyObservers(o -> o.onRead(device, chunk));
                }
            }
        } catch (IOException ignored) {
            // the link dropped or was closed
        }
        close(s);
        synchronized (this) {
            if (socket == s) {
                socket = null;
                if (state == STATE_CONNECTED) {
                    setState(STATE_DISCONNECTED);
                }
            }
        }
    }

    /**
     * Writes the bytes on the manager's writer thread; the observers (and callback, when given) then hear
     * onWrite with the tag, on the main thread.
     */
    public void write(String tag, byte[] value, EventObserver callback) {
        manager.execute(() -> {
            boolean result = false;
            BluetoothSocket s = socket;
            if (s != null && state == STATE_CONNECTED) {
                try {
                    s.getOutputStream().write(value);
                    s.getOutputStream().flush();
                    result = true;
                } catch (IOException ignored) {
                    // reported as a failed write
                }
            }
            boolean done = result;
            manager.notifyObservers(o -> o.onWrite(device, tag, value, done));
            if (callback != null) {
                manager.post(() -> callback.onWrite(device, tag, value, done));
            }
        });
    }

    /** Closes the link for good. */
    synchronized void release() {
        if (state == STATE_RELEASED) {
            return;
        }
        BluetoothSocket s = socket;
        socket = null;
        if (s != null) {
            close(s);
        }
        setState(STATE_RELEASED);
    }

    private static void close(BluetoothSocket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
