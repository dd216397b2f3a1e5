/*
 * Maps each currency key to its rate against one shared base currency; the whole map is null if
 * absent.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 货币汇率，同一基准货币下各货币的汇率
 */
class CurrencyExchangeRates {
    var conversionRates: Map<String, Double>? = null
}
