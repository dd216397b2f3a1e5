/*
 * Request body for email sign-up or password reset; each field stays null until the caller sets
 * it.
 */
package cn.wandersnail.internal.api.entity.req

/**
 * @Description: 邮箱注册或重置密码请求
 */
class EmailRegisterReq {
    var email: String? = null
    /** 邮箱验证码 */
    var code: String? = null
    var password: String? = null
}
