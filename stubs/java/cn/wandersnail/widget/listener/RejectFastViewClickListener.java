// Stand-in for the maker's widget library (cn.wandersnail.widget), written from its callers in this tree:
// a click listener that rejects clicks coming too fast after the last accepted one.
package cn.wandersnail.widget.listener;

import android.os.SystemClock;
import android.view.View;

public class RejectFastViewClickListener implements View.OnClickListener {
    private final long minInterval;
    private final RejectableViewClickCallback callback;
    private long lastAccepted = Long.MIN_VALUE / 2;

    /** @param minInterval ms that must pass after an accepted click before the next one is accepted */
    public RejectFastViewClickListener(long minInterval, RejectableViewClickCallback callback) {
        this.minInterval = minInterval;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAccepted >= minInterval) {
            lastAccepted = now;
            callback.onAccept(v);
        } else {
            callback.onReject(v);
        }
    }
}
