/*
 * Holds ad display settings: per-type show intervals and daily caps, optional per-platform
 * overrides, a platform ratio string and a dispatch mode. Each lookup reads the global map when
 * platform is null and only the platform map otherwise. A missing entry goes straight to a fixed
 * default and never falls back to the global map.
 */
package cn.wandersnail.ad.core

/**
 * @param interval 单位：ms
 */
class AdConfig: IShowInterval {
    var interval: Map<String, Int>? = null
    var dailyMax: Map<String, Int>? = null
    var platformInterval: Map<String, Map<String, Int>>? = null //平台广告间隔配置
    var platformDailyMax: Map<String, Map<String, Int>>? = null //平台广告最大次数配置
    var platRatio: String? = null //平台轮询比例
    var dispatchMode: String? = "random" //请求广告的方式
    override fun banner(platform: String?): Int {
        return if (platform == null) {
            interval?.get("banner")
        } else {
            platformInterval?.get(platform)?.get("banner")
        } ?: 60000
    }

    override fun native_(platform: String?): Int {
        return if (platform == null) {
            interval?.get("feed")
        } else {
             platformInterval?.get(platform)?.get("feed")
        } ?: 60000
    }

    override fun instl(platform: String?): Int {
        return if (platform == null) {
            interval?.get("instl")
        } else {
            platformInterval?.get(platform)?.get("instl")
        } ?: 120000
    }

    override fun splash(platform: String?): Int {
        return if (platform == null) {
            interval?.get("splash")
        } else {
            platformInterval?.get(platform)?.get("splash")
        } ?: 120000
    }

    override fun rewardVideo(platform: String?): Int {
        return if (platform == null) {
            interval?.get("reward_video")
        } else {
            platformInterval?.get(platform)?.get("reward_video")
        } ?: 120000
    }

    fun getDailyMaxTimes(platform: String?, type: String): Int {
        return if (platform == null) {
            dailyMax?.get(type)
        } else {
            platformDailyMax?.get(platform)?.get(type)
        } ?: -1
    }

    override fun getInterval(platform: String?, type: String): Int {
        return if (platform == null) {
            interval?.get(type)
        } else {
            platformInterval?.get(platform)?.get(type)
        } ?: DefaultShowInterval().getInterval(platform, type)
    }

    companion object {
        /**
         * 获取平台对应的轮询比例
         */
        fun getPlatRatio(plat: String, config: AdConfig?): Int {
            try {
                // The inner return leaves the whole function on the first match. If nothing
                // matches, forEach yields Unit and let turns it into 1. For example,
                // "bytedance:3,tencent:2" with plat "tencent" returns 2, and with plat "baidu"
                // returns 1.
                return config?.platRatio?.split(",")?.forEach {
                    val list = it.split(":")
                    // Pieces without a colon are skipped.
                    if (list.size > 1 && list[0] == plat) {
                        return list[1].toInt()
                    }
                }?.let { 1 } ?: 1
            } catch (e: Exception) {
                // A non-numeric ratio such as "tencent:x" makes toInt throw, which gives 1.
                return 1
            }
        }
    }
}
