/*
 * Room row for one written value; id is declared outside the constructor, so data-class equals and
 * hashCode compare only encoding, value and time.
 */
package cn.galrarex.spptool.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 写入历史，按内容比较
 */
@Entity(tableName = "write_history")
data class WriteHistory(val encoding: String, val value: String, val time: Long) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
