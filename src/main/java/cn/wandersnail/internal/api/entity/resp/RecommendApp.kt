/*
 * Describes one recommended app: its identity, its icon, two detail URLs to choose between, and an
 * optional Detail holding an introduction and a list of image URLs.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 推荐应用
 */
class RecommendApp {
    var name: String? = null
    var pkgName: String? = null
    var iconUrl: String? = null
    /** 应用市场详情地址 */
    var detailUrl: String? = null
    /** 没有应用市场时打开的详情地址 */
    var defaultDetailUrl: String? = null
    /** 强烈推荐 */
    var highlyRecommended: Boolean? = null
    var detail: Detail? = null

    class Detail {
        var introduction: String? = null
        var imageUrls: List<String>? = null
    }
}
