/*
 * Room DAO for quick-send commands: a LiveData list ordered oldest first by addTime, plus save,
 * single delete and clear-all.
 */
package cn.galrarex.spptool.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.galrarex.spptool.data.local.entity.FastSend

@Dao
interface FastSendDao {
    @Query("SELECT * FROM fast_send ORDER BY addTime ASC")
    fun selectAllObservable(): LiveData<List<FastSend>>

    /**
     * REPLACE makes save an upsert on id: id 0 gets a newly generated row, an existing id has its
     * row overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(send: FastSend)

    @Delete
    fun delete(send: FastSend)

    @Query("DELETE FROM fast_send")
    fun deleteAll()
}
