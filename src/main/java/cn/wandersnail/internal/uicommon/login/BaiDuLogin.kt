/*
 * Signs in with a Baidu account. login opens the SDK authorization dialog, and on completion
 * getUserInfo runs on a pooled thread, fetching the user profile and then the location of the
 * current IP address through the SDK's request call. Profile fields fill a BaiDuLoginReq passed to
 * onBaiDuSuccess. A missing openid, a request failure, an SDK or dialog error, or a cancellation
 * goes to onError instead. Activity results are ignored.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.uicommon.utils.ExecutorUtil
import com.baidu.api.Baidu
import com.baidu.api.BaiduDialog
import com.baidu.api.BaiduDialogError
import com.baidu.api.BaiduException
import com.google.gson.JsonParser

/**
 * 百度登录实现
 */
class BaiDuLogin(context: Activity, private val appKey: String) : AbstractLogin(context) {
    companion object {
        private const val TAG = "BaiDuLogin"
    }

    private val baidu = Baidu(appKey, context)

    override fun loginType(): String {
        return "百度"
    }

    private fun getUserInfo() {
        val bundle = Bundle()
        bundle.putString("get_unionid", "1")
        val req = BaiDuLoginReq()
        try {
            // request returns the response body directly and so blocks its thread, which is why
            // login dispatches getUserInfo to ExecutorUtil's pool.
            val resp = baidu.request("https://openapi.baidu.com/rest/2.0/passport/users/getInfo", bundle, "GET")
            Logger.d(TAG, "百度登录用户信息，$resp")
            val user = JsonParser.parseString(resp).asJsonObject
            req.openId = user["openid"]?.asString
            if (!req.openId.isNullOrEmpty()) {
                req.apiKey = appKey
                req.unionId = user["unionid"]?.asString
                // The portrait value is appended to a fixed image path to form the avatar URL.
                req.figureUrl = "https://himg.bdimg.com/sys/portrait/item/${user["portrait"]?.asString}"
                req.nickname = user["username"]?.asString
                req.sex = user["sex"]?.asInt
            } else {
                // An absent or empty openid marks a failed profile call; the code falls back to -1
                // when error_code is missing, so a body holding only error_msg yields onError(-1,
                // "登录失败：" plus that message).
                onError(user["error_code"]?.asInt ?: -1, "登录失败：${user["error_msg"]?.asString}")
                return
            }
        } catch (e: Throwable) {
            onError(-1, e.message)
            return
        }
        // 获取IP地址的位置信息
        bundle.clear()
        val ip = Api.instance().ipAddress
        bundle.putString("ip", ip)
        try {
            val resp = baidu.request("https://openapi.baidu.com/rest/2.0/iplib/query", bundle, "GET")
            Logger.d(TAG, "百度获取IP的地理位置，$resp")
            // The result object is keyed by the queried IP itself. Any failure here, including a
            // missing key, is ignored, so the login still succeeds with province and city left
            // unset.
            val map = JsonParser.parseString(resp).asJsonObject[ip].asJsonObject
            req.province = map["province"]?.asString
            req.city = map["city"]?.asString
        } catch (ignore: Throwable) {
        }
        onBaiDuSuccess(req)
    }

    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        baidu.authorize(activity, false, true, object : BaiduDialog.BaiduDialogListener {
            override fun onComplete(values: Bundle?) {
                ExecutorUtil.cachedThreadPool.execute { getUserInfo() }
            }

            override fun onBaiduException(e: BaiduException?) {
                onError(-1, e?.errorDesp)
            }

            override fun onError(e: BaiduDialogError?) {
                onError(e?.errorCode ?: -1, e?.failingUrl)
            }

            override fun onCancel() {
                onError(-1, "授权被用户取消")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
