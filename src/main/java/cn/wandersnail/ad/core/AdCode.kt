/*
 * Holds one ad code slot; AdAccount.getCode matches on its type and renderType.
 */
package cn.wandersnail.ad.core

class AdCode {
    var codeId: String? = null //代码位id
    var type: String? = null //代码位类型，splash开屏，banner横幅，feed信息流，instl插屏，reward_video激励视频
    var ratio: String? = null //比例
    var enabled: Boolean? = false
    var renderType: Int? = 0 //渲染类型
}
