/*
 * Puts a window into immersive full screen by hiding the status and navigation bars. It uses the
 * insets controller from Android R on, and falls back to the old system UI flags on older versions
 * or when no controller is found. From P on, it also lets content extend into the short-edge
 * display cutout.
 */
package cn.wandersnail.internal.uicommon.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object UIUtil {
    /**
     * 设置为全屏
     */
    fun applyFullScreen(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Lets content draw under the system bars, so hiding them leaves no blank strip.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.decorView.let {
                val insetsController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    WindowCompat.getInsetsController(window, it)
                } else {
                    ViewCompat.getWindowInsetsController(it)
                }
                if (insetsController != null) {
                    insetsController.hide(WindowInsetsCompat.Type.systemBars())
                    // A swipe from the edge shows the bars briefly, and they hide again on their
                    // own.
                    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                } else {
                    applyLegacyFullScreen(window)
                }
            }
        } else {
            applyLegacyFullScreen(window)
        }
        //在刘海屏的位置使用刘海区域来显示内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    fun applyLegacyFullScreen(window: Window) {
        var uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        uiOptions = uiOptions or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // 状态栏悬浮显示
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // 导航栏悬浮显示
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        uiOptions = uiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE
        // The LAYOUT flags keep the layout fixed as the bars come and go. IMMERSIVE stops the
        // first touch from bringing the hidden navigation bar back.
        window.decorView.systemUiVisibility = uiOptions
    }
}
