/*
 * Login request body of a client key, account identifiers and profile fields, each null until set.
 */
package cn.wandersnail.internal.api.entity.req

/**
 * @Description: 抖音登录请求
 */
class DouYinLoginReq {
    var clientKey: String? = null
    var openId: String? = null
    var unionId: String? = null
    var nickname: String? = null
    var figureUrl: String? = null
}
