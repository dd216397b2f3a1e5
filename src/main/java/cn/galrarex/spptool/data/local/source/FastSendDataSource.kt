/*
 * Wraps FastSendDao: reads come back as DAO-supplied LiveData, and each write is a suspend call
 * moved onto ioDispatcher, which is Dispatchers.IO unless another is passed in.
 */
package cn.galrarex.spptool.data.local.source

import androidx.lifecycle.LiveData
import cn.galrarex.spptool.data.local.dao.FastSendDao
import cn.galrarex.spptool.data.local.entity.FastSend
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FastSendDataSource(
    private val dao: FastSendDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Neither suspending nor moved to ioDispatcher; the DAO's LiveData is returned directly.
     */
    fun selectAll(): LiveData<List<FastSend>> = dao.selectAllObservable()

    suspend fun save(send: FastSend): Unit = withContext(ioDispatcher) { dao.save(send) }

    suspend fun delete(send: FastSend): Unit = withContext(ioDispatcher) { dao.delete(send) }

    suspend fun deleteAll(): Unit = withContext(ioDispatcher) { dao.deleteAll() }
}
