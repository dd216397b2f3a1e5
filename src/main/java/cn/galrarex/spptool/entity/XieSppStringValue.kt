/*
 * Exposes a fixed string through IText by returning it unchanged.
 */
package cn.galrarex.spptool.entity

import cn.wandersnail.commons.base.interfaces.IText

class XieSppStringValue(val value: String) : IText {

    override fun getText(): String {
        return value
    }
}
