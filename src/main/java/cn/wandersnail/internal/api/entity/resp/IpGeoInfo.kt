/*
 * Location resolved for an IP address, down to province and city; any field may be null.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: IP地理信息
 */
class IpGeoInfo {
    var ip: String? = null
    var province: String? = null
    var city: String? = null
}
