/*
 * Signs a user in through the Weibo SDK, then fetches the authorized account's profile over HTTP
 * and turns it into a WeiBoLoginReq passed to onWeiBoSuccess. login first checks that the app is
 * installed, then registers the SDK once, authorizes, and finally calls getUserInfo. A still-valid
 * token from an earlier authorization skips straight to the profile request. The token, the
 * registration flag and a weak reference to the authorizing Activity persist between calls.
 * onActivityResult must be forwarded so the SDK can deliver the authorization result to its
 * listener.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.http.converter.StringResponseConverter
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq

import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory

import java.io.InputStreamReader
import java.lang.ref.WeakReference

import org.json.JSONObject

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * 微博授权登录
 */
@Keep
internal class WeiBoLogin(
    context: Context,
    private val appKey: String
) : AbstractLogin(context) {

    companion object {
        /**
         * String.format in getUserInfo fills this with the access token first and the uid second.
         */
        private const val GET_USER_INFO_URL_PATTERN = "https://api.weibo.com/2/users/show.json?access_token=%s&uid=%s"
        private const val SCOPE = "email"
        private const val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"
    }

    /**
     * Built from the application context, so the SDK client does not hold the Activity passed to
     * login.
     */
    private val wbApi: IWBAPI = WBAPIFactory.createWBAPI(context.applicationContext)
    /**
     * Held weakly so this object does not keep the Activity alive; onActivityResult does nothing
     * once the reference is cleared or collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Cached after a successful authorization so a later login can reuse it while isSessionValid
     * holds.
     */
    private var oauth2AccessToken: Oauth2AccessToken? = null
    /**
     * Set only in onInitSuccess, so registerApp runs again on each login until a registration
     * succeeds.
     */
    private var isAppRegister = false

    override fun destroy() {
        super.destroy()
        // After clearing, a late onActivityResult no longer reaches the SDK.
        activityRef?.clear()
    }

    /**
     * Works asynchronously, and its outcome arrives only through the callback: either
     * onWeiBoSuccess with the filled request or onError with code -1.
     */
    private fun getUserInfo(accessToken: String, uid: String) {
        EasyHttp.getRequester(String::class.java)
            .setUrl(String.format(GET_USER_INFO_URL_PATTERN, accessToken, uid))
            .setConfiguration(Configuration().apply { callTimeout = 5 })
            .setConverter(StringResponseConverter())
            .enqueue(object : RequestCallback<String> {
                override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: String?) {
                    // A failed HTTP status and an empty body are both treated as failure and
                    // reported with the error body.
                    if (response.isSuccessful && !successBody.isNullOrEmpty()) {
                        val joUserInfo = JSONObject(successBody)
                        val userInfo = WeiBoLoginReq()
                        userInfo.nickname = joUserInfo.optString("screen_name")
                        val gender = joUserInfo.optString("gender")
                        // Gender "m" maps to 1 and "f" to 2, ignoring case; any other value leaves
                        // sex unset.
                        if (gender.equals("m", true)) {
                            userInfo.sex = 1
                        } else if (gender.equals("f", true)) {
                            userInfo.sex = 2
                        }
                        // optInt returns 0 when the key is missing or not numeric, so a missing
                        // province skips the asset lookup entirely.
                        val provinceCode = joUserInfo.optInt("province")
                        val cityCode = joUserInfo.optInt("city")
                        if (provinceCode != 0) {
                            // Names come from a bundled asset keyed by province code, each entry
                            // holding a "name" and a "cities" object keyed by city code; for
                            // province 11 and city 5 this reads allCities["11"].name and
                            // allCities["11"].cities["5"]. The asset is read and parsed on every
                            // call, and use closes the reader even if parsing throws.
                            InputStreamReader(context.assets.open("weibo_cities.json")).use {
                                val allCities = JSONObject(it.readText())
                                val joProvince = allCities.optJSONObject(provinceCode.toString())
                                if (joProvince != null) {
                                    userInfo.province = joProvince.optString("name")
                                    val joCities = joProvince.optJSONObject("cities")
                                    if (joCities != null) {
                                        userInfo.city = joCities.optString(cityCode.toString())
                                    }
                                }
                            }
                        }
                        // Takes the first non-empty value of avatar_hd, avatar_large and
                        // profile_image_url, since optString yields an empty string for a missing
                        // key.
                        userInfo.figureUrl = joUserInfo.optString("avatar_hd").let { 
                            if (it.isEmpty()) joUserInfo.optString("avatar_large") else it
                        }.let {
                            if (it.isEmpty()) joUserInfo.optString("profile_image_url") else it
                        }
                        userInfo.appKey = appKey
                        // The uid comes from the token rather than from the profile JSON.
                        userInfo.uid = uid
                        onWeiBoSuccess(userInfo)
                    } else {
                        onError(-1, "用户信息获取失败：${errorBody ?: ""}")
                    }
                }

                override fun onError(e: Throwable) {
                    // Uses the exception message, or the exception's simple class name when the
                    // message is null.
                    onError(-1, "用户信息获取失败：" + (e.message ?: e.javaClass.simpleName))
                }
            })
    }

    override fun loginType(): String = "微博"

    /**
     * Hands the result to the SDK only while the authorizing Activity is still reachable; the SDK
     * then calls the WbAuthListener set in startAuth.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activityRef?.get()?.apply {
            wbApi.authorizeCallback(this, requestCode, resultCode, data)
        }
    }

    private fun startAuth(activity: Activity) {
        // Stored before authorize so onActivityResult can pass the same Activity back to the SDK.
        activityRef = WeakReference(activity)
        wbApi.authorize(activity, object : WbAuthListener {
            override fun onComplete(oauth2AccessToken: Oauth2AccessToken?) {
                // A null token and an invalid session both lead to the token error instead of a
                // profile request.
                if (oauth2AccessToken?.isSessionValid == true) {
                    // Qualified to assign the field, because the parameter has the same name.
                    this@WeiBoLogin.oauth2AccessToken = oauth2AccessToken
                    val token = oauth2AccessToken.accessToken
                    val uid = oauth2AccessToken.uid
                    getUserInfo(token, uid)
                } else {
                    onError(-1, "登录失败：无效的授权token")
                }
            }

            override fun onError(e: UiError?) {
                // With a null UiError the code becomes -1; otherwise the message falls back to
                // errorDetail when errorMessage is null.
                val code = e?.errorCode ?: -1
                val msg = e?.errorMessage ?: e?.errorDetail
                onError(code, msg)
            }

            override fun onCancel() {
                // Qualified so the outer class's onCancel runs instead of this listener method
                // calling itself.
                this@WeiBoLogin.onCancel()
            }
        })
    }

    /**
     * After the installed check it takes one of three paths: reuse a valid cached token, authorize
     * directly if the SDK is already registered, or register first and authorize from
     * onInitSuccess.
     */
    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        if (!wbApi.isWBAppInstalled) {
            onAppNotInstall("微博未安装")
        } else {
            if (isAppRegister && oauth2AccessToken != null && oauth2AccessToken!!.isSessionValid) {
                val token = oauth2AccessToken!!.accessToken
                val uid = oauth2AccessToken!!.uid
                getUserInfo(token, uid)
            } else if (isAppRegister) {
                startAuth(activity)
            } else {
                // Registration uses the application context, the fixed redirect URL and the
                // "email" scope.
                val authInfo = AuthInfo(context.applicationContext, appKey, REDIRECT_URL, SCOPE)
                wbApi.registerApp(context.applicationContext, authInfo, object : SdkListener {
                    override fun onInitSuccess() {
                        isAppRegister = true
                        startAuth(activity)
                    }

                    override fun onInitFailure(e: Exception?) {
                        // isAppRegister stays false here, so the next login attempts registration
                        // again.
                        onError(-1, "微博SDK初始化失败：" + (e?.message ?: e?.javaClass?.simpleName))
                    }
                })
            }
        }
    }
}
