/*
 * Pairs an open-platform name with its app key; the platform name strings differ in case from
 * BoundAccount's types.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 开放平台信息
 */
class OpenPlatformInfo {
    var platform: String? = null
    var appKey: String? = null

    companion object {
        const val PLATFORM_WEIXIN = "WeiXin"
        const val PLATFORM_QQ = "QQ"
        const val PLATFORM_WEIBO = "WeiBo"
        const val PLATFORM_BAIDU = "BaiDu"
        const val PLATFORM_DOUYIN = "DouYin"
    }
}
