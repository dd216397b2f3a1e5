/*
 * Shows a dialog listing recommended apps. Each row binds the app's data, loads its icon, and
 * opens an app market page when tapped. The adapter reads straight from the list passed to the
 * constructor. The close button only dismisses the dialog, while the exit button also finishes the
 * hosting activity.
 */
package cn.galrarex.spptool.ui.dialog

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.RecommendApp
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.spptool.databinding.RecommendAppDialogBinding
import cn.galrarex.spptool.databinding.RecommendAppItemBinding
import com.bumptech.glide.Glide

class XieSppRecommendAppDialog(
    activity: Activity, private val apps: List<RecommendApp>,
    binding: RecommendAppDialogBinding = RecommendAppDialogBinding.inflate(activity.layoutInflater, null, false)
) : BaseDialog<XieSppRecommendAppDialog>(activity, binding.root) {

    init {
        // The width is truncated to an int. For example, a 1080 px screen gives 1080 * 0.85 =
        // 918.0, so 918 px.
        setSize((UiUtils.getDisplayScreenWidth() * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = Adapter()
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnExit.setOnClickListener {
            dismiss()
            activity.finish()
        }
    }

    private inner class ViewHolder(val itemBinding: RecommendAppItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = RecommendAppItemBinding.inflate(activity.layoutInflater, parent, false)
            itemBinding.root.apply {
                // The listener is attached once per created row and reads whichever app is bound
                // when the click happens, so a recycled row opens its current app. A missing bound
                // app or package name throws at `!!`. That exception, and any failure inside the
                // market call, is swallowed, so the tap does nothing.
                setOnClickListener {
                    try {
                        val app = itemBinding.app!!
                        MarketUtil.navigateToAppMarket(
                            activity,
                            app.pkgName!!,
                            app.detailUrl,
                            app.defaultDetailUrl
                        )
                    } catch (ignored: Exception) {
                    }
                }
            }
            return ViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return apps.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = apps[position]
            holder.itemBinding.app = item
            // With no icon URL, Glide clears what a recycled row showed before.
            Glide.with(activity).load(item.iconUrl).into(holder.itemBinding.ivIcon)
        }
    }
}
