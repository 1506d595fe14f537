package com.ixvevik.unreads

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garvonix.shared.models.Unread

@Dao
interface UnreadsDao {
    @Query("SELECT * FROM unreads")
    fun getAllUnreads(): List<Unread>

    @Query("SELECT * FROM unreads")
    fun getAllUnreadsLiveData(): LiveData<List<Unread>>

    /**
     * 0 when the table is empty.
     */
    @Query("SELECT IFNULL(SUM(unread_count), 0) FROM unreads")
    fun getTotalUnreadCount(): Int

    @Query("DELETE FROM unreads")
    fun deleteAllUnreads()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUnreads(unreads: List<Unread>)
}
