/*
 * Polls the active network every 10 seconds on a background timer and keeps the result in a
 * volatile flag, so any thread can read it through isNetworkAvailable without locking. start and
 * stop are synchronized and can be called repeatedly; checkImmediately refreshes the flag on the
 * calling thread.
 */
package cn.galrarex.spptool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时检查网络是否可用。检查前视为可用
 */
public class XieSppNoNetworkChecker {
    private static final long PERIOD = 10000;
    private volatile boolean networkAvailable = true;
    private Timer timer;

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public synchronized void start() {
        if (timer == null) {
            // The true argument makes the timer thread a daemon; while timer is non-null, a second
            // start does nothing.
            timer = new Timer(true);
            // Delay 0 runs the first check at once, then again every PERIOD ms (10000 ms = 10 s).
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkImmediately();
                }
            }, 0, PERIOD);
        }
    }

    public synchronized void stop() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so clearing the field lets a later
            // start create a fresh one.
            timer.cancel();
            timer = null;
        }
    }

    public void checkImmediately() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.Companion.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager and no active network both count as unavailable.
        networkAvailable = info != null && info.isConnected();
    }
}
