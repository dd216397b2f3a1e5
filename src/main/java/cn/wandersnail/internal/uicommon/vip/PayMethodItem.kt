/*
 * Describes one payment option row; equality compares all five fields, checked included.
 */
package cn.wandersnail.internal.uicommon.vip

data class PayMethodItem(val method: String, val discount: Boolean, val title: String, val iconRes: Int, var checked: Boolean = false)
