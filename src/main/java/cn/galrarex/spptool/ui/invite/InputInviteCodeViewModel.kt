/*
 * Holds the invite-code form and submits it. submitInviteCode checks the bound code, sets loading,
 * and calls the API. On success it marks the cached login object as invited and fires a one-shot
 * event that closes the activity; on failure it shows the server message.
 */
package cn.galrarex.spptool.ui.invite

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.spptool.util.Utils

class InputInviteCodeViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    /**
     * 填写的邀请码
     */
    val code = MutableLiveData<String>()
    /**
     * 投递成功事件
     */
    val submitSuccess = MutableLiveData<Event<Unit>>()

    init {
        // Starts as a definite false rather than null, before any submission.
        loading.value = false
    }

    fun submitInviteCode() {
        // Null and empty input stop here with a toast and no request; whitespace-only input is
        // still sent.
        if (code.value.isNullOrEmpty()) {
            ToastUtils.showShort("请输入邀请码")
            return
        }
        loading.value = true
        Api.instance().setRegisterInviteCode(code.value!!, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Cleared before either branch, so the dialog closes on both success and failure.
                loading.value = false
                if (success) {
                    // With no login object available this update is skipped, and only the toast
                    // and event follow.
                    Utils.getLoginVO()?.let {
                        it.isRegInvited = true
                        Api.cache().cache(it)
                    }
                    ToastUtils.showShort("提交成功")
                    submitSuccess.value = Event(Unit)
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
