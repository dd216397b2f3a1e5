/*
 * Holds one purchasable item as parsed from a response, plus a checked flag, and formats its two
 * prices for display.
 */
package cn.wandersnail.internal.api.entity.resp

import cn.wandersnail.commons.util.StringUtils

/**
 * @Description: 应用商品
 */
class AppGoods {
    /** 高级功能购买地址 */
    var cdkeyDetailUrl: String? = null
    /** 高级功能名称 */
    var name: String? = null
    /** 当前价格 */
    var nowPrice: Float? = null
    /** 原有价格 */
    var originPrice: Float? = null
    /** 推荐购买 */
    var recommend: Boolean? = null
    /** 排序号 */
    var sortNo: Int? = null
    /** 对象类型 */
    var type: Int? = null
    /** 对象id */
    var goodsId: Int? = null
    /** 高级功能id */
    var detailGoodsId: Int? = null
    /** 高级功能实体类，和 type 有关 */
    var detailGoods: Any? = null

    /** 是否选中 */
    var checked = false

    /**
     * Returns "" when nowPrice is null; otherwise passes Float.toString, e.g. "12.0" for 12f,
     * through StringUtils.subZeroAndDot. getOriginPriceStr does the same for originPrice.
     */
    fun getNowPriceStr(): String {
        val price = nowPrice
        return if (price != null) StringUtils.subZeroAndDot(price.toString()) else ""
    }

    fun getOriginPriceStr(): String {
        val price = originPrice
        return if (price != null) StringUtils.subZeroAndDot(price.toString()) else ""
    }
}
