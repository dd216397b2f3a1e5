package cn.wandersnail.commons.base.entity;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the maker's commons library (cn.wandersnail.commons), written from its callers: a
 * repeating timer.
 */
public abstract class AbstractTimer {
    private final boolean callbackOnMainThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Timer timer;

    /** @param callbackOnMainThread true: onTick runs on the main thread, else on the timer's thread */
    public AbstractTimer(boolean callbackOnMainThread) {
        this.callbackOnMainThread = callbackOnMainThread;
    }

    public abstract void onTick();

    /** Ticks after delay ms, then every period ms, until stop. */
    public synchronized void start(long delay, long period) {
        stop();
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (callbackOnMainThread) {
                    mainHandler.post(AbstractTimer.this::onTick);
                } else {
                    onTick();
                }
            }
        }, delay, period);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
