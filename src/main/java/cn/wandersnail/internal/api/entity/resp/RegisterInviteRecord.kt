/*
 * One invited user's nickname and the time of the invite; both may be null.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * @Description: 邀请记录
 */
class RegisterInviteRecord {
    /** 被邀请人昵称 */
    var nickname: String? = null
    var time: Date? = null
}
