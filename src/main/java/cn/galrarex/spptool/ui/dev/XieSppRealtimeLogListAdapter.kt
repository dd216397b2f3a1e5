/*
 * Adapter for a real-time log list in which each entry carries an epoch-millisecond time, text and
 * a text color, and each row shows the time as "HH:mm:ss.SSS>" before the colored content. Changes
 * to the item list lock on the adapter itself. add leaves refreshing to the caller, addAll always
 * refreshes, and clear refreshes only when asked.
 */
package cn.galrarex.spptool.ui.dev

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.galrarex.spptool.R
import java.text.SimpleDateFormat
import java.util.Locale

class XieSppRealtimeLogListAdapter(context: Context) : BaseListAdapter<XieSppRealtimeLogListAdapter.Item>(context) {
    data class Item(val time: Long, val content: String, val color: Int)

    /**
     * This does not call notifyDataSetChanged, so the caller has to refresh the list after a run
     * of adds.
     */
    fun add(item: Item) {
        synchronized(this) {
            items.add(item)
        }
    }

    fun addAll(collection: Collection<Item>) {
        synchronized(this) {
            items.addAll(collection)
        }
        notifyDataSetChanged()
    }

    /**
     * Passing false lets a caller empty the list and refill it with addAll, which then does the
     * single refresh.
     */
    fun clear(updateUI: Boolean) {
        synchronized(this) {
            items.clear()
        }
        if (updateUI) {
            notifyDataSetChanged()
        }
    }

    override fun createViewHolder(viewType: Int): BaseViewHolder<Item> {
        return LogViewHolder()
    }

    private inner class LogViewHolder : BaseViewHolder<Item>() {
        private var tvTime: TextView? = null
        private var tvContent: TextView? = null
        override fun createView(): View {
            @SuppressLint("InflateParams") val view = View.inflate(context, R.layout.item_log_detail, null)
            tvTime = view.findViewById(R.id.tvTime)
            tvContent = view.findViewById(R.id.tvContent)
            return view
        }

        override fun onBind(item: Item, position: Int) {
            // A new formatter is built on each bind and uses the device time zone, so a time at
            // 13:05:07 and 42 ms renders as "13:05:07.042>".
            tvTime?.text = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(item.time) + ">"
            tvContent?.setTextColor(item.color)
            tvContent?.text = item.content
        }
    }
}
