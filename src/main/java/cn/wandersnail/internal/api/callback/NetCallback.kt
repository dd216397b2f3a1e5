/*
 * Adapts an HTTP request callback into one onSuccess path. onResponse stores the raw response and
 * reports it to onOriginResponse, then picks the converted body. When that body is a Resp flagging
 * a token problem, it clears the cached LoginVO. It then hands the body to onSuccess, or an error
 * to onError.
 */
package cn.wandersnail.internal.api.callback

import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.Resp
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * @Description: 提供原始数据的回调
 */
abstract class NetCallback<T>(private val cls: Class<T>) : RequestCallback<T> {
    /**
     * Set at the start of onResponse, so it is readable from onOriginResponse, onSuccess and
     * onError.
     */
    var response: Response<ResponseBody>? = null

    final override fun onResponse(response: Response<ResponseBody>, originRespData: T?, respData: T?) {
        this.response = response
        onOriginResponse(response)
        // A 2xx response uses originRespData; any other status falls back to respData, and a
        // non-null body there still goes to onSuccess.
        if (response.isSuccessful) {
            if (originRespData != null) {
                // The cache is cleaned before onSuccess runs, so a subclass handling a token error
                // already sees the cleared login state.
                if (originRespData is Resp) {
                    if (originRespData.isTokenExpired || originRespData.isTokenInvalid || originRespData.isTokenIllegal
                        || originRespData.isTokenMissing
                    ) {
                        Api.cache().clean(LoginVO::class.java)
                    }
                }
                onSuccess(originRespData)
            } else {
                onError(Throwable("响应数据转换错误"))
            }
        } else {
            if (respData != null) {
                if (respData is Resp) {
                    if (respData.isTokenExpired || respData.isTokenInvalid || respData.isTokenIllegal
                        || respData.isTokenMissing
                    ) {
                        Api.cache().clean(LoginVO::class.java)
                    }
                }
                onSuccess(respData)
            } else {
                onError(Exception("未知错误，http status = " + response.code()))
            }
        }
    }

    open fun onOriginResponse(response: Response<ResponseBody>) {}

    abstract fun onSuccess(data: T)
}
