/*
 * Shows a bottom dialog at full width and 95% of the screen height that promotes a recommended
 * app. It fills in a title with the app name and the introduction text, then builds a looping
 * banner with one Glide-loaded page per image URL. The ignore and detail buttons hand control to
 * Callback, which decides whether the dialog closes.
 */
package cn.galrarex.spptool.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.wandersnail.commons.util.UiUtils.dp2px
import cn.wandersnail.commons.util.UiUtils.getDisplayScreenHeight
import cn.wandersnail.commons.util.UiUtils.getDisplayScreenWidth
import cn.wandersnail.internal.api.entity.resp.RecommendApp
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.HighRecommendAppDialogBinding
import cn.galrarex.spptool.databinding.SimplePicItemBinding
import com.bumptech.glide.Glide
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HighRecommendAppDialog(
    activity: Activity,
    recommendApp: RecommendApp,
    callback: Callback,
    binding: HighRecommendAppDialogBinding = HighRecommendAppDialogBinding.inflate(activity.layoutInflater),
) : BaseDialog<HighRecommendAppDialog>(activity, binding.root) {
    init {
        setSize(getDisplayScreenWidth(), (getDisplayScreenHeight() * 0.95).toInt())
        setGravity(Gravity.BOTTOM)
        setAnimation(R.style.DialogAnimFromBottom)
        binding.titleText.text = buildString {
            append("推荐一款很实用的APP——")
            append(recommendApp.name)
        }
        binding.introText.text = recommendApp.detail?.introduction
        binding.bannerView.setAdapter(Adapter(activity))
        // This requires detail and imageUrls to be non-null. Pages get a 4 dp margin and reveal 10
        // dp of their neighbors on each side, scroll in 500 ms and use a corner value of 8.
        binding.bannerView.setPageMargin(dp2px(4f)).setRevealWidth(dp2px(10f), dp2px(10f)).setScrollDuration(500).setRoundCorner(8).create(recommendApp.detail!!.imageUrls!!)
        binding.bannerView.startLoop()
        binding.ignoreButton.setOnClickListener {
            if (callback.onIgnore()) {
                dismiss()
            }
        }
        binding.detailButton.setOnClickListener {
            if (callback.onViewDetail()) {
                dismiss()
            }
        }
    }

    /**
     * The holder keeps the binding so that bindData can reach the image view directly.
     */
    private class ViewHolder(val itemBinding: SimplePicItemBinding) : BaseViewHolder<Any>(itemBinding.root)

    private class Adapter(val context: Context) : BaseBannerAdapter<Any>() {
        override fun bindData(holder: BaseViewHolder<Any>?, data: Any?, position: Int, pageSize: Int) {
            // Holders from createViewHolder are always this ViewHolder. Each data item is an image
            // URL and is turned into a string with toString before Glide loads it.
            if (holder is ViewHolder) {
                Glide.with(context).load(data!!.toString()).into(holder.itemBinding.iv)
            }
        }

        override fun createViewHolder(parent: ViewGroup, view: View?, viewType: Int): BaseViewHolder<Any> {
            val binding = SimplePicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun getLayoutId(position: Int): Int {
            return R.layout.simple_pic_item
        }
    }

    /**
     * Each method returns true when the dialog should dismiss after its button is clicked;
     * returning false keeps the dialog open.
     */
    interface Callback {
        fun onIgnore(): Boolean
        fun onViewDetail(): Boolean
    }
}
