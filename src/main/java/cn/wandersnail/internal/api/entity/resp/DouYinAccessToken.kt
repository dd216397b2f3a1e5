/*
 * Token and open id returned by the authorization-code exchange; both are nullable.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 抖音授权码换取的AccessToken
 */
class DouYinAccessToken {
    var accessToken: String? = null
    var openId: String? = null
}
