/*
 * Wraps a BaseResp from the Tencent open SDK as a single value.
 */
package cn.wandersnail.internal.entity

import com.tencent.mm.opensdk.modelbase.BaseResp

data class WXAuthResult(val resp: BaseResp)
