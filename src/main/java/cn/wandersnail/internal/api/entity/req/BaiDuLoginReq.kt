/*
 * Request body of identifiers and profile fields for a third-party login. Every property defaults
 * to null, so any field the caller leaves unset stays null.
 */
package cn.wandersnail.internal.api.entity.req

/**
 * @Description: 百度登录请求
 */
class BaiDuLoginReq {
    var apiKey: String? = null
    var openId: String? = null
    var unionId: String? = null
    var nickname: String? = null
    var figureUrl: String? = null
    var province: String? = null
    var city: String? = null
    /** 1：男，2：女 */
    var sex: Int? = null
}
