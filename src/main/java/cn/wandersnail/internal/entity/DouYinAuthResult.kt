/*
 * Wraps an authorization response from the ByteDance open SDK as a single value.
 */
package cn.wandersnail.internal.entity

import com.bytedance.sdk.open.aweme.authorize.model.Authorization

data class DouYinAuthResult(val resp: Authorization.Response)
