/*
 * Signed parameters returned when an order is created, all carried as strings, to pass on when
 * starting the payment.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 微信APP支付下单结果，即调起微信支付的参数
 */
class WXPayOrderResult {
    var appId: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    var packageValue: String? = null
    var nonceStr: String? = null
    var timeStamp: String? = null
    var sign: String? = null
}
