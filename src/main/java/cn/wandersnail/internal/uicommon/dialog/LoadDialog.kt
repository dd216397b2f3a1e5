/*
 * Shows a loading dialog that is 100dp square, cannot be cancelled and does not dim the screen,
 * with an optional message line that stays hidden until one of the setText overloads is called.
 */
package cn.wandersnail.internal.uicommon.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.widget.dialog.BaseDialog

/**
 * 加载对话框
 */
class LoadDialog(activity: Activity) : BaseDialog<LoadDialog>(activity, R.layout.load_dialog) {
    private val tvMsg: TextView = view.findViewById(R.id.tvMsg)

    init {
        val px = UiUtils.dp2px(100f)
        setSize(px, px)
        setDimAmount(0f)
        setCancelable(false)
        // The message starts hidden, and each setText overload makes it visible again after a
        // hideText call.
        hideText()
    }

    fun hideText() {
        tvMsg.visibility = View.GONE
    }

    fun setText(resId: Int) {
        tvMsg.setText(resId)
        tvMsg.visibility = View.VISIBLE
    }

    fun setText(text: CharSequence) {
        tvMsg.text = text
        tvMsg.visibility = View.VISIBLE
    }
}
