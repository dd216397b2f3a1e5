/*
 * Gives the server's slot-to-code-id map for ad setup, or null when codeIds is null or empty.
 */
package cn.galrarex.spptool.util

import cn.wandersnail.internal.api.entity.resp.AdData2

object AdUtil {
    /**
     * 服务器的广告数据转为易广告的初始化数据：广告位 -> 代码位id；没有代码位时返回null，不初始化
     */
    fun toEasyAdsData(adData: AdData2): Map<String, String>? {
        return adData.codeIds?.takeIf { it.isNotEmpty() }
    }
}
