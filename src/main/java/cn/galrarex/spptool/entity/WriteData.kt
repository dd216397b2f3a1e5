/*
 * Pairs an encoding name with raw bytes, and overrides equality and hashing so that two instances
 * match when their byte contents match, not only when they share one array.
 */
package cn.galrarex.spptool.entity

/**
 * @description 写入的数据
 */
data class WriteData(val encoding: String, val value: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WriteData) return false

        if (encoding != other.encoding) return false
        return value.contentEquals(other.value)
    }

    override fun hashCode(): Int {
        var result = encoding.hashCode()
        result = 31 * result + value.contentHashCode()
        return result
    }
}
