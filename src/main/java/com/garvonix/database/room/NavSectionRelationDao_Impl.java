/*
 * Implements NavSectionRelationDao on top of a RoomDatabase by holding one insertion adapter per
 * navigation table and one reusable DELETE statement per table. Each insert method hands its whole
 * list to the matching adapter, which binds every entity's fields into an INSERT OR REPLACE
 * statement. Each public method opens and commits its own transaction, so a clear followed by an
 * add on the same table are two separate commits. Callers needing the delete-and-refill to appear
 * as a single change have to wrap the calls in an outer transaction themselves.
 */
package com.garvonix.database.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvonix.shared.models.NavigationAction;
import com.garvonix.shared.models.NavigationItem;
import com.garvonix.shared.models.NavigationSection;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NavSectionRelationDao_Impl implements NavSectionRelationDao {
  // Owns the transactions every method runs in and is the database the adapters and statements
  // compile against.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<NavigationAction> __insertionAdapterOfNavigationAction;

  private final EntityInsertionAdapter<NavigationItem> __insertionAdapterOfNavigationItem;

  private final EntityInsertionAdapter<NavigationSection> __insertionAdapterOfNavigationSection;

  private final SharedSQLiteStatement __preparedStmtOfClearSections;

  private final SharedSQLiteStatement __preparedStmtOfClearItems;

  private final SharedSQLiteStatement __preparedStmtOfClearActions;

  public NavSectionRelationDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfNavigationAction = new EntityInsertionAdapter<NavigationAction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `navigation_action` (`key`,`label`,`section_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavigationAction value) {
        // SupportSQLiteStatement.bindString cannot take null, so a missing key is bound as SQL
        // NULL instead; the same pattern guards every nullable string below.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        // The section id is written as a plain long, so an action with an unset id is stored with
        // whatever numeric value the getter returns.
        stmt.bindLong(3, value.getSectionId());
      }
    };
    this.__insertionAdapterOfNavigationItem = new EntityInsertionAdapter<NavigationItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `navigation_item` (`item_type`,`section_id`,`id`,`uuid`,`display_name`,`has_limited_send_functionality`,`group_membership_requests_count`,`type`,`avatar_id`,`svg_url`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavigationItem value) {
        // Parameters are bound by 1-based position and must follow the column order of the INSERT
        // above, or values land in the wrong columns.
        stmt.bindLong(1, value.getItemType());
        stmt.bindLong(2, value.getSectionId());
        stmt.bindLong(3, value.id);
        if (value.uuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uuid);
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayName());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.getHasLimitedSendFunctionality() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getGroupMembershipRequestsCount());
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        // The nested group avatar is flattened into the avatar_id and svg_url columns; when there
        // is no avatar both columns are NULL, so a row with avatar id 5 and no URL stores 5 and
        // NULL.
        final NavigationItem.GroupAvatar _tmpGroupAvatar = value.getGroupAvatar();
        if(_tmpGroupAvatar != null) {
          stmt.bindLong(9, _tmpGroupAvatar.getAvatarId());
          if (_tmpGroupAvatar.getSvgUrl() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpGroupAvatar.getSvgUrl());
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
      }
    };
    this.__insertionAdapterOfNavigationSection = new EntityInsertionAdapter<NavigationSection>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `navigation_section` (`index_name`,`key`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavigationSection value) {
        // The index goes into index_name, the column NavigationSectionDao sorts sections by.
        stmt.bindLong(1, value.getIndex());
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    // Each DELETE is compiled once and handed out through acquire and release, so repeated clears
    // reuse one prepared statement.
    this.__preparedStmtOfClearSections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM navigation_section";
        return _query;
      }
    };
    this.__preparedStmtOfClearItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM navigation_item";
        return _query;
      }
    };
    this.__preparedStmtOfClearActions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM navigation_action";
        return _query;
      }
    };
  }

  @Override
  public void addActions(final List<NavigationAction> navigationActions) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // a list is stored either completely or not at all; this holds for addAll and addItems too.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfNavigationAction.insert(navigationActions);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void addAll(final List<NavigationSection> navigationSections) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfNavigationSection.insert(navigationSections);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void addItems(final List<NavigationItem> navigationItems) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfNavigationItem.insert(navigationItems);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void clearActions() {
    this.db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block
    // after it ends, so it is returned for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearActions.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfClearActions.release(_stmt);
    }
  }

  @Override
  public void clearItems() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearItems.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfClearItems.release(_stmt);
    }
  }

  @Override
  public void clearSections() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearSections.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfClearSections.release(_stmt);
    }
  }
}
