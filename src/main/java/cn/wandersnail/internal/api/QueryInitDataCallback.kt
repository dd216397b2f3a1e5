/*
 * Handles a successful app-config query: caches the AppUniversal, applies its HTTP transport
 * settings to Api, and seeds Api's IP geolocation fields and IP geo cache from the returned
 * ipGeoInfo.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppConfigResp
import cn.wandersnail.internal.api.entity.resp.AppUniversal

class QueryInitDataCallback(
    callback: RespDataCallback<AppUniversal>?,
    private val api: Api,
    respClass: Class<AppConfigResp>
) : Api.Callback<AppConfigResp, AppUniversal>(respClass, "APP配置获取失败", callback) {
    override fun onSuccessResp(data: AppUniversal) {
        // 缓存起来下次用
        api.cache.cache(data)
        // 设置网络配置
        api.httpTransConfig = data.httpTransConfig
        // IP对应的地理位置缓存
        data.ipGeoInfo?.let {
            val ip = it.ip
            val province = it.province
            val city = it.city ?: ""
            // Since let is inline, this return leaves onSuccessResp itself; caching and transport
            // config have already run.
            if (ip.isNullOrEmpty() || province.isNullOrEmpty()) {
                return
            }
            // Each field is filled only while still empty, so values already set on Api are never
            // overwritten.
            if (api.ipAddress.isEmpty()) {
                api.ipAddress = ip
            }
            if (api.ipGeoProvince.isEmpty()) {
                api.ipGeoProvince = province
            }
            if (api.ipGeoCity.isEmpty()) {
                // A missing city is taken as empty.
                api.ipGeoCity = city
            }
            if (api.ipGeoAddress.isEmpty()) {
                // Province followed by city, e.g. "Guangdong" and "Shenzhen" give
                // "GuangdongShenzhen"; with no city it is the province alone.
                api.ipGeoAddress = "$province$city"
            }
            // An entry already cached for this IP is kept as it is.
            if (api.getIpGeoFromCache(ip) == null) {
                api.cacheIpGeo(Api.IpGeoCache().also { cache ->
                    cache.ip = ip
                    cache.province = province
                    cache.city = city
                    cache.address = "$province$city"
                })
            }
        }
    }
}
