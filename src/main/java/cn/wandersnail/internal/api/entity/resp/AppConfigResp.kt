/*
 * Fixes the generic response's data type to AppUniversal, so the payload decodes as that type.
 */
package cn.wandersnail.internal.api.entity.resp

class AppConfigResp : DataResp<AppUniversal>()
