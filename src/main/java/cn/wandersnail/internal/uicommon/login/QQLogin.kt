/*
 * Runs a QQ sign-in through the Tencent SDK and turns the result into a TencentLoginReq. login
 * starts the SDK flow with loginListener, and the host must forward onActivityResult so the result
 * reaches it. The listener stores the token and openid on the shared tencent instance before
 * getUserInfo runs; every later step reads them from there. The profile is fetched, the avatar is
 * chosen on a worker thread, then the union id is looked up through the SDK, with HTTP as a
 * fallback. The finished request goes to onQQSuccess.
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
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.connect.UnionInfo
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * QQ登录
 */
@Keep
class QQLogin(context: Context, private val appId: String) : AbstractLogin(context) {
    /**
     * The third argument is the file provider authority, built from the package name. Using the
     * application context avoids holding on to the passed context.
     */
    private val tencent = Tencent.createInstance(appId, context.applicationContext, context.packageName + ".MyFileProvider")
    /**
     * This is assigned in the init block at the end of the class. Initializers run in source
     * order, so tencent already exists when the listener is built.
     */
    private val loginListener: IUiListener
    override fun loginType(): String {
        return "QQ"
    }

    /**
     * 退出登录
     */
    fun logout() {
        tencent.logout(context)
    }

    /**
     * super.login is called before either branch can report an outcome.
     */
    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        // If QQ is not installed, no SDK login is started and only onAppNotInstall is reported.
        if (tencent.isQQInstalled(activity)) {
            tencent.login(activity, "get_user_info", loginListener)
        } else {
            onAppNotInstall("QQ未安装")
        }
    }

    private fun getUnionIdByHttp(callback: (String?) -> Unit) {
        // The URL uses the token stored by loginListener. unionid=1 asks for the union id, and
        // fmt=json makes the body parseable below.
        val url = "https://graph.qq.com/oauth2.0/me?access_token=${tencent.accessToken}&unionid=1&fmt=json"
        val configuration = Configuration()
        configuration.callTimeout = 5
        EasyHttp.getRequester().setUrl(url).setConfiguration(configuration).setConverter(StringResponseConverter())
            .enqueue(object : RequestCallback<String> {
                override fun onError(t: Throwable) {
                    Logger.e(TAG, "获取unionid失败 = " + t.message)
                    callback(null)
                }

                override fun onResponse(response: Response<ResponseBody>, rawData: String?, errorBody: String?) {
                    // An empty or null body, non-JSON text, or a missing key all give null.
                    // `json["unionid"]` yields null when the key is absent.
                    if (rawData != null && rawData.isNotEmpty()) {
                        try {
                            val json = JsonParser.parseString(rawData).asJsonObject
                            callback(json["unionid"]?.asString)
                        } catch (e: Throwable) {
                            callback(null)
                        }
                    } else {
                        callback(null)
                    }
                }
            })
    }

    private fun getUnionIdBySdk(context: Context, callback: (String?) -> Unit) {
        // qqToken carries the access token and openid set in loginListener, so this must run after
        // login has completed.
        val info = UnionInfo(context, tencent.qqToken)
        info.getUnionId(object : IUiListener {
            override fun onComplete(any: Any?) {
                try {
                    val response = if (any is String) JSONObject(any) else any as JSONObject
                    Logger.d(TAG, "QQ授权获取到unionid = " + Gson().toJson(response))
                    // A null or unparsable payload, or getString throwing when unionid is absent,
                    // becomes null so the HTTP fallback is tried.
                    callback(response.getString("unionid"))
                } catch (e: Exception) {
                    callback(null)
                }
            }

            // An error or a cancel gives null, so the HTTP fallback is tried.
            override fun onError(e: UiError?) {
                Logger.e(TAG, "获取unionid失败 = " + e?.errorDetail)
                callback(null)
            }

            override fun onCancel() {
                callback(null)
            }
            override fun onWarning(i: Int) {}
        })
    }

    private fun getUserInfo(context: Context) {
        val info = UserInfo(context, tencent.qqToken)
        info.getUserInfo(object : IUiListener {
            override fun onComplete(any: Any?) {
                // A null payload fails the login with code -1. Otherwise the payload is accepted
                // either as a JSON string or as a JSONObject.
                if (any == null) {
                    Logger.e(TAG, "获取用户信息失败：response为空")
                    this@QQLogin.onError(-1, "获取用户信息失败")
                } else {
                    val jsonObj = if (any is String) JSONObject(any) else any as JSONObject
                    Logger.d(TAG, "QQ授权获取到用户信息 = " + Gson().toJson(jsonObj))
                    val figureurl100 = jsonObj.optString("figureurl_qq_2")
                    val figureUrl = jsonObj.optString("figureurl")
                    // The avatar probe does a blocking network call, so it runs on its own thread.
                    // handleUserInfo is therefore also called from that thread.
                    thread {
                        // If figureurl_qq_2 is empty, the probe is skipped and figureurl is used
                        // directly.
                        if (figureurl100.isNotEmpty()) {
                            try {
                                // Only the status code is read, and the connection is closed
                                // immediately after.
                                val connection = URL(figureurl100).openConnection() as HttpURLConnection
                                val code = connection.responseCode
                                connection.disconnect()
                                //figureurl_qq_2可访问时优先使用，否则用figureurl
                                if (code == HttpURLConnection.HTTP_OK) {
                                    handleUserInfo(context, jsonObj, figureurl100)
                                } else {
                                    handleUserInfo(context, jsonObj, figureUrl)
                                }
                                // Returns once handleUserInfo has run. If opening the connection
                                // or reading the status throws, control falls through to the
                                // figureurl fallback below, so exactly one call is made.
                                return@thread
                            } catch (e: Exception) {
                            }
                        }
                        handleUserInfo(context, jsonObj, figureUrl)
                    }
                }
            }

            override fun onCancel() {
                this@QQLogin.onCancel()
            }

            override fun onError(e: UiError?) {
                this@QQLogin.onError(e!!.errorCode, e.errorDetail)
            }

            override fun onWarning(i: Int) {}
        })
    }

    /**
     * gender maps "男" to 1 and "女" to 2. Any other value leaves sex unset. The open id comes from
     * the tencent instance, and the client id comes from appId.
     */
    private fun handleUserInfo(context: Context, response: JSONObject, avatarUrl: String) {
        val req = TencentLoginReq()
        req.setCity(response.optString("city"))
        req.setProvince(response.optString("province"))
        val gender = response.optString("gender")
        if (gender == "男") {
            req.setSex(1)
        } else if (gender == "女") {
            req.setSex(2)
        }
        req.setNickname(response.optString("nickname"))
        req.setFigureUrl(avatarUrl)
        req.setOpenId(tencent.openId)
        req.setClientId(appId)
        // The SDK lookup is tried first. Only when it yields null is HTTP tried. The HTTP result,
        // even if null, is still passed on, so login completes without a union id.
        getUnionIdBySdk(context) {
            if (it != null) {
                onAuthSuccess(req, it)
            } else {
                getUnionIdByHttp { httpUnionId ->
                    onAuthSuccess(req, httpUnionId)
                }
            }
        }
    }

    /**
     * unionId may be null here when both lookups failed.
     */
    private fun onAuthSuccess(request: TencentLoginReq, unionId: String?) {
        request.setUnionId(unionId)
        Logger.d(TAG, "QQ授权处理后用户信息 = " + Gson().toJson(request))
        onQQSuccess(request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only these two request codes are forwarded to the SDK; other results are ignored by this
        // class.
        if (requestCode == 10102 || requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
    }

    companion object {
        private const val TAG = "QQLogin"
    }

    init {
        // The permission flag is set on the SDK before any login can start, since this runs during
        // construction.
        Tencent.setIsPermissionGranted(true)
        loginListener = object : IUiListener {
            override fun onCancel() {
                this@QQLogin.onCancel()
            }

            // openid, expires_in and access_token must all be non-empty. For example, a response
            // with an empty access_token fails with code -1 and never reaches getUserInfo.
            override fun onComplete(any: Any?) {
                if (any == null) {
                    Logger.e(TAG, "登录失败：response为空")
                    this@QQLogin.onError(-1, "登录失败")
                } else {
                    val response = if (any is String) JSONObject(any) else any as JSONObject
                    val openId = response.optString("openid")
                    val expires = response.optString("expires_in")
                    val accessToken = response.optString("access_token")
                    if (openId.isNotEmpty() && expires.isNotEmpty() && accessToken.isNotEmpty()) {
                        // Storing these on the shared instance is what lets UserInfo, UnionInfo
                        // and the HTTP union id URL act for this user.
                        tencent.setAccessToken(accessToken, expires)
                        tencent.openId = openId
                        getUserInfo(context)
                    } else {
                        Logger.e(TAG, "登录失败：openid等为空")
                        this@QQLogin.onError(-1, "登录失败")
                    }
                }
            }

            override fun onError(e: UiError?) {
                this@QQLogin.onError(e!!.errorCode, e.errorDetail)
            }

            override fun onWarning(i: Int) {}
        }
    }
}
