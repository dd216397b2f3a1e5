/*
 * Defines the host app's hooks for the ad layer: whether ads may show, what device data may be
 * collected, device identifiers, and debug, log and timeout settings. Implementers must supply
 * canAdShow, getOaid, getMacAddress and getImei. Every other member has a default: true for the
 * permission-style flags, false for debug, logging, https and multiprocess.
 */
package cn.wandersnail.ad.core

/**
 * 广告控制接口
 */
interface AdController {
    /**
     * 广告是否允许显示
     */
    fun canAdShow(): Boolean

    /**
     * 是否启用程序化广告
     */
    fun isProgrammaticAdsEnabled(): Boolean {
        return true
    }

    /**
     * 是否启用个性化广告
     */
    fun isPersonalAdsEnabled(): Boolean {
        return true
    }

    /**
     * 初始化完成时
     */
    fun onInitComplete() {

    }

    /**
     * 获取OAID
     */
    fun getOaid(): String?

    /**
     * 获取MAC
     */
    fun getMacAddress(): String?

    /**
     * 获取IMEI
     */
    fun getImei(): String?

    /**
     * 获取调试模式
     */
    fun isDebugMode(): Boolean {
        return false
    }

    /**
     * 获取日志模式
     */
    fun isLogEnabled(): Boolean {
        return false
    }

    /**
     * 初始化超时时间
     */
    fun initTimeoutMillis(): Int {
        // Default wait of 3000 ms, that is 3 seconds.
        return 3000
    }

    /**
     * 是否允许采集应用列表
     */
    fun canReadAppList(): Boolean {
        return true
    }

    /**
     * 位置信息，可以传null
     */
    fun geoAddress(): String? {
        // The default passes no location.
        return null
    }

    /**
     * 是否允许采集电话状态
     */
    fun canReadPhoneState(): Boolean {
        return true
    }

    /**
     * 是否允许采集定位
     */
    fun canReadLocation(): Boolean {
        return true
    }

    /**
     * 是否允许采集MAC
     */
    fun canReadMacAddress(): Boolean {
        return true
    }

    /**
     * 是否允许使用存储
     */
    fun canUseStorage(): Boolean {
        return true
    }

    /**
     * 是否允许使用AndroidId
     */
    fun canUseAndroidId(): Boolean {
        return true
    }

    /**
     * 是否使用Https相关链接请求
     */
    fun useHttps(): Boolean {
        return false
    }

    /**
     * 是否支持多进程
     */
    fun supportMultiProcess(): Boolean {
        return false
    }
}
