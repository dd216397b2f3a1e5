/*
 * Signs in with a Douyin account in asynchronous steps. login checks that the app is installed,
 * sends an authorization request tagged with a random state and registers this object on EventBus.
 * DouYinEntryActivity later posts the response to onAuthResult, which validates it and exchanges
 * the auth code for an access token through Api. getUserInfo then posts the token and open id to
 * the user info endpoint and hands a filled DouYinLoginReq to onDouYinSuccess. Each failure along
 * the way goes to onError, and activity results are ignored.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.http.converter.StringResponseConverter
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.resp.DouYinAccessToken
import cn.wandersnail.internal.entity.DouYinAuthResult
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.google.gson.JsonParser
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Response
import java.util.UUID

/**
 * 抖音登录
 */
class DouYinLogin(
    context: Activity,
    /** 应用对应的唯一标识 */
    private val clientKey: String
) : AbstractLogin(context) {
    
    companion object {
        private const val TAG = "DouYinLogin"
    }
    
    /** 随机生成的，用来检查接口调用合法性 */
    private var state = ""

    init {
        // The SDK is configured with clientKey here, at construction, before login calls
        // DouYinOpenApiFactory.create.
        DouYinOpenApiFactory.init(DouYinOpenConfig(clientKey))
    }
    
    private fun getUserInfo(data: DouYinAccessToken) {
        val configuration = Configuration()
        configuration.callTimeout = 5
        // Both values come from the token exchange in onAuthResult and are sent as request
        // parameters.
        val options = mapOf("access_token" to data.accessToken, "open_id" to data.openId)
        EasyHttp.postRequester()
            .setUrl("https://open.douyin.com/oauth/userinfo/")
            .setConfiguration(configuration)
            .setConverter(StringResponseConverter())
            .setParams(options)
            .enqueue(object : RequestCallback<String> {
                override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: String?) {
                    if (response.isSuccessful) {
                        if (!successBody.isNullOrEmpty()) {
                            Logger.d(TAG, "抖音登录用户信息，successBody = $successBody")
                            // The payload sits under data; an error_code of 0 means success, and
                            // any other value has a description that goes into the error message.
                            val user = JsonParser.parseString(successBody).asJsonObject["data"].asJsonObject
                            if (user["error_code"].asInt == 0) {
                                val req = DouYinLoginReq()
                                req.clientKey = clientKey
                                req.openId = data.openId
                                req.unionId = user["union_id"]?.asString
                                req.figureUrl = user["avatar"]?.asString
                                req.nickname = user["nickname"]?.asString
                                onDouYinSuccess(req)
                                return
                            } else {
                                onError(-1, "登录失败：${user["description"]?.asString}")
                            }
                        } else {
                            onError(-1, "登录失败：${response.message()}")
                        }
                    } else {
                        onError(-1, "登录失败：${response.message()}")
                    }
                }

                // Transport failures drop the throwable's detail and report a fixed message.
                override fun onError(t: Throwable) {
                    onError(-1, "用户信息获取失败")
                }
            })
    }

    override fun destroy() {
        super.destroy()
        // Unregistering here also covers a login abandoned before any authorization result
        // arrived.
        EventBus.getDefault().unregister(this)
    }

    override fun loginType(): String {
        return "抖音"
    }

    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        val douyinApi = DouYinOpenApiFactory.create(activity)
        if (!douyinApi.isAppInstalled) {
            onAppNotInstall("抖音未安装")
        } else {
            // Each attempt gets a fresh UUID, and onAuthResult rejects a response whose state
            // differs, such as one left over from an earlier attempt.
            state = UUID.randomUUID().toString()
            val req = Authorization.Request()
            req.state = state
            req.scope = "user_info"
            // This must be the full class name of the entry activity, or the SDK cannot route the
            // response back.
            req.callerLocalEntry = "cn.wandersnail.internal.uicommon.douyinapi.DouYinEntryActivity"
            if (douyinApi.authorize(req)) {
                // EventBus throws if the same subscriber registers twice, so a repeated login call
                // before a result arrives skips registration.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
            } else {
                onError(-1, "拉起抖音授权失败")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
    
    @Subscribe
    fun onAuthResult(result: DouYinAuthResult) {
        // Unregistering first means each authorization result is handled at most once; the next
        // login registers again.
        EventBus.getDefault().unregister(this)
        if (result.resp.isSuccess) {
            if (state == result.resp.state) {
                // A null auth code becomes empty, so one isNotEmpty check rejects both cases.
                val code = result.resp.authCode ?: ""
                if (code.isNotEmpty()) {
                    // Only data decides the outcome here: a non-null token proceeds to getUserInfo
                    // regardless of success, and otherwise msg goes into the error.
                    Api.instance().getDouYinAccessToken(code, object : RespDataCallback<DouYinAccessToken> {
                        override fun onResponse(success: Boolean, code: Int, msg: String, data: DouYinAccessToken?) {
                            if (data != null) {
                                getUserInfo(data)
                            } else {
                                onError(-1, "登录失败：AccessToken获取失败，$msg")
                            }
                        }
                    })
                    // The result is now left to the token callback, so nothing else is reported
                    // here.
                    return
                } else {
                    onError(-1, "登录失败：随机码获取失败")
                }
            } else {
                onError(-1, "授权被篡改")
            }
        } else if (result.resp.isCancel) {
            onError(result.resp.errorCode, "授权被用户取消")
        } else {
            onError(result.resp.errorCode, result.resp.errorMsg)
        }
    }
}
