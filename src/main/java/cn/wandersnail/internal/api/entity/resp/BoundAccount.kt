/*
 * Describes one account bound to the logged-in user; the companion constants give the string
 * values for account types.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 绑定账号信息
 */
class BoundAccount {
    var identifier: String? = null
    var identityType: String? = null
    var nickname: String? = null
    var figureUrl: String? = null
    /**
     * Nullable, so a response without it leaves null rather than false; compare with == true.
     */
    var currentLogin: Boolean? = null

    companion object {
        /** 账号类型：用户名 */
        const val IDENTITY_TYPE_USERNAME = "username"
        /** 账号类型：邮箱 */
        const val IDENTITY_TYPE_EMAIL = "email"
        /** 账号类型：手机号 */
        const val IDENTITY_TYPE_MOBILE = "mobile"
        /** 账号类型：微信 */
        const val IDENTITY_TYPE_WEIXIN = "weixin"
        /** 账号类型：QQ */
        const val IDENTITY_TYPE_QQ = "qq"
        /** 账号类型：微博 */
        const val IDENTITY_TYPE_WEIBO = "weibo"
        /** 账号类型：百度 */
        const val IDENTITY_TYPE_BAIDU = "baidu"
        /** 账号类型：抖音 */
        const val IDENTITY_TYPE_DOUYIN = "douyin"
    }
}
