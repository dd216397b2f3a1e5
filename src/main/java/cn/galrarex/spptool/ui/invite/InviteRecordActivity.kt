/*
 * Shows the list of invite records without making a request of its own. It takes them from the
 * InviteFriendViewModel of an open InviteFriendActivity, which it finds through AppHolder. If that
 * activity is not found, the screen closes at once. Each record is bound to a row through data
 * binding, and its time is written as formatted text.
 */
package cn.galrarex.spptool.ui.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.InviteRecordActivityBinding
import cn.galrarex.spptool.databinding.InviteeItemBinding
import cn.galrarex.spptool.ui.XieSppBaseSimpleBindingActivity

import java.text.SimpleDateFormat
import java.util.Locale

class InviteRecordActivity : XieSppBaseSimpleBindingActivity<InviteRecordActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.invite_record_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        val activity =
            AppHolder.getInstance().getActivity(InviteFriendActivity::class.java.name)
        if (activity != null) {
            // Using the found activity as the store owner returns the view model kept for that
            // activity, which holds the records it already loaded.
            val model = ViewModelProvider(activity as InviteFriendActivity).get(InviteFriendViewModel::class.java)
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            // The list is read once here, so records that arrive after this screen opens are not
            // shown. A null value is treated as an empty list.
            val list = model.inviteRecords.value ?: emptyList()
            if (list.isEmpty()) {
                // The adapter is still attached with an empty list, so the empty view and an empty
                // list show together.
                binding.emptyView.visibility = View.VISIBLE
            }
            binding.recyclerView.adapter = Adapter(list)
        } else {
            finish()
        }
    }

    private class ViewHolder(val itemBinding: InviteeItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    private class Adapter(val list: List<RegisterInviteRecord>) :
        RecyclerView.Adapter<ViewHolder>() {
        /**
         * One formatter per adapter. It uses a fixed English locale and the device's default time
         * zone.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.item = item
            holder.itemBinding.tvTime.text = dateFormat.format(item.time)
            // Applies the pending bindings now, so the row has its content before it is measured
            // and drawn.
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = InviteeItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(itemBinding)
        }
    }
}
