package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 签到结果
 */
class ContinuousSignInResult {
    /** 是否获得了VIP奖励 */
    var awarded: Boolean? = null
}
