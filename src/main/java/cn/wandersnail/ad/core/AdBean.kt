package cn.wandersnail.ad.core

/**
 * 广告封装类
 */
class AdBean<T: BaseAd?>(val provider: PlatformAdProvider?, val ad: T)
