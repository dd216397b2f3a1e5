/*
 * Carries the app's main settings from the server as nullable fields, so a field missing from the
 * response stays null. The only logic is canPay(), which reads the canPay flag together with the
 * six flags for pay channels.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 应用主数据
 */
class AppUniversal {
    /** 通道 */
    var channel: String? = null
    /**
     * Only a master switch; canPay() below also needs at least one channel flag set to true.
     */
    var canPay: Boolean? = null
    /** 支持CDKEY方式支付 */
    var supportCDKeyPay: Boolean? = null
    /** 支持微信支付 */
    var supportWXPay: Boolean? = null
    /** 支持支付宝支付 */
    var supportAliPay: Boolean? = null
    /** 支持云购商户微信支付 */
    var supportYunGouOSWXPay: Boolean? = null
    /** 支持云购商户支付宝支付 */
    var supportYunGouOSAliPay: Boolean? = null
    /** 支持虎皮椒支付宝支付 */
    var supportXunhuPayAliPay: Boolean? = null
    /** 需授权登陆 */
    var authRequired: Boolean? = null
    /** 首次使用免费时长 */
    var firstUseFreeDuration: Int? = null
    /** ip地理信息 */
    var ipGeoInfo: IpGeoInfo? = null
    /** 协议地址 */
    var agreementUrl: String? = null
    /** 开放平台授权信息 */
    var openPlatformApps: List<OpenPlatformInfo>? = null
    /** mobTech应用信息 */
    var mobTechApp: MobTechApp? = null
    /** ICP备案等信息字符串 */
    var icpApp: String? = null
    /** 分享地址 */
    var shareUrl: String? = null
    /** 可使用的广告平台 */
    var availableAdPlatforms: String? = null
    /** 隐私政策地址 */
    var policyUrl: String? = null
    /** 是否可以显示广告 */
    var canShowAd: Boolean? = null
    /** 客户来源被列入黑名单 */
    var blacklistClient: Boolean? = null
    /** 应用可支持的支付方式 */
    var supportedPayMethods: List<SupportedPayMethod>? = null
    /** 配置加密的http传输能力 */
    var httpTransConfig: HttpTransmissionConfig? = null
    /** 新功能 */
    var newFeature: String? = null
    /** 审核人员，审核模式 */
    var auditor: Boolean? = null
    /** 应用市场版本 */
    var versionOnMarket: Int? = null
    /** 最小支持版本 */
    var minVersion: Int? = null
    /** 最新的版本信息 */
    var latestVerInfo: VersionInfo? = null
    /** 邀请码推广 */
    var inviteCodePromotion: Boolean? = null
    /** 百度云应用列表 */
    var baiduCloudApps: List<BaiduCloudApp>? = null
    /** 推荐应用列表 */
    var recommendApps: List<RecommendApp>? = null

    /**
     * Treats null as false through == true. Example: canPay = true with supportWXPay = true and
     * every other flag null gives true. canPay = null gives false whatever the channel flags say,
     * and canPay = true with no channel flag true also gives false.
     */
    fun canPay(): Boolean {
        return canPay == true && (supportCDKeyPay == true || supportWXPay == true || supportAliPay == true
                || supportYunGouOSWXPay == true || supportYunGouOSAliPay == true || supportXunhuPayAliPay == true)
    }
}
