package cn.wandersnail.internal.api

import android.content.Context
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.utils.AppInfoUtil
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Bundles the native header helpers with the request builders that send every call through
 * EasyHttp. Each request gets a fresh Configuration from getRequestConfig.
 */
@Keep
class SimpleApi internal constructor(val api: Api, var callTimeout: Int, val cache: Cache) {
    /**
     * Joined to the request path by plain string concatenation, with no slash added or removed, so
     * the two values must fit together as given.
     */
    var baseUrl: String = ""
    var encryptKey: String = ""
    /**
     * Null means SIM detection has not produced a result yet. Once hasSim stores true or false,
     * that value is reused for the life of this object.
     */
    private var hasSimCard: Boolean? = null
    companion object {
        /**
         * Runs when the companion is first initialised, which happens when the class is loaded.
         * Every external function below needs this library to be loaded first.
         */
        init {
            System.loadLibrary("api-native")
        }
    }

    /**
     * Writes its entries straight into the passed map. Later Kotlin puts in getRequestConfig use
     * the same map and overwrite any key with the same name.
     */
    private external fun fillHeaders(headers: HashMap<String, String>, versionCode: String, versionName: String, channel: String)
    external fun initialize(context: Context, key: String): Boolean
    external fun isInitialized(): Boolean
    private external fun getTokenHeaderName(): String
    private external fun getClientIdHeaderName(): String
    private external fun getBuildVersionHeaderName(): String
    private external fun getFirstRunTimestampHeaderName(): String
    external fun getDefaultBaseUrl(): String
    external fun getDefaultTestBaseUrl(): String
    external fun getRefreshTokenHeaderName(): String
    external fun getTimestampHeaderName(): String

    /**
     * Rebuilt for each request, so a token saved to the cache after login, or a change to
     * encryptKey, applies from the next call on. Headers are added in a fixed order: native
     * entries first, then Kotlin entries, with later keys winning.
     */
    fun getRequestConfig(): Configuration {
        val config = Configuration()
        config.callTimeout = callTimeout
        val headers = HashMap<String, String>()
        val versionCode = AppInfoUtil.getVersionCode()
        val versionName = AppInfoUtil.getVersionName()
        val channel = AppInfoUtil.getChannel()
        fillHeaders(headers, versionCode.toString(), versionName, channel)
        val vo = cache.get(LoginVO::class.java)
        val token = vo?.token
        // A cached LoginVO with a null or empty token sends no token header at all.
        if (!token.isNullOrEmpty()) {
            headers[getTokenHeaderName()] = token
        }
        if (encryptKey.isNotEmpty()) {
            headers["Encryption"] = encryptKey
        }
        val buildVersion = AppInfoUtil.getBuildVersion()
        // A build version of zero or less is left out.
        if (buildVersion > 0) {
            headers[getBuildVersionHeaderName()] = buildVersion.toString()
        }
        val clientId = api.getClientId()
        if (clientId != null) {
            headers[getClientIdHeaderName()] = clientId
        }
        // Unlike the optional headers around it, this one is always sent.
        headers[getFirstRunTimestampHeaderName()] = api.getAppFirstRunTimestamp().toString()
        val hasSim = hasSim()
        // Null happens when there is no application context, no telephony service, or a failed
        // lookup, and then the header is left out.
        if (hasSim != null) {
            headers["hasSimCard"] = if (hasSim) "true" else "false"
        }
        // "a" only when the transmission config explicitly disables encryption
        headers["Secret-Type"] = if (api.getHttpTransConfig()?.encrypted == false) "a" else "c"
        config.headers = headers
        return config
    }

    fun <T> get(
        url: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        EasyHttp.getRequester().apply {
            setConfiguration(getRequestConfig())
            // toGetParams always adds a leading "?", so baseUrl "B", url "/x" and params {k=v}
            // give "B/x?k=v", while empty params give "B/x?".
            setUrl("$baseUrl${url}${toGetParams(params)}")
            setConverter(converter)
            enqueue(callback)
        }
    }

