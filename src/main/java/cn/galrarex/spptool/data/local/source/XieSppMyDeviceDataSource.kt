/*
 * Gives coroutine access to stored XieSppMyDevice records: every write switches to ioDispatcher
 * (Dispatchers.IO by default) before calling the DAO, while queryAll hands back the DAO's LiveData
 * unchanged.
 */
package cn.galrarex.spptool.data.local.source

import androidx.lifecycle.LiveData
import cn.galrarex.spptool.data.local.dao.XieSppMyDeviceDao
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class XieSppMyDeviceDataSource(
    private val dao: XieSppMyDeviceDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun save(device: XieSppMyDevice): Unit = withContext(ioDispatcher) { dao.insertOrReplace(device) }

    suspend fun delete(device: XieSppMyDevice): Unit = withContext(ioDispatcher) { dao.delete(device) }

    /**
     * Overload that deletes by MAC string, so callers need no entity object.
     */
    suspend fun delete(mac: String): Unit = withContext(ioDispatcher) { dao.delete(mac) }

    fun queryAll(): LiveData<List<XieSppMyDevice>> = dao.queryAll()

    /**
     * The whole list goes to the DAO in one call, and an empty list is forwarded as is.
     */
    suspend fun deleteBatch(list: List<XieSppMyDevice>): Unit = withContext(ioDispatcher) { dao.deleteBatch(list) }
}
