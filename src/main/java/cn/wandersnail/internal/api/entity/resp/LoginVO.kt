/*
 * Holds the login result the server returns, including the token, its lifetime, bound accounts and
 * user info.
 */
package cn.wandersnail.internal.api.entity.resp

import com.google.gson.annotations.SerializedName

/**
 * @Description: 登录信息
 */
class LoginVO {
    var token: String? = null
    /** token的有效期 */
    var expires: Long? = null
    var boundAccounts: List<BoundAccount>? = null
    var userInfo: UserInfo? = null
    /** 是否被注册邀请 */
    var isRegInvited: Boolean? = null
    /** 是否黑名单用户 */
    var blacklistUser: Boolean? = null
    /**
     * Gson reads this field from the JSON key isNewUser explicitly.
     */
    @SerializedName("isNewUser") var isNewUser: Boolean? = null
    /** 登录类型 */
    var loginType: String = ""
}
