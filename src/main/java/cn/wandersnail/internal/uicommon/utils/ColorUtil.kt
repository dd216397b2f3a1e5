/*
 * Helpers that resolve a theme attribute to a color and build the state-based tint list for a
 * switch track from one base color.
 */
package cn.wandersnail.internal.uicommon.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color

object ColorUtil {
    fun getColorByAttrId(context: Context, attrId: Int): Int {
        // Resolves the attribute against the context's theme, falls back to Color.BLACK if it is
        // missing, and recycles the array before returning.
        val array = context.obtainStyledAttributes(intArrayOf(attrId))
        val color = array.getColor(0, Color.BLACK)
        array.recycle()
        return color
    }

    fun getSwitchButtonBackColor(color: Int): ColorStateList {
        // The first matching row wins, so the disabled rows must come before the pressed and
        // checked rows. A negative id means that state must be off.
        return ColorStateList(
                arrayOf(
                        intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_pressed, -android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_pressed, android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                ), intArrayOf(
                0x99ffffff.toInt() and color,
                Color.LTGRAY,
                Color.LTGRAY,
                color and 0xccffffff.toInt(),
                color and 0xccffffff.toInt(),
                Color.LTGRAY
        ))
    }
}
