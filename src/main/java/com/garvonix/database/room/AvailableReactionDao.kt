/*
 * Room DAO for the available_reactions table: it bulk-inserts reactions, clears the table, and
 * lists every row sorted by name ascending.
 */
package com.garvonix.database.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garvonix.models.AvailableReaction

@Dao
interface AvailableReactionDao {
    /**
     * REPLACE: a reaction whose key is already stored overwrites that row instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReactions(availableReactions: List<@JvmSuppressWildcards AvailableReaction>)

    @Query("DELETE FROM available_reactions")
    fun deleteAvailableReactions()

    @Query("SELECT * FROM available_reactions ORDER BY name ASC ")
    fun getAllAvailableReactions(): List<AvailableReaction>
}
