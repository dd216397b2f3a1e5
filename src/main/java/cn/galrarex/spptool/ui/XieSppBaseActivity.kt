/*
 * Base activity shared by the app's screens; applyFullScreen passes this activity's window to
 * UIUtil to make it full screen.
 */
package cn.galrarex.spptool.ui

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import cn.wandersnail.internal.uicommon.utils.UIUtil

@SuppressLint("Registered")
open class XieSppBaseActivity : AppCompatActivity() {
    /**
     * 设置为全屏
     */
    fun applyFullScreen() {
        UIUtil.applyFullScreen(window)
    }
}
