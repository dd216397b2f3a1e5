/*
 * Groups the account list with the shared AdConfig; both start null.
 */
package cn.wandersnail.ad.core

class AdData{
    var accounts: List<AdAccount>? = null
    var config: AdConfig? = null
}
