/*
 * Wraps a raw result map and reads its resultStatus entry, falling back to an empty string when
 * the key is missing.
 */
package cn.wandersnail.internal.entity

/**
 * 支付宝支付结果，resultStatus如"9000"（成功）、"6001"（取消）
 */
class AliPayResult(raw: Map<String, String>) {
    val resultStatus: String = raw["resultStatus"] ?: ""
}
