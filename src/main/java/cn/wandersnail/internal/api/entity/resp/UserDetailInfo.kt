/*
 * User details, which here hold only the nested VIP info and its nullable expiration date.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * @Description: 用户详细信息
 */
class UserDetailInfo {
    var vipInfo: VipInfo? = null

    class VipInfo {
        /** VIP到期时间 */
        var expirationTime: Date? = null
    }
}