    fun <T> get(url: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        EasyHttp.getRequester().apply {
            setConfiguration(getRequestConfig())
            setUrl(baseUrl + url)
            setConverter(converter)
            enqueue(callback)
        }
    }

    fun <T> post(url: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        EasyHttp.postRequester().apply {
            setConfiguration(getRequestConfig())
            setUrl(baseUrl + url)
            setConverter(converter)
            enqueue(callback)
        }
    }

    fun <T> postForm(
        url: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        EasyHttp.postRequester().apply {
            // Sends params the same way as postForm, not as a query string.
            setParams(params)
            setConfiguration(getRequestConfig())
            setUrl(baseUrl + url)
            setConverter(converter)
            enqueue(callback)
        }
    }

    fun <T> postJsonBody(
        url: String,
        json: String,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        EasyHttp.postRequester().apply {
            setConfiguration(getRequestConfig())
            setUrl(baseUrl + url)
            setConverter(converter)
            // The body is a raw JSON string. The converter handles only the response.
            setJsonBody(json)
            enqueue(callback)
        }
    }

    fun <T> delete(
        url: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        EasyHttp.deleteRequester().apply {
            setParams(params)
            setConfiguration(getRequestConfig())
            setUrl(baseUrl + url)
            setConverter(converter)
            enqueue(callback)
        }
    }

    fun <T> delete(
        url: String,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        EasyHttp.deleteRequester().apply {
            setConfiguration(getRequestConfig())
            setUrl(baseUrl + url)
            setConverter(converter)
            enqueue(callback)
        }
    }

    fun <T> delete(
        url: String,
        json: String,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>
    ) {
        // DELETE with a JSON body instead of params.
        EasyHttp.deleteRequester().apply {
            setConfiguration(getRequestConfig())
            setUrl(baseUrl + url)
            setConverter(converter)
            setJsonBody(json)
            enqueue(callback)
        }
    }

    /**
     * Always starts with "?", so an empty map gives "?" and the URL ends with a bare question
     * mark. Values are URL-encoded, keys are not. For example, {a=1, b=x y} gives "?a=1&b=x%20y".
     */
    fun toGetParams(params: Map<String, Any>): String {
        val builder = StringBuilder("?")
        for (entry in params) {
            // Only the first entry sees the builder equal to "?". After it is appended, every
            // later entry is preceded by "&".
            if (builder.toString() != "?") {
                builder.append("&")
            }
            builder.append(entry.key + "=" + Uri.encode("${entry.value}"))
        }
        return builder.toString()
    }

    fun hasSim(): Boolean? {
        val context = api.getApplication()
        // Detection runs only while no result is cached. If the context is null, nothing is
        // stored, so the check is tried again on the next call.
        if (hasSimCard == null && context != null) {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

            telephonyManager?.let {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Takes the slot count from activeModemCount on R and newer, and from
                        // phoneCount on O through Q.
                        val count = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            it.activeModemCount
                        } else {
                            it.phoneCount
                        }
                        // The loop visits every slot even after a ready SIM is found, so each
                        // state is logged. For example, with 2 slots where slot 0 is absent and
                        // slot 1 is READY, the result is true.
                        for (i in 0 until count) {
                            val simState = it.getSimState(i)
                            Logger.d("NET-API", "SIM卡${i + 1}状态：$simState")
                            if (simState == TelephonyManager.SIM_STATE_READY) {
                                hasSimCard = true
                            }
                        }
                        // Stores false when no slot was READY, so the answer is cached instead of
                        // being looked up again.
                        if (hasSimCard == null) {
                            hasSimCard = false
                        }
                    } else {
                        // Before O, only the single default SIM state is checked.
                        hasSimCard = it.simState == TelephonyManager.SIM_STATE_READY
                        Logger.d("NET-API", "SIM卡状态：${it.simState}")
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        return hasSimCard
    }

}
