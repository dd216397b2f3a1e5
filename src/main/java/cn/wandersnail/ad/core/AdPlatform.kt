/*
 * Lists the supported ad platforms, each with a display name, the value that
 * AdAccount.getAdPlatform matches against, and a route path.
 */
package cn.wandersnail.ad.core

/**
 * 广告平台
 */
enum class AdPlatform(val pName: String, val value: String, val routePath: String) {
    BYTE_DANCE("穿山甲", "bytedance", "/ad_csj/provider"),
    TENCENT("优量汇", "tencent", "/ad_tencent/provider"),
    KUAI_SHOU("快手", "kuaishou", "/ad_kuaishou/provider"),
    AD_VIEW("快友AdView", "adview", "/ad_adview/provider"),
    BAIDU("百度百青藤", "baidu", "/ad_baidu/provider"),
    HUAWEI("华为广告", "huawei", "/ad_huawei/provider");
}
