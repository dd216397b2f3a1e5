/*
 * Signs a user in with WeChat in three asynchronous steps. login sends an authorization request
 * carrying a random state, and the result arrives as a WXAuthResult event on EventBus. The
 * returned code is then exchanged for an access token through Api, and the profile is fetched over
 * HTTP into a TencentLoginReq passed to onWeiXinSuccess. This object subscribes to EventBus only
 * after the request is sent, and unsubscribes when the first result event arrives or on destroy.
 * If the host app has no wxapi.WXEntryActivity class, the request names WXEventActivity as its
 * callback instead.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.http.converter.StringResponseConverter
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.resp.WXAccessToken
import cn.wandersnail.internal.entity.WXAuthResult
import cn.wandersnail.internal.uicommon.wx.WXEventActivity

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import com.google.gson.JsonParser

import java.util.UUID

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Response

@Keep
internal class WeiXinLogin(
    context: Context,
    private val appId: String
) : AbstractLogin(context) {

    /**
     * Created with the appId; the init block registers it once, before any login can run.
     */
    private val api = WXAPIFactory.createWXAPI(context, appId)
    /**
     * Holds the random value of the current attempt; a response whose echoed state differs is
     * rejected.
     */
    private var state = ""

    init {
        api.registerApp(appId)
    }

    /**
     * Final step, which uses the token's access token and openId to request the profile.
     */
    private fun getUserInfo(data: WXAccessToken) {
        val url = "https://api.weixin.qq.com/sns/userinfo?access_token=${data.accessToken}&openid=${data.openId}"
        EasyHttp.getRequester()
            .setUrl(url)
            .setConverter(StringResponseConverter())
            .setConfiguration(Configuration().apply {
                callTimeout = 5
            })
            .enqueue(object : RequestCallback<String> {
                override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: String?) {
                    if (response.isSuccessful && !successBody.isNullOrEmpty()) {
                        val joUserInfo = JsonParser.parseString(successBody).asJsonObject
                        val userInfo = TencentLoginReq()
                        userInfo.clientId = appId
                        userInfo.openId = data.openId
                        // The unionId from the token response is preferred; the profile's unionid
                        // is used only when that value is null or empty.
                        userInfo.unionId = if (!data.unionId.isNullOrEmpty()) data.unionId else joUserInfo["unionid"]?.asString
                        // Profile fields missing from the JSON stay null through the safe calls.
                        userInfo.city = joUserInfo["city"]?.asString
                        userInfo.province = joUserInfo["province"]?.asString
                        userInfo.figureUrl = joUserInfo["headimgurl"]?.asString
                        userInfo.nickname = joUserInfo["nickname"]?.asString
                        userInfo.sex = joUserInfo["sex"]?.asInt
                        onWeiXinSuccess(userInfo)
                    } else {
                        // A failed status or an empty body is reported with the HTTP status
                        // message.
                        onError(-1, "登录失败：${response.message()}")
                    }
                }

                override fun onError(e: Throwable) {
                    onError(-1, "用户信息获取失败")
                }

            })
    }

    override fun loginType(): String = "微信"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        if (api.isWXAppInstalled) {
            // A fresh UUID on each login means a response to an earlier request fails the state
            // check.
            state = UUID.randomUUID().toString()
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = state
            // Probes whether the host app declares its own entry activity; any throwable, such as
            // ClassNotFoundException, makes the request name WXEventActivity as its callback class
            // with callbackFlags 0.
            try {
                Class.forName("${activity.packageName}.wxapi.WXEntryActivity")
            } catch (e: Throwable) {
                Logger.e("WeiXinLogin", "未配置${activity.packageName}.wxapi.WXEntryActivity，使用${WXEventActivity::class.java.name}")
                req.options = SendAuth.Options().apply {
                    callbackFlags = 0
                    callbackClassName = WXEventActivity::class.java.name
                }
            }
            // Subscribes only when sendReq reports success; the isRegistered check avoids a second
            // EventBus registration when login is called again before a result arrives.
            if (api.sendReq(req)) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
            } else {
                onError(-1, "拉起微信授权失败")
            }
        } else {
            onAppNotInstall("微信未安装")
        }
    }

    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onAuthResult(result: WXAuthResult) {
        // Unsubscribing on the first event means each login handles exactly one result.
        EventBus.getDefault().unregister(this)
        when (result.resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // On success, the response is read as a SendAuth.Resp to get its state and code.
                val resp = result.resp as SendAuth.Resp
                // A state that differs from the one sent with this attempt is reported as
                // tampering and stops the flow.
                if (state == resp.state) {
                    if (!resp.code.isNullOrEmpty()) {
                        // Only the returned data decides the outcome: a non-null token continues
                        // to getUserInfo, otherwise the error message includes msg.
                        Api.instance().getWeiXinAccessToken(resp.code!!, object : RespDataCallback<WXAccessToken> {
                            override fun onResponse(success: Boolean, code: Int, msg: String, data: WXAccessToken?) {
                                if (data != null) {
                                    Logger.d("NET-API", "微信AccessToken信息：openId = ${data.openId}，unionId = ${data.unionId}")
                                    getUserInfo(data)
                                } else {
                                    onError(-1, "登录失败：AccessToken获取失败，${msg}")
                                }
                            }
                        })
                    } else {
                        onError(-1, "登录失败：随机码获取失败")
                    }
                } else {
                    onError(-1, "授权被篡改")
                }
            }
            // A user cancel is reported as a cancel, while an authorization denial is reported as
            // an error with its code.
            BaseResp.ErrCode.ERR_USER_CANCEL -> onCancel()
            // Denial, an unsupported client and any unknown code become errors carrying the SDK's
            // own code.
            BaseResp.ErrCode.ERR_AUTH_DENIED -> onError(result.resp.errCode, "授权被拒绝")
            BaseResp.ErrCode.ERR_UNSUPPORT -> onError(result.resp.errCode, "您的版本不支持微信登录")
            else -> onError(result.resp.errCode, "登录失败")
        }
    }
}
