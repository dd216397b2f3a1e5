/*
 * Lists the days earned through invitations. The adapter holds no copy of the data: it reads the
 * view model's records list on every count and bind. Each change to that LiveData triggers a full
 * notifyDataSetChanged redraw. Each row shows the formatted time, a label picked from the numeric
 * reason code and the awarded days.
 */
package cn.galrarex.spptool.ui.invite

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.InviteAwardItemBinding
import cn.galrarex.spptool.databinding.InviteAwardRecordActivityBinding
import cn.galrarex.spptool.ui.XieSppBaseBindingActivity
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 邀请注册获得天数的记录界面
 */
class InviteAwardRecordActivity : XieSppBaseBindingActivity<InviteAwardRecordViewModel, InviteAwardRecordActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.invite_award_record_activity
    override fun getViewModelClass(): Class<InviteAwardRecordViewModel> = InviteAwardRecordViewModel::class.java

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = Adapter()
        // Every new list, even an empty one, redraws all rows because the adapter cannot tell what
        // changed.
        viewModel.records.observe(this) {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * One formatter per adapter, reused for every row, with a fixed locale.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        override fun getItemCount(): Int {
            // A null list counts as empty, so the list shows zero rows.
            return viewModel.records.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val record = viewModel.records.value!![position]
            holder.itemBinding.item = record
            holder.itemBinding.tvTime.text = dateFormat.format(record.time)
            // Codes 1, 2 and 3 map to registration, sign-in and payment labels; any other value,
            // such as 0 or 7, falls to the generic label.
            holder.itemBinding.tvReason.text = when (record.reason) {
                1 -> {
                    "注册"
                }

                2 -> {
                    "签到"
                }

                3 -> {
                    "付费"
                }

                else -> {
                    "其他"
                }
            }
            // A value of 3 in days renders as +3 followed by the day suffix.
            holder.itemBinding.tvDays.text = "+${record.days}天"
            // Applies the item binding now rather than on a later frame, so a recycled row does
            // not briefly show the previous record.
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(InviteAwardItemBinding.inflate(layoutInflater, parent, false))
        }
    }

    private class ViewHolder(val itemBinding: InviteAwardItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
