/*
 * A user's nickname and avatar URL, both nullable.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 用户资料
 */
class UserInfo {
    var nickname: String? = null
    /** 头像地址 */
    var figureUrl: String? = null
}
