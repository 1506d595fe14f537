/*
 * Room DAO for cached link previews: it adds one, clears all, and observes the previews for a set
 * of urls.
 */
package com.garvonix.database.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garvonix.models.LinkPreviewInfo

@Dao
interface LinkPreviewInfoDao {
    /**
     * A preview of an already stored url replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(linkPreviewInfo: LinkPreviewInfo)

    @Query("DELETE FROM LinkPreviewInfo")
    fun clearAll()

    /**
     * The LiveData re-runs the query whenever the LinkPreviewInfo table changes.
     */
    @Query("SELECT * FROM LinkPreviewInfo WHERE url IN (:urls)")
    fun linkPreviewsAsync(urls: List<String>): LiveData<List<LinkPreviewInfo>>
}
