/*
 * Login request body built around an app key and account uid instead of open and union ids, plus
 * profile fields, each null until set.
 */
package cn.wandersnail.internal.api.entity.req

/**
 * @Description: 微博登录请求
 */
class WeiBoLoginReq {
    var appKey: String? = null
    var uid: String? = null
    var nickname: String? = null
    var figureUrl: String? = null
    var province: String? = null
    var city: String? = null
    /** 1：男，2：女 */
    var sex: Int? = null
}
