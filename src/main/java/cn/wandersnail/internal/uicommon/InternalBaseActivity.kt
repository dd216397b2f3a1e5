/*
 * Base activity for internal screens. A subclass that overrides useLightMode() to return true gets
 * a white status bar with dark icons.
 */
package cn.wandersnail.internal.uicommon

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 内部界面的基类
 */
abstract class InternalBaseActivity : AppCompatActivity() {
    /**
     * 是否使用浅色状态栏（白底黑字）
     */
    open fun useLightMode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked once during onCreate, so a changed answer only takes effect when the activity is
        // created again.
        if (useLightMode()) {
            window.statusBarColor = Color.WHITE
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
    }
}
