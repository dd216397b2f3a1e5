/*
 * Runs a screen that either registers an account or resets its password by email, depending on
 * type. The view binds to the LiveData fields, and sendCode asks the server to email a
 * verification code. register and resetPassword validate the inputs, build one request body and
 * share a callback that clears loading and either fires actionSuccess or shows the server message.
 * A timer ticking once per second between onCreate and onDestroy reads the last send time stored
 * in MMKV, which drives the resend countdown text and the canSendCode gate.
 */
package cn.wandersnail.internal.uicommon.register

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.entity.req.EmailRegisterReq
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.utils.AppInfoUtil

class RegisterResetEmailViewModel : BaseViewModel() {
    /**
     * 0：注册
     * 1：找回密码
     */
    var type: Int = 0
    val title: MutableLiveData<String> = MutableLiveData()
    val actionStr: MutableLiveData<String> = MutableLiveData()
    val email: MutableLiveData<String> = MutableLiveData()
    val password: MutableLiveData<String> = MutableLiveData()
    val passwordHint: MutableLiveData<String> = MutableLiveData()
    val code: MutableLiveData<String> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val sendText: MutableLiveData<String> = MutableLiveData()
    val actionSuccess: MutableLiveData<Event<Unit>> = MutableLiveData()
    /**
     * Stays false until the first timer tick, so sendCode does nothing until onCreate has started
     * the timer.
     */
    private var canSendCode = false
    private val myTimer = object : AbstractTimer(true) {
        override fun onTick() {
            // MMKV reads a missing key as 0, so the first send is allowed at once. Example: a code
            // sent 45 s ago gives diff 45, so the text is "15秒后重发" and sending is blocked until
            // diff reaches 60.
            val lastSendTime = Api.instance().getMMKV().decodeLong(MMKV_KEY_CODE_LAST_SEND_TIME)
            val diff = (System.currentTimeMillis() - lastSendTime) / 1000
            canSendCode = diff >= 60
            sendText.value = if (diff >= 60) "获取验证码" else "${60 - diff}秒后重发"
        }
    }

    private val actionCallback = object : RespCallback {
        override fun onResponse(success: Boolean, resultCode: Int, msg: String) {
            loading.value = false
            if (success) {
                actionSuccess.value = Event(Unit)
            } else {
                ToastUtils.showShort(msg)
            }
        }
    }

    /**
     * 发送验证码
     */
    fun sendCode() {
        // Ignored without a toast while the cooldown runs.
        if (!canSendCode) {
            return
        }
        if (!isEmailRight()) {
            return
        }
        loading.value = true
        Api.instance().requestEmailVerifyCode(email.value!!,
                if (type == 0) "用于注册${AppInfoUtil.getAppName()}" else "用于重置${AppInfoUtil.getAppName()}密码",
                object : RespCallback {
                    override fun onResponse(success: Boolean, resultCode: Int, msg: String) {
                        loading.value = false
                        ToastUtils.showShort(if (success) "验证码发送成功" else "验证码发送失败")
                        if (success) {
                            // Only a successful send restarts the cooldown, so a failed request
                            // can be retried at once.
                            Api.instance().getMMKV().encode(MMKV_KEY_CODE_LAST_SEND_TIME, System.currentTimeMillis())
                        }
                    }
                })
    }

    /**
     * Checks the email, then the password, then the code, and stops at the first failure with a
     * single toast. On success it sets loading, so the caller must send a request whose callback
     * clears it.
     */
    private fun checkBeforeAction(): Boolean {
        if (!isEmailRight()) {
            return false
        }

        if (password.value.isNullOrEmpty()) {
            ToastUtils.showShort("密码不能为空")
            return false
        }

        if (code.value.isNullOrEmpty()) {
            ToastUtils.showShort("验证码不能为空")
            return false
        }
        loading.value = true
        return true
    }

    private fun createBody(): EmailRegisterReq {
        val req = EmailRegisterReq()
        // These assertions rely on checkBeforeAction having just rejected a null email, password
        // or code.
        req.email = email.value!!
        req.code = code.value!!
        req.password = password.value!!
        return req
    }

    private fun isEmailRight(): Boolean {
        if (email.value == null
                || !email.value!!.matches(Regex("^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$"))) {
            ToastUtils.showShort("邮箱格式不正确")
            return false
        }
        return true
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Starts ticking at once, so sendText is filled and canSendCode is set right away.
        myTimer.start(0, 1000)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        myTimer.stop()
    }

    fun register() {
        if (checkBeforeAction()) {
            Api.instance().registerByEmail(createBody(), actionCallback)
        }
    }

    fun resetPassword() {
        if (checkBeforeAction()) {
            Api.instance().resetPasswordByEmail(createBody(), actionCallback)
        }
    }

    companion object {
        private const val MMKV_KEY_CODE_LAST_SEND_TIME = "CODE_LAST_SEND_TIME"
    }
}
