/*
 * On a successful user info query, stores the returned UserDetailInfo through the shared Cache, so
 * Cache.get(UserDetailInfo::class.java) can return it later.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.api.entity.resp.UserInfoResp

class UserInfoCallback(
    callback: RespDataCallback<UserDetailInfo>?,
    private val api: Api,
    respClass: Class<UserInfoResp>
) : Api.Callback<UserInfoResp, UserDetailInfo>(respClass, "用户信息获取失败", callback) {
    override fun onSuccessResp(data: UserDetailInfo) {
        api.cache.cache(data)
    }
}
