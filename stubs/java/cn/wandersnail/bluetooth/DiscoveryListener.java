// Stand-in for the maker's classic-Bluetooth library (cn.wandersnail.bluetooth), written from its callers in this
// tree: discovery events of BTManager.
package cn.wandersnail.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Discovery events, called on the main thread. Error codes: 0 location permission missing, 1 location service off,
 * 2 the adapter refused to start, 3 scan permission missing (Android 12 and later).
 */
public interface DiscoveryListener {
    void onDiscoveryStart();

    void onDiscoveryStop();

    void onDeviceFound(BluetoothDevice device, int rssi);

    void onDiscoveryError(int errorCode, String errorMsg);
}
