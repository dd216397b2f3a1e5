/*
 * Holds a payment result as one integer code.
 */
package cn.wandersnail.internal.entity

data class WXPayResult(val code: Int)
