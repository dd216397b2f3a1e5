/*
 * Fixes the generic response's data type to UserDetailInfo, so the payload decodes as that type.
 */
package cn.wandersnail.internal.api.entity.resp

class UserInfoResp : DataResp<UserDetailInfo>()
