// Stand-in for the maker's classic-Bluetooth library (cn.wandersnail.bluetooth), written from its callers in this
// tree: discovery, SPP connections and their observers, over android.bluetooth.
package cn.wandersnail.bluetooth;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared manager. Every observer and listener call runs on the main thread; connecting and reading run on one
 * thread per connection, writing on one writer thread.
 */
public class BTManager {
    private static BTManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventObserver> observers = new CopyOnWriteArrayList<>();
    private final List<DiscoveryListener> discoveryListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "spp-writer");
        thread.setDaemon(true);
        return thread;
    });
    private Application application;
    private BluetoothAdapter adapter;
    private boolean discovering;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                for (EventObserver observer : observers) {
                    observer.onBluetoothAdapterStateChanged(state);
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) -120);
                if (discovering && device != null) {
                    for (DiscoveryListener listener : discoveryListeners) {
                        listener.onDeviceFound(device, rssi);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                onDiscoveryStopped();
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Connection connection = device == null ? null : connections.get(device.getAddress());
                int bond = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                if (connection != null && !connection.isConnected() && connection.getState() != Connection.STATE_RELEASED
                        && bond != BluetoothDevice.BOND_NONE) {
                    connection.setState(bond == BluetoothDevice.BOND_BONDING ? Connection.STATE_PAIRING : Connection.STATE_PAIRED);
                }
            }
        }
    };

    public static synchronized BTManager getInstance() {
        if (instance == null) {
            instance = new BTManager();
        }
        return instance;
    }

    public synchronized void initialize(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        application.registerReceiver(receiver, filter);
    }

    public boolean isInitialized() {
        return application != null;
    }

    public boolean isBluetoothOn() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isDiscovering() {
        return discovering;
    }

    public void registerObserver(EventObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(EventObserver observer) {
        observers.remove(observer);
    }

    public void addDiscoveryListener(DiscoveryListener listener) {
        if (!discoveryListeners.contains(listener)) {
            discoveryListeners.add(listener);
        }
    }

    public void removeDiscoveryListener(DiscoveryListener listener) {
        discoveryListeners.remove(listener);
    }

    /**
     * Starts classic discovery after checking the permissions and the location service it needs; the listeners
     * hear of the start, each device found (ACTION_FOUND), the stop, or the error.
     */
    public void startDiscovery() {
        if (!isInitialized() || discovering) {
            return;
        }
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            discoveryError(0, "no location permission");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !granted(Manifest.permission.BLUETOOTH_SCAN)) {
            discoveryError(3, "no BLUETOOTH_SCAN permission");
        } else if (!isLocationEnabled()) {
            discoveryError(1, "location service is off");
        } else if (adapter == null || !adapter.startDiscovery()) {
            discoveryError(2, "discovery could not start");
        } else {
            discovering = true;
            for (DiscoveryListener listener : discoveryListeners) {
                listener.onDiscoveryStart();
            }
        }
    }

    public void stopDiscovery() {
        if (discovering && adapter != null) {
            try {
                adapter.cancelDiscovery();
            } catch (SecurityException ignored) {
                // the permission was taken back; discovery ends anyway
            }
        }
        onDiscoveryStopped();
    }

    private void onDiscoveryStopped() {
        if (discovering) {
            discovering = false;
            for (DiscoveryListener listener : discoveryListeners) {
                listener.onDiscoveryStop();
            }
        }
    }

    private void discoveryError(int code, String msg) {
        for (DiscoveryListener listener : discoveryListeners) {
            listener.onDiscoveryError(code, msg);
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && LocationManagerCompat.isLocationEnabled(lm);
    }

    /**
     * A new connection to the device with this MAC address (one that was there before is released), or null when
     * the address is not valid or there is no adapter.
     */
    public Connection createConnection(String address) {
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        releaseConnection(address);
        Connection connection = new Connection(this, adapter.getRemoteDevice(address));
        connections.put(address, connection);
        return connection;
    }

    public Connection getConnection(BluetoothDevice device) {
        return device == null ? null : connections.get(device.getAddress());
    }

    public void releaseConnection(String address) {
        Connection connection = connections.remove(address);
        if (connection != null) {
            connection.release();
        }
    }

    /** Stops discovery, releases every connection and forgets the application; initialize may be called again. */
    public synchronized void destroy() {
        if (application == null) {
            return;
        }
        stopDiscovery();
        for (String address : connections.keySet()) {
            releaseConnection(address);
        }
        application.unregisterReceiver(receiver);
        application = null;
        adapter = null;
        observers.clear();
        discoveryListeners.clear();
    }

    void notifyObservers(Consumer<EventObserver> event) {
        post(() -> {
            for (EventObserver observer : observers) {
                event.accept(observer);
            }
        });
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    void execute(Runnable runnable) {
        writer.execute(runnable);
    }
}
