// Stand-in for the maker's widget library (cn.wandersnail.widget), written from its callers in this tree:
// a ListView adapter over a list, its rows made by BaseViewHolders.
package cn.wandersnail.widget.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    /** The adapter keeps its own copy of the list. */
    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = new ArrayList<>(items);
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public abstract BaseViewHolder<T> createViewHolder(int viewType);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = createViewHolder(getItemViewType(position));
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.onBind(items.get(position), position);
        return convertView;
    }
}
