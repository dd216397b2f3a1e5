// Stand-in for the maker's classic-Bluetooth library (cn.wandersnail.bluetooth), written from its callers in this
// tree: the result of Connection.connect.
package cn.wandersnail.bluetooth;

/**
 * Result of {@link Connection#connect}; called on the main thread.
 */
public interface ConnectCallback {
    void onSuccess();

    void onFail(String errMsg, Throwable exception);
}
