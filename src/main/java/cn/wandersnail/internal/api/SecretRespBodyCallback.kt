/*
 * Receives the raw body as a string and turns it into the caller's type. When the response header
 * Encrypted is "true", the body is parsed as a StringResp whose data field Api decrypts using the
 * timestamp header value; otherwise the string is parsed directly as JSON.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.NetCallback
import cn.wandersnail.internal.api.entity.resp.StringResp
import okhttp3.ResponseBody
import retrofit2.Response

internal class SecretRespBodyCallback<T>(
    private val callback: NetCallback<T>?,
    private val api: Api,
    private val cls: Class<T>,
    bodyClass: Class<String>
) : NetCallback<String>(bodyClass) {
    override fun onError(t: Throwable) {
        callback?.onError(t)
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        // The raw response is handed to the wrapped callback as well, so it holds the same
        // response this class reads headers from.
        callback?.response = response
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: String) {
        try {
            callback?.onSuccess(if (response?.headers()?.get("Encrypted") == "true") {
                val stringResp = Api.gson().fromJson(resp, StringResp::class.java)
                api.decryptSecretData(cls, stringResp.data!!, response?.headers()?.get(api.simpleApi.getTimestampHeaderName()))
            } else {
                Api.gson().fromJson(resp, cls)
            })
        } catch (e: Exception) {
            callback?.onError(e)
        }
    }
}
