/*
 * One invite reward entry. Because days is a Number, it may arrive as either an integer or a
 * fraction.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * @Description: 一条邀请奖励
 */
class RegisterInviteAwardRecordItem {
    var time: Date? = null
    /** 1：注册，2：签到，3：付费 */
    var reason: Int? = null
    /** 奖励的VIP天数 */
    var days: Number? = null
}
