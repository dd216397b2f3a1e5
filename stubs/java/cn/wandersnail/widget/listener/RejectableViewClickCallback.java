// Stand-in for the maker's widget library (cn.wandersnail.widget), written from its callers in this tree:
// what RejectFastViewClickListener reports.
package cn.wandersnail.widget.listener;

import android.view.View;

public interface RejectableViewClickCallback {
    void onAccept(View view);

    void onReject(View view);
}
