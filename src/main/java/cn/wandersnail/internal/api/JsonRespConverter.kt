/*
 * Retrofit converter that reads the whole response body as a string and parses it with the shared
 * Api.gson() into the class given at construction.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.http.exception.ConvertException
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Gson传换器
 */
internal class JsonRespConverter<T>(private val cls: Class<T>) : Converter<ResponseBody, T> {

    @Throws(ConvertException::class)
    override fun convert(value: ResponseBody?): T? {
        if (value == null) {
            throw ConvertException("ResponseBody is null")
        }
        // Read and parse failures are rethrown as ConvertException with the original as cause.
        try {
            return Api.gson().fromJson(value.string(), cls)
        } catch (e: Throwable) {
            throw ConvertException(e.message, e)
        }
    }
}
