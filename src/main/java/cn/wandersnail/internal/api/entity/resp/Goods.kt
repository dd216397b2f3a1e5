/*
 * Purchasable item with a current price and two tiers of bulk discount. Each tier pairs a minimum
 * purchase quantity with a discount value, and all of these may be null.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 商品
 */
class Goods {
    var id: Int? = null
    var name: String? = null
    var nowPrice: Float? = null
    /** 批发折扣1的起购数量 */
    var discountMinNum1: Int? = null
    var wholesaleDiscount1: Float? = null
    /** 批发折扣2的起购数量 */
    var discountMinNum2: Int? = null
    var wholesaleDiscount2: Float? = null
}
