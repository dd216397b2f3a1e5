/*
 * Login callback that, on success, stamps the login type onto the returned LoginVO, stores it
 * through the shared Cache and logs it as JSON.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginResp
import cn.wandersnail.internal.api.entity.resp.LoginVO
import com.google.gson.Gson

class LoginCallback(
    callback: RespDataCallback<LoginVO>?,
    private val loginType: String,
    private val api: Api,
    respClass: Class<LoginResp>
) : Api.Callback<LoginResp, LoginVO>(respClass, "登录失败", callback) {
    override fun onSuccessResp(data: LoginVO) {
        // Set before caching so the stored JSON carries the login type.
        data.loginType = loginType
        // 缓存起来下次用
        api.cache.cache(data)
        Logger.d("NET-API", "登录成功。 data = ${Gson().toJson(data)}")
    }
}
