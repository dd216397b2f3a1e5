// Stand-in for the maker's widget library (cn.wandersnail.widget), written from its callers in this tree:
// the row of a BaseListAdapter.
package cn.wandersnail.widget.listview;

import android.view.View;

public abstract class BaseViewHolder<T> {
    /** Makes the row's view, once per row. */
    public abstract View createView();

    public abstract void onBind(T item, int position);
}
