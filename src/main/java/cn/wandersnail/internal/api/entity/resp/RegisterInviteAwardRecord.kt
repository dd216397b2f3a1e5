/*
 * List of invite reward entries together with a total of awarded days supplied by the server.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 邀请奖励记录
 */
class RegisterInviteAwardRecord {
    var records: List<RegisterInviteAwardRecordItem>? = null
    /** 累计奖励天数 */
    var totalDays: Float? = null
}
