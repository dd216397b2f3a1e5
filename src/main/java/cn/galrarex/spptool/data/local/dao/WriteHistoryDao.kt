/*
 * Room DAO for the write history: a LiveData stream and a blocking one-off read in the same order,
 * plus insert, single and batch delete, and clear-all.
 */
package cn.galrarex.spptool.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import cn.galrarex.spptool.data.local.entity.WriteHistory

@Dao
interface WriteHistoryDao {
    /**
     * Entries with the same time are ordered by id, so the higher id comes first.
     */
    @Query("SELECT * FROM write_history ORDER BY time DESC, id DESC")
    fun selectAllObservable(): LiveData<List<WriteHistory>>

    /** 最新的在前 */
    @Query("SELECT * FROM write_history ORDER BY time DESC, id DESC")
    fun selectAll(): List<WriteHistory>

    @Insert
    fun insert(history: WriteHistory)

    @Delete
    fun delete(history: WriteHistory)

    /**
     * Room matches each item by primary key, so only the id of each entry decides which rows are
     * removed.
     */
    @Delete
    fun deleteBatch(list: List<WriteHistory>)

    @Query("DELETE FROM write_history")
    fun deleteAll()
}
