/*
 * Room database for the my_device, fast_send and write_history tables at schema version 1, with
 * one DAO accessor per table that Room implements. exportSchema is false, so no schema file is
 * written for this version.
 */
package cn.galrarex.spptool.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import cn.galrarex.spptool.data.local.dao.FastSendDao
import cn.galrarex.spptool.data.local.dao.WriteHistoryDao
import cn.galrarex.spptool.data.local.dao.XieSppMyDeviceDao
import cn.galrarex.spptool.data.local.entity.FastSend
import cn.galrarex.spptool.data.local.entity.WriteHistory
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice

@Database(entities = [XieSppMyDevice::class, FastSend::class, WriteHistory::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun myDeviceDao(): XieSppMyDeviceDao

    abstract fun fastSendDao(): FastSendDao

    abstract fun writeHistoryDao(): WriteHistoryDao
}
