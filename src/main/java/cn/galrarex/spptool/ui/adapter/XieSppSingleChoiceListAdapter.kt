/*
 * Binds a list of checkable items to rows that each show the item's text next to a radio button
 * mirroring its checked flag. The holder inflates item_choice once in createView and keeps
 * references to its three views, and onBind then refreshes them for each position. The checked
 * flags are only read here, so whatever changes them must update the items and refresh the adapter
 * for the radio buttons to follow.
 */
package cn.galrarex.spptool.ui.adapter

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.base.interfaces.IText
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import cn.galrarex.spptool.R

class XieSppSingleChoiceListAdapter<T: IText>(context: Context, list: List<CheckableItem<T>>) : BaseListAdapter<CheckableItem<T>>(context, list) {
    override fun createViewHolder(viewType: Int): BaseViewHolder<CheckableItem<T>> {
        return object : BaseViewHolder<CheckableItem<T>>() {
            private var tvValue: TextView? = null
            private var rbSelect: RadioButton? = null
            private var divider: View? = null
            override fun createView(): View {
                val view = View.inflate(context, R.layout.item_choice, null)
                tvValue = view.findViewById(R.id.tvValue)
                rbSelect = view.findViewById(R.id.rbSelect)
                divider = view.findViewById(R.id.divider)
                return view
            }

            override fun onBind(item: CheckableItem<T>, position: Int) {
                // A null data item sets null text, which leaves the row's label empty.
                tvValue?.text = item.data?.text
                rbSelect?.isChecked = item.isChecked
                // hide the divider below the last row
                divider?.visibility = if (position == count - 1) View.INVISIBLE else View.VISIBLE
            }
        }
    }
}
