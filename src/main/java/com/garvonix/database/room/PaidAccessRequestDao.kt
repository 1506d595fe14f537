/*
 * Room DAO for paid_access_request: single and bulk inserts overwrite rows whose key clashes, and
 * the read returns every row as LiveData that re-emits when the table changes.
 */
package com.garvonix.database.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garvonix.shared.models.PaidAccessRequest

@Dao
interface PaidAccessRequestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAccessRequest(paidAccessRequest: PaidAccessRequest)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addAccessRequests(paidAccessRequests: List<PaidAccessRequest>)

    @Query("SELECT * FROM paid_access_request")
    fun getAccessRequests(): LiveData<List<PaidAccessRequest>>
}
