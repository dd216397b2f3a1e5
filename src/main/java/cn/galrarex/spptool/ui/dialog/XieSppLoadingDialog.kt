/*
 * Wraps one LoadDialog, created from the given activity, so ILoadingDialog callers can show and
 * dismiss it.
 */
package cn.galrarex.spptool.ui.dialog

import android.app.Activity

import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.internal.uicommon.dialog.LoadDialog

class XieSppLoadingDialog(activity: Activity) : ILoadingDialog {
    /**
     * Built once per wrapper, so show and dismiss always act on this same dialog.
     */
    private val dialog = LoadDialog(activity)
    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
