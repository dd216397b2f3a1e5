/*
 * Tracks the selected tab index. When the lifecycle creates it, it checks the stored login token
 * and, if the token is no longer usable, clears the cached login data and broadcasts a
 * login-required event.
 */
package cn.galrarex.spptool.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseViewModel

import org.greenrobot.eventbus.EventBus

class XieSppMainViewModel : BaseViewModel() {
    val checkedIndex: MutableLiveData<Int> = MutableLiveData()

    init {
        checkedIndex.value = 0
    }

    fun check(index: Int) {
        val value = checkedIndex.value
        // Assigns only on a real change, so tapping the current index again does not notify
        // observers.
        if (value == null || value != index) {
            checkedIndex.value = index
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // No token check is needed when login is already required.
        if (Api.instance().isLoginRequired) return

        //检查logInfo是否还有效，无效则走登录逻辑
        Api.instance().checkTokenValidity { success, _, _ ->
            if (!success || Api.instance().isLoginRequired) {
                Api.cache().clean(LoginVO::class.java)
                Api.cache().clean(UserDetailInfo::class.java)
                EventBus.getDefault().post("cn.galrarex.spptool.ACTION_ON_LOGIN_REQUIRED")
            }
        }
    }
}
