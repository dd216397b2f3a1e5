package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 广告数据（EasyAds）
 */
class AdData2 {
    /** 广告平台 */
    var platform: String? = null
    /** 平台上的应用id */
    var appId: String? = null
    /** 广告位 -> 代码位id，广告位如 splash、banner、feed、reward_vertical */
    var codeIds: Map<String, String>? = null
}
