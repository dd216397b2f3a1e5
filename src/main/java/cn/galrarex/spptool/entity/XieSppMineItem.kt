package cn.galrarex.spptool.entity

/**
 * @description 个人中心item
 */
class XieSppMineItem(
    val title: String,
    val resId: Int,
    var value: String = ""
)
