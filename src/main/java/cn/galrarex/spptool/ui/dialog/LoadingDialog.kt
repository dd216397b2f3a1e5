/*
 * Adapts the library LoadDialog to LoadingMask, sending show and dismiss to one dialog made per
 * instance.
 */
package cn.galrarex.spptool.ui.dialog

import android.app.Activity
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import org.nordaren.easyads.LoadingMask

class LoadingDialog(activity: Activity) : LoadingMask {
    private val dialog: LoadDialog = LoadDialog(activity)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
