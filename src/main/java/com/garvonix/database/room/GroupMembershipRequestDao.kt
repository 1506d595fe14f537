/*
 * Room DAO for GroupMembershipRequest rows keyed by group uuid. It covers bulk insert, update and
 * upsert, toggling is_enabled, deleting by a list of uuids, and reading. Reads come as LiveData or
 * Flow, which Room re-runs when the table changes, or as a plain synchronous list.
 */
package com.garvonix.database.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.garvonix.models.GroupMembershipRequest
import kotlinx.coroutines.flow.Flow

@Dao
interface GroupMembershipRequestDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(groupMembershipRequests: List<GroupMembershipRequest>)

    /**
     * Adds the requests not stored yet and overwrites the stored ones, in one transaction.
     */
    @Transaction
    fun upsert(groupMembershipRequests: List<GroupMembershipRequest>) {
        // insert with IGNORE adds only rows whose key is new and skips the rest. update then
        // rewrites the stored ones by primary key, so rows just added are rewritten with the same
        // values.
        insert(groupMembershipRequests)
        update(groupMembershipRequests)
    }

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(groupMembershipRequests: List<GroupMembershipRequest>)

    /**
     * IS also matches when both sides are NULL, unlike =.
     */
    @Query("update GroupMembershipRequest set is_enabled = :isEnabled where group_uuid is :uuid")
    fun updateGroupMembershipRequestIsEnabledWithUuid(uuid: String, isEnabled: Boolean)

    @Query("delete from GroupMembershipRequest where group_uuid in (:groupUuids)")
    fun removeBy(groupUuids: List<String>)

    /**
     * Room emits null here when no row matches the uuid.
     */
    @Query("select * from GroupMembershipRequest where group_uuid is :uuid")
    fun getGroupMembershipRequestWithUuid(uuid: String): LiveData<GroupMembershipRequest?>

    @Query("select * from GroupMembershipRequest where group_uuid is :uuid")
    fun groupMembershipRequestsFlow(uuid: String): Flow<List<GroupMembershipRequest>>

    @Query("select * from GroupMembershipRequest")
    fun all(): LiveData<List<GroupMembershipRequest>>

    @Query("select * from GroupMembershipRequest")
    fun allSynchronous(): List<GroupMembershipRequest>
}
