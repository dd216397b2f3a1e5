/*
 * Stores write history and caps its length. insert adds the row, reads every row back, and deletes
 * those past a limit kept in MMKV. All of this runs in one withContext block on ioDispatcher.
 */
package cn.galrarex.spptool.data.local.source

import androidx.lifecycle.LiveData
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.data.local.dao.WriteHistoryDao
import cn.galrarex.spptool.data.local.entity.WriteHistory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class XieSppWriteHistoryDataSource(
    private val dao: WriteHistoryDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun selectAll(): LiveData<List<WriteHistory>> = dao.selectAllObservable()

    suspend fun insert(history: WriteHistory): Unit = withContext(ioDispatcher) {
        dao.insert(history)
        // 仅保留前 N 条历史
        val list = ArrayList<WriteHistory>()
        // The limit is 15 when the key is unset. With 20 rows, indexes 15 to 19 are collected and
        // 5 rows are deleted. A limit of 0 or less removes every row, including the new one.
        val size = MyApp.mmkv().decodeInt("write_history_records_size", 15)
        // Which rows survive depends on the order in which dao.selectAll returns them.
        dao.selectAll().forEachIndexed { index, h ->
            if (index >= size) list.add(h)
        }
        // Skip the DAO call when no row exceeds the limit.
        if (list.isNotEmpty()) dao.deleteBatch(list)
    }

    suspend fun delete(history: WriteHistory): Unit = withContext(ioDispatcher) { dao.delete(history) }

    suspend fun deleteAll(): Unit = withContext(ioDispatcher) { dao.deleteAll() }
}
