/*
 * Holds the account state for the "mine" screen as LiveData and runs the cancel-account and logout
 * calls. Both calls set loading while the API request runs. On the way out they clear the cached
 * LoginVO and UserDetailInfo, then post a login-required string on the default EventBus. Logout
 * does this whatever the response says, while cancellation does it only on success and also shows
 * a result toast. Nothing in this class writes nickname or vipState.
 */
package cn.galrarex.spptool.ui.mine

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseViewModel

import org.greenrobot.eventbus.EventBus

class XieSppMineViewModel : BaseViewModel() {
    val nickname = MutableLiveData<String>()
    val vipState = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    fun cancelAccount() {
        loading.value = true
        Api.instance().cancelAccount(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Loading is reset before the success check, so the spinner stops whether the
                // request succeeds or fails.
                loading.value = false
                if (success) {
                    Api.cache().clean(LoginVO::class.java)
                    Api.cache().clean(UserDetailInfo::class.java)
                    // The event is a plain string, so only subscribers that accept String events
                    // and compare against this exact text will react.
                    EventBus.getDefault().post("cn.galrarex.spptool.ACTION_ON_LOGIN_REQUIRED")
                }
                ToastUtils.showShort(if (success) "账号注销成功" else "注销失败")
            }
        })
    }

    fun logout() {
        loading.value = true
        Api.instance().logout(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                // The local session is dropped even when the server reports failure, so the user
                // always ends up logged out on this device.
                Api.cache().clean(LoginVO::class.java)
                Api.cache().clean(UserDetailInfo::class.java)
                EventBus.getDefault().post("cn.galrarex.spptool.ACTION_ON_LOGIN_REQUIRED")
            }
        })
    }
}
