/*
 * Generic RecyclerView adapter that keeps its items in one ArrayList and pairs each mutation with
 * a notify call. Subclasses supply createHolder and bindData; onCreateViewHolder wraps the holder
 * with click listeners, and onBindViewHolder passes each position's item on. Single-item changes
 * notify one position, while bulk calls refresh everything.
 */
package cn.wandersnail.internal.uicommon

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(protected val context: Context) :
    RecyclerView.Adapter<VH>() {

    protected val data = ArrayList<T>()
    /**
     * This is the same list object as data, only typed read-only, so it shows later mutations
     * instead of a snapshot.
     */
    val dataList: List<T>
        get() = data

    abstract fun bindData(holder: VH, position: Int, item: T)

    abstract fun createHolder(parent: ViewGroup, viewType: Int): VH

    var itemClickListener: OnItemClickListener<T>? = null
    var itemLongClickListener: OnItemLongClickListener<T>? = null

    fun getItem(position: Int): T {
        return data[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createHolder(parent, viewType).apply {
            // listeners are only attached when set before the holder is created
            if (itemClickListener != null) {
                itemView.setOnClickListener {
                    // layoutPosition is read at click time, so the item matches the holder's
                    // current place after inserts or removals.
                    itemClickListener?.onItemClick(itemView, layoutPosition, getItem(layoutPosition))
                }
            }
            if (itemLongClickListener != null) {
                itemView.setOnLongClickListener {
                    itemLongClickListener?.onItemLongClick(itemView, layoutPosition, getItem(layoutPosition))
                    // Returning true consumes the long press, so no regular click follows.
                    true
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindData(holder, position, data[position])
    }
    
    fun add(index: Int, item: T) {
        data.add(index, item)
        notifyItemInserted(index)
    }

    fun add(item: T) {
        data.add(item)
        // The new item is last: with 3 items before, size becomes 4 and index 3 is notified.
        notifyItemInserted(data.size - 1)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun append(items: List<T>) {
        data.addAll(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun prepend(items: List<T>) {
        data.addAll(0, items)
        notifyDataSetChanged()
    }

    fun remove(index: Int) {
        data.removeAt(index)
        notifyItemRemoved(index)
    }

    fun remove(item: T) {
        // Matches by equals and takes only the first hit, so later duplicates stay; no match does
        // nothing.
        val index = data.indexOfFirst {
            it == item
        }
        if (index != -1) {
            remove(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>?) {
        data.clear()
        // Null and empty input both leave the adapter empty, still followed by a full refresh.
        if (list != null && list.isNotEmpty()) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun update(item: T) {
        val index = data.indexOfFirst {
            it == item
        }
        if (index != -1) {
            // Stores the passed instance over the equal one, so fields outside equals take the new
            // values.
            data[index] = item
            notifyItemChanged(index)
        }
    }

    interface OnItemClickListener<T> {
        fun onItemClick(view: View, position: Int, item: T)
    }

    interface OnItemLongClickListener<T> {
        fun onItemLongClick(view: View, position: Int, item: T)
    }
}
