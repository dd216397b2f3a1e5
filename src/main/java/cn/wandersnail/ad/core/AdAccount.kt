/*
 * Describes one ad-platform account with its ad codes and a selection weight. The per-type getters
 * all go through getCode, and getAdPlatform maps the platform string back to an AdPlatform entry.
 */
package cn.wandersnail.ad.core

/**
 * @param platform 平台标识，对应AdPlatform的value
 */
class AdAccount: IWeight {
    var id: Int? = null
    var platform: String? = null
    var owner: String? = null
    var unionAppId: String? = null
    var unionAppName: String? = null
    var enabled: Boolean? = false
    var secondary: Boolean? = false
    var codes: List<AdCode>? = null
    var weight: Int? = 1

    override fun weightValue(): Int {
        // A null weight counts as 1, so a weight is always available.
        return weight ?: 1
    }

    fun getCode(type: String, renderType: Int): AdCode? {
        // Codes with a null renderType never match. The first match wins on duplicates, and a null
        // codes list gives null.
        return codes?.firstOrNull { it.type == type && it.renderType != null && renderType == it.renderType }
    }

    fun isCodeExists(type: String): Boolean {
        return codes?.any { it.type == type } ?: false
    }

    fun hasEnabledCode(type: String): Boolean {
        // Only enabled == true counts, so a null enabled means disabled.
        return codes?.any { it.type == type && it.enabled == true } ?: false
    }

    fun getNativeCode(renderType: Int): AdCode? {
        return getCode("feed", renderType)
    }

    fun getBannerCode(renderType: Int): AdCode? {
        return getCode("banner", renderType)
    }

    fun getInstlCode(renderType: Int): AdCode? {
        return getCode("instl", renderType)
    }

    fun getSplashCode(renderType: Int): AdCode? {
        return getCode("splash", renderType)
    }

    fun getRewardVideoCode(renderType: Int): AdCode? {
        return getCode("reward_video", renderType)
    }

    /**
     * 获取平台枚举类型
     */
    fun getAdPlatform(): AdPlatform? {
        // Returns null when platform is null or matches no entry's value.
        return AdPlatform.values().firstOrNull { it.value == platform }
    }
}
