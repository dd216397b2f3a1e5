/*
 * Registers an activity-result launcher on the given activity when it is constructed and exposes
 * that launcher for callers to launch.
 */
package cn.wandersnail.internal.uicommon.login

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity

/**
 * 登录处理者
 * @param activity AppCompatActivity
 */
@Keep
class LoginHandler(private val activity: AppCompatActivity) {
    val loginLauncher: ActivityResultLauncher<Intent>
    private var callback: OnLoginCallback? = null

    /**
     * 当前为空实现
     */
    fun login(callback: OnLoginCallback) {
    }

    /**
     * Must run while the activity can still register for results, which means before it is
     * started.
     */
    init {
        loginLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // 结果暂不处理
            it.resultCode
        }
    }

    /**
     * Reports the outcome as one success flag.
     */
    interface OnLoginCallback {
        fun onCallback(success: Boolean)
    }
}
