/*
 * Reads every navigation section in ascending index_name order as LiveData, which Room re-runs
 * whenever observed tables change.
 */
package com.garvonix.database.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.garvonix.shared.models.NavSectionWrapper;

import java.util.List;

@Dao
public interface NavigationSectionDao {
    /**
     * The query runs inside one transaction, so each emitted list is read from a single consistent
     * snapshot.
     */
    @Transaction
    @Query("SELECT * FROM navigation_section ORDER BY index_name ASC")
    LiveData<List<NavSectionWrapper>> getAllNavigationWrappers();
}
