/*
 * Keeps ad display statistics in the store returned by AdProvider.getMMKV(), with each table saved
 * as one JSON string. It records the last attempt time, the last successful time and a daily
 * success count, both per type across all platforms and per platform and type. Each private
 * setOrPut helper reads and parses its table, and writes the whole string back only when a value
 * is passed; with no value it returns the stored entry, or 0 when it is absent. Public setters
 * update the platform table and the type-wide table together. Daily counts are trusted only while
 * the last success time falls on today.
 */
package cn.wandersnail.ad.core

import android.text.format.DateUtils
import org.json.JSONObject

internal object ShowHistory {
    /**
     * Type-wide last attempt time: a given time is stored and returned, otherwise the stored value
     * is read; a null or empty stored string starts from an empty table, so the result is 0.
     */
    private fun setOrPutDisplayTime(type: String, time: Long? = null): Long {
        return AdProvider.getMMKV().decodeString("_router_ad_type_show_history")
            .let { if (!it.isNullOrEmpty()) JSONObject(it) else JSONObject() }
            .let {
                if (time != null) {
                    it.put(type, time)
                    AdProvider.getMMKV().encode("_router_ad_type_show_history", it.toString())
                    time
                } else {
                    it.optLong(type)
                }
            }
    }

    /**
     * Same read-or-write pattern for the type-wide count of successful displays; the count has no
     * date of its own, so readers pair it with the success time.
     */
    private fun setOrPutDailyDisplayTimes(type: String, times: Int? = null): Int {
        return AdProvider.getMMKV().decodeString("_router_ad_type_show_daily_times")
            .let { if (!it.isNullOrEmpty()) JSONObject(it) else JSONObject() }
            .let {
                if (times != null) {
                    it.put(type, times)
                    AdProvider.getMMKV().encode("_router_ad_type_show_daily_times", it.toString())
                    times
                } else {
                    it.optInt(type)
                }
            }
    }

    /**
     * Type-wide time of the last successful display, which also dates the daily count above.
     */
    private fun setOrPutSuccessDisplayTime(type: String, time: Long? = null): Long {
        return AdProvider.getMMKV().decodeString("_router_ad_type_show_success_history")
            .let { if (!it.isNullOrEmpty()) JSONObject(it) else JSONObject() }
            .let {
                if (time != null) {
                    it.put(type, time)
                    AdProvider.getMMKV().encode("_router_ad_type_show_success_history", it.toString())
                    time
                } else {
                    it.optLong(type)
                }
            }
    }

    fun getDailyDisplayTimes(type: String): Int {
        val times = setOrPutDailyDisplayTimes(type)
        val time = setOrPutSuccessDisplayTime(type)
        // Counts are never reset in storage; a count whose last success is not today reads as 0.
        // Example: 4 stored with a success yesterday returns 0, and with no success ever the time
        // is 0, which is not today, so the result is also 0.
        return if (DateUtils.isToday(time)) times else 0
    }

    /**
     * Platform-scoped variant: the table maps each platform to an object that maps type to time.
     */
    private fun setOrPutDisplayTime(platform: String, type: String, time: Long? = null): Long {
        return AdProvider.getMMKV().decodeString("_router_ad_show_histories")
            .let { if (!it.isNullOrEmpty()) JSONObject(it) else JSONObject() }
            .let { json ->
                var platObj = json.optJSONObject(platform)
                // A missing platform object is created and attached so a write lands under it; on
                // a read it is simply dropped because nothing is encoded.
                if (platObj == null) {
                    platObj = JSONObject()
                    json.put(platform, platObj)
                }
                if (time != null) {
                    platObj.put(type, time)
                    AdProvider.getMMKV().encode("_router_ad_show_histories", json.toString())
                    time
                } else {
                    platObj.optLong(type)
                }
            }
    }

    /**
     * Platform-scoped daily success count, stored under the same platform-to-type nesting.
     */
    private fun setOrPutDailyDisplayTimes(platform: String, type: String, times: Int? = null): Int {
        return AdProvider.getMMKV().decodeString("_router_ad_show_daily_times")
            .let { if (!it.isNullOrEmpty()) JSONObject(it) else JSONObject() }
            .let { json ->
                var platObj = json.optJSONObject(platform)
                if (platObj == null) {
                    platObj = JSONObject()
                    json.put(platform, platObj)
                }
                if (times != null) {
                    platObj.put(type, times)
                    AdProvider.getMMKV().encode("_router_ad_show_daily_times", json.toString())
                    times
                } else {
                    platObj.optInt(type)
                }
            }
    }

    /**
     * Platform-scoped last success time, which dates the platform's daily count.
     */
    private fun setOrPutSuccessDisplayTime(platform: String, type: String, time: Long? = null): Long {
        return AdProvider.getMMKV().decodeString("_router_ad_show_success_history")
            .let { if (!it.isNullOrEmpty()) JSONObject(it) else JSONObject() }
            .let { json ->
                var platObj = json.optJSONObject(platform)
                if (platObj == null) {
                    platObj = JSONObject()
                    json.put(platform, platObj)
                }
                if (time != null) {
                    platObj.put(type, time)
                    AdProvider.getMMKV().encode("_router_ad_show_success_history", json.toString())
                    time
                } else {
                    platObj.optLong(type)
                }
            }
    }

    /**
     * 当天显示的次数
     */
    fun getDailyDisplayTimes(platform: String, type: String): Int {
        val times = setOrPutDailyDisplayTimes(platform, type)
        val time = setOrPutSuccessDisplayTime(platform, type)
        return if (DateUtils.isToday(time)) times else 0
    }

    /**
     * 获取某一类型广告在所有平台中上次显示的时间
     */
    fun getDisplayTime(type: String): Long {
        return setOrPutDisplayTime(type)
    }

    /**
     * 获取某一平台某一类型广告上次显示的时间
     */
    fun getDisplayTime(platform: String, type: String): Long {
        return setOrPutDisplayTime(platform, type)
    }

    /**
     * 设置单个平台的单个类型的上次显示时间
     */
    fun setDisplayTime(platform: String, type: String, time: Long) {
        setOrPutDisplayTime(platform, type, time)
        // The type-wide entry is updated too, so getDisplayTime(type) reflects the latest attempt
        // on any platform.
        setOrPutDisplayTime(type, time)
    }

    /**
     * 广告展示成功后更新成功时间
     */
    fun setSuccessDisplayTime(platform: String, type: String, time: Long) {
        // Each count is read before its success time is written, so getDailyDisplayTimes still
        // sees the previous success date. A count from an earlier day therefore becomes 0 + 1 = 1;
        // writing the time first would make the stale count look like today's and keep growing it.
        setOrPutDailyDisplayTimes(platform, type, getDailyDisplayTimes(platform, type) + 1)
        setOrPutSuccessDisplayTime(platform, type, time)
        // The type-wide count follows the same order and totals successes on all platforms
        // together.
        setOrPutDailyDisplayTimes(type, getDailyDisplayTimes(type) + 1)
        setOrPutSuccessDisplayTime(type, time)
        // Stores the platform that most recently displayed successfully, as a plain string.
        AdProvider.getMMKV().encode("_router_ad_latest_show_platform", platform)
    }
}
