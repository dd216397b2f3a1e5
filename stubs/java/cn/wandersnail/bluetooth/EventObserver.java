// Stand-in for the maker's classic-Bluetooth library (cn.wandersnail.bluetooth), written from its callers in this
// tree: what BTManager's registered observers hear.
package cn.wandersnail.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Connection and adapter events, all called on the main thread. Connection states: 0 disconnected, 1 connecting,
 * 2 pairing, 3 paired, 4 connected, 5 released.
 */
public interface EventObserver {
    default void onBluetoothAdapterStateChanged(int state) {
    }

    default void onConnectionStateChanged(BluetoothDevice device, int state) {
    }

    /** Each chunk that the read loop receives. */
    default void onRead(BluetoothDevice device, byte[] value) {
    }

    /** A write has been done (result true) or has failed; tag is the one given to {@link Connection#write}. */
    default void onWrite(BluetoothDevice device, String tag, byte[] value, boolean result) {
    }
}
