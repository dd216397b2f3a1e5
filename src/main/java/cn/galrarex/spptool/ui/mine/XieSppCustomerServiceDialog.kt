/*
 * Shows a customer-service dialog at 80% of the screen width with two actions. One copies the
 * contact mailbox to the clipboard and confirms with a toast. The other opens the feedback screen
 * and closes the dialog.
 */
package cn.galrarex.spptool.ui.mine

import android.app.Activity
import android.content.Intent
import android.view.WindowManager

import cn.wandersnail.commons.util.ClipBoardUtil
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.spptool.databinding.CustomerServiceDialogBinding
import cn.galrarex.spptool.ui.feedback.XieSppFeedbackActivity
import cn.galrarex.spptool.util.Utils

class XieSppCustomerServiceDialog(activity: Activity, binding: CustomerServiceDialogBinding = CustomerServiceDialogBinding.inflate(activity.layoutInflater)) : BaseDialog<XieSppCustomerServiceDialog>(activity, binding.root) {
    init {
        // For example, a 1080 px wide screen gives 864 px (the product is truncated by toInt). The
        // height wraps the content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)

        binding.tvCopy.setOnClickListener {
            ClipBoardUtil.copyToClip(activity, "邮箱", "service@mail.example")
            ToastUtils.showShort("联系邮箱已复制到剪贴板")
        }

        binding.tvFeedback.setOnClickListener {
            Utils.startActivity(activity, Intent(activity, XieSppFeedbackActivity::class.java))
            // The dialog is closed once the feedback screen is launched, so it is not still
            // showing when the user comes back.
            dismiss()
        }
    }
}
