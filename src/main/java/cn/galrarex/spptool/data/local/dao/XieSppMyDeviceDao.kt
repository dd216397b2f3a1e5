/*
 * Room DAO for saved devices keyed by MAC address: a LiveData list, an upsert, and deletes by
 * entity, by MAC string or as a batch.
 */
package cn.galrarex.spptool.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice

@Dao
interface XieSppMyDeviceDao {
    /**
     * No ORDER BY, so callers get rows in no guaranteed order.
     */
    @Query("SELECT * FROM my_device")
    fun queryAll(): LiveData<List<XieSppMyDevice>>

    /**
     * Saving a MAC that is already stored replaces its name, remark and UUID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(device: XieSppMyDevice)

    @Delete
    fun delete(device: XieSppMyDevice)

    @Query("DELETE FROM my_device WHERE mac = :mac")
    fun delete(mac: String)

    @Delete
    fun deleteBatch(list: List<XieSppMyDevice>)
}
