/*
 * Shows payment options in a list where tapping a row makes it the only checked one. bindData
 * fills the generated binding from an item. createHolder attaches a click listener that rewrites
 * the checked flag across the whole data list and then redraws every row, so each row is bound
 * again with the new state.
 */
package cn.wandersnail.internal.uicommon.vip

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.SystemUtils
import cn.wandersnail.internal.uicommon.BaseRecyclerAdapter
import cn.wandersnail.internal.uicommon.databinding.PayMethodItemBinding

class PayMethodRecyclerAdapter(context: Context) : BaseRecyclerAdapter<PayMethodItem, PayMethodRecyclerAdapter.ViewHolder>(context) {

    class ViewHolder(val binding: PayMethodItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun bindData(holder: ViewHolder, position: Int, item: PayMethodItem) {
        holder.binding.item = item
        holder.binding.ivIcon.setImageResource(item.iconRes)
        /**
         * The method label is visible only when the app runs in debug; otherwise it is GONE and
         * takes no space.
         */
        holder.binding.tvMethod.visibility = if (SystemUtils.isRunInDebug(holder.binding.root.context)) View.VISIBLE else View.GONE
        holder.binding.executePendingBindings()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(
            PayMethodItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        viewHolder.binding.root.setOnClickListener {
            // The holder's item is read at click time, so after recycling the flag goes to
            // whatever the row shows now; every other item is unchecked.
            data.forEach {
                it.checked = it == viewHolder.binding.item
            }
            notifyDataSetChanged()
        }
        return viewHolder
    }
}
