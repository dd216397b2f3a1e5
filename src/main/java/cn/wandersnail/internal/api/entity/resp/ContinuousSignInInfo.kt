/*
 * Consecutive sign-in state, split into the reward rule (Config) and the user's progress (Record).
 * Either part may be absent, and every nested value is nullable, so readers must handle missing
 * values.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 连续签到配置及记录
 */
class ContinuousSignInInfo {
    var config: Config? = null
    var record: Record? = null

    class Config {
        var enabled: Boolean? = null
        /** 连续签到多少天可获奖励 */
        var signInDays: Int? = null
        /** 奖励的VIP天数 */
        var awardVipDays: Float? = null
    }

    class Record {
        /** 已连续签到天数 */
        var count: Int? = null
        var lastSignInTime: Long? = null
    }
}
