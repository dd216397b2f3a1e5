package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 注册邀请信息
 */
class RegisterInviteInfo {
    /** 我的邀请码 */
    var code: String? = null
    /** 邀请人获得的VIP天数 */
    var inviterBonusVipDays: Float? = null
    /** 被邀请人获得的VIP天数 */
    var inviteeBonusVipDays: Float? = null
    /** 被邀请人每次签到，邀请人获得的VIP天数 */
    var inviterSignInBonusVipDays: Float? = null
    /** 邀请记录 */
    var records: List<RegisterInviteRecord>? = null
}
