/*
 * Room DAO for rewriting the navigation tree: three deletes empty the section, item and action
 * tables, and three batch inserts write lists, replacing any row whose key conflicts.
 */
package com.garvonix.database.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garvonix.shared.models.NavigationAction;
import com.garvonix.shared.models.NavigationItem;
import com.garvonix.shared.models.NavigationSection;

import java.util.List;

@Dao
public interface NavSectionRelationDao {

    @Query("DELETE FROM navigation_section")
    void clearSections();

    @Query("DELETE FROM navigation_item")
    void clearItems();

    @Query("DELETE FROM navigation_action")
    void clearActions();

    /**
     * Writes navigation_section rows only; items and actions must go through addItems and
     * addActions.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAll(List<NavigationSection> navigationSections);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addItems(List<NavigationItem> navigationItems);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addActions(List<NavigationAction> navigationActions);
}
