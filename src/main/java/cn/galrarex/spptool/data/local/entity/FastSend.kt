/*
 * Room row for one quick-send command: a display name, an encoding string, the command text and
 * the add time that the DAO sorts on.
 */
package cn.galrarex.spptool.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 快捷发送指令。encoding为hex、us-ascii或utf-8
 */
@Entity(tableName = "fast_send")
class FastSend {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var name: String = ""
    var encoding: String = ""
    var cmd: String = ""
    var addTime: Long = 0
}
