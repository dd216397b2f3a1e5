package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 支持的支付方式
 */
class SupportedPayMethod {
    /** WXPAY、ALIPAY、CDKEYPAY、XunhuPay-ALIPAY、YunGouOS-WXPAY、YunGouOS-ALIPAY */
    var payMethod: String? = null
    /** 最大优惠比例 */
    var maxDiscountRatio: Float? = null
}
