/*
 * Room DAO for recipient_count rows: inserts replace conflicting rows, uuid lookups come back
 * either blocking or as LiveData, and one call clears the table.
 */
package com.garvonix.database.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import com.garvonix.models.RecipientCount

@Dao
interface RecipientCountsDao {
    @Insert(onConflict = REPLACE)
    fun addRecipientCount(recipientCounts: List<RecipientCount>)

    /**
     * Runs on the calling thread; Room refuses main-thread queries unless the database allows
     * them.
     */
    @Query("SELECT * FROM recipient_count where uuid = :uuid")
    fun getCountsForUuidBlocking(uuid: String): List<RecipientCount>

    @Query("SELECT * FROM recipient_count where uuid = :uuid")
    fun getCountsForUuid(uuid: String): LiveData<List<RecipientCount>>

    @Query("DELETE FROM recipient_count")
    fun deleteAllCounts()
}
