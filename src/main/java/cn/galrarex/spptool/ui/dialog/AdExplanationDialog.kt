/*
 * Shows a non-cancelable bottom dialog that explains the app's ads. It spans the full screen width
 * and has a white background with rounded corners. The close icon is the only way out; it
 * dismisses the dialog and stores the "ad_explanation_prompt_shown" flag in MMKV. The message
 * gains a membership paragraph when AppConfigHelper.canPay() is true. The scroll area's height is
 * capped once layout has run.
 */
package cn.galrarex.spptool.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils.dp2pxF
import cn.wandersnail.commons.util.UiUtils.getDisplayScreenHeight
import cn.wandersnail.commons.util.UiUtils.getDisplayScreenWidth
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.AdExplanationDialogBinding
import cn.galrarex.spptool.model.AppConfigHelper
import kotlin.math.min

/**
 * 广告说明。
 */
class AdExplanationDialog(activity: Activity, val binding: AdExplanationDialogBinding = AdExplanationDialogBinding.inflate(activity.layoutInflater)) : BaseDialog<AdExplanationDialog>(activity, binding.root) {

    init {
        setSize(getDisplayScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        setGravity(Gravity.BOTTOM)
        setAnimation(R.style.DialogAnimFromBottom)
        view.background = SolidDrawableBuilder().apply {
            setNormalColor(Color.WHITE)
            round(dp2pxF(10f), dp2pxF(10f))
        }.build()

        // 设置关闭按钮点击事件
        binding.ivClose.setOnClickListener {
            dismiss()
            // 记录用户已看过提示
            MyApp.mmkv().encode("ad_explanation_prompt_shown", true)
        }

        // 设置消息文本
        binding.tvMsg.text = if (AppConfigHelper.canPay()) {
            "广告是我们的主要收入来源，所以没办法去掉，我们只能尽量不让广告影响大家的使用，基本只会在主页面会有一些广告，在调试界面进行通信调试过程不会有广告打扰。\n如果觉得我们的APP还不错，值得付费支持的话，可以开通会员，然后重启APP即可在会员有效期内免除广告。"
        } else {
            "广告是我们的主要收入来源，所以没办法去掉，我们只能尽量不让广告影响大家的使用，基本只会在主页面会有一些广告，在调试界面进行通信调试过程不会有广告打扰。"
        }

        // The 100 ms delay lets layoutContent be measured first. With a 2000 px screen the cap is
        // 1500, so 1800 px of content becomes a 1500 px scroll area and 900 px stays 900.
        binding.layoutContent.postDelayed({
            val maxHeight = (getDisplayScreenHeight() * 0.75).toInt()
            val height = min(binding.layoutContent.height, maxHeight)
            binding.scrollView.layoutParams.height = height
            binding.scrollView.requestLayout()
        }, 100)
    }
}
