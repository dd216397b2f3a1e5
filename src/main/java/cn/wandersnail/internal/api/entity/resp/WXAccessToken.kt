/*
 * Token, open id and union id from the authorization-code exchange; each may be null.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 微信授权码换取的AccessToken
 */
class WXAccessToken {
    var accessToken: String? = null
    var openId: String? = null
    var unionId: String? = null
}
