/*
 * Room queries for the pending_device table: bulk insert, clearing every row, and an observable
 * read of all rows.
 */
package com.garvonix.database.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garvonix.models.PendingDevice

@Dao
interface PendingDevicesDao {

    /**
     * A row whose key clashes with a stored row overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addPendingDevices(pendingDevices: List<PendingDevice?>)

    @Query("DELETE FROM pending_device")
    fun deleteAllPendingDevices()

    @Query("SELECT * FROM pending_device")
    fun getAllPendingDevices(): LiveData<List<PendingDevice>>
}
