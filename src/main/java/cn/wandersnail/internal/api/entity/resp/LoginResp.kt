/*
 * Fixes the generic response's data type to LoginVO, so a login payload decodes as that type.
 */
package cn.wandersnail.internal.api.entity.resp

class LoginResp : DataResp<LoginVO>()
