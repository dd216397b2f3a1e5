/*
 * Process-wide holder that builds one Room database file, spp.db, and one data source per table on
 * first request, then returns the same instances. Every accessor is synchronized on this object,
 * so concurrent first calls cannot build two databases or two copies of a source. Each data-source
 * getter calls getDatabase, which takes the same lock again reentrantly.
 */
package cn.galrarex.spptool.data.local

import android.content.Context
import androidx.room.Room
import cn.galrarex.spptool.data.local.source.FastSendDataSource
import cn.galrarex.spptool.data.local.source.XieSppMyDeviceDataSource
import cn.galrarex.spptool.data.local.source.XieSppWriteHistoryDataSource

/**
 * 各数据源共用一个数据库
 */
object DataSourceManager {
    private var database: AppDatabase? = null
    private var myDeviceDataSource: XieSppMyDeviceDataSource? = null
    private var fastSendDataSource: FastSendDataSource? = null
    private var writeHistoryDataSource: XieSppWriteHistoryDataSource? = null

    @Synchronized
    private fun getDatabase(context: Context): AppDatabase {
        // Only the application context goes to Room, so passing an Activity does not tie the
        // database to it; also stores the new instance before it is returned.
        return database ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "spp.db")
            .build().also { database = it }
    }

    @Synchronized
    fun getMyDeviceDataSource(context: Context): XieSppMyDeviceDataSource {
        // Once cached, the context argument is ignored and the same source is returned to every
        // caller.
        return myDeviceDataSource ?: XieSppMyDeviceDataSource(getDatabase(context).myDeviceDao()).also { myDeviceDataSource = it }
    }

    @Synchronized
    fun getFastSendDataSource(context: Context): FastSendDataSource {
        return fastSendDataSource ?: FastSendDataSource(getDatabase(context).fastSendDao()).also { fastSendDataSource = it }
    }

    @Synchronized
    fun getWriteHistoryDataSource(context: Context): XieSppWriteHistoryDataSource {
        return writeHistoryDataSource ?: XieSppWriteHistoryDataSource(getDatabase(context).writeHistoryDao()).also { writeHistoryDataSource = it }
    }
}
