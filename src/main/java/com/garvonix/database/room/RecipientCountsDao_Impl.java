/*
 * Caches `recipient_count` rows, each holding a count and the time it was retrieved. Counts can be
 * bulk-inserted with replacement or all deleted, and each operation runs in a transaction. They
 * can be read by UUID either as `LiveData` or synchronously.
 */
package com.garvonix.database.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvonix.models.RecipientCount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecipientCountsDao_Impl implements RecipientCountsDao {
  private final RoomDatabase __db;

  /**
   * Binds all five columns; a `null` id, UUID or filter id is written as SQL NULL.
   */
  private final EntityInsertionAdapter<RecipientCount> __insertionAdapterOfRecipientCount;

  /**
   * Reusable compiled `DELETE`. It must be acquired before use and released afterwards so later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCounts;

  public RecipientCountsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecipientCount = new EntityInsertionAdapter<RecipientCount>(__db) {
      @Override
      public String createQuery() {
        // A row whose key already exists is replaced, so reinserting a count updates it in place.
        return "INSERT OR REPLACE INTO `recipient_count` (`id`,`uuid`,`filterId`,`count`,`timeRetrieved`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecipientCount value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getFilterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilterId());
        }
        // Count and retrieval time have no null check and are always bound as integers.
        stmt.bindLong(4, value.getCount());
        stmt.bindLong(5, value.getTimeRetrieved());
      }
    };
    this.__preparedStmtOfDeleteAllCounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recipient_count";
        return _query;
      }
    };
  }

  /**
   * All counts in the list are written in one transaction, so a failed insert leaves none of them
   * stored.
   */
  @Override
  public void addRecipientCount(final List<RecipientCount> counts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecipientCount.insert(counts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCounts() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released only after it ends, in the `finally`
    // block, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCounts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCounts.release(_stmt);
    }
  }

  @Override
  public LiveData<List<RecipientCount>> getCountsForUuid(final String uuid) {
    // With a `null` argument the condition `uuid = NULL` is never true in SQL, so no rows are
    // returned, not even rows whose UUID is NULL.
    final String _sql = "SELECT * FROM recipient_count where uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Re-queries whenever `recipient_count` changes. The bound UUID stays fixed for the life of
    // this `LiveData`.
    return __db.getInvalidationTracker().createLiveData(new String[] {"recipient_count"}, false, new Callable<List<RecipientCount>>() {
      @Override
      public List<RecipientCount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfTimeRetrieved = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRetrieved");
          // The cursor's row count sizes the list up front; a UUID with no rows yields an empty
          // list, never `null`.
          final List<RecipientCount> _result = new ArrayList<RecipientCount>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecipientCount _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            final String _tmpFilterId;
            _tmpFilterId = _cursor.getString(_cursorIndexOfFilterId);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final long _tmpTimeRetrieved;
            _tmpTimeRetrieved = _cursor.getLong(_cursorIndexOfTimeRetrieved);
            _item = new RecipientCount(_tmpId,_tmpUuid,_tmpFilterId,_tmpCount,_tmpTimeRetrieved);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every re-query, so it is released only when the callback is
      // finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous version of the UUID lookup; it returns the same rows immediately and must not be
   * called from inside a suspending transaction.
   */
  @Override
  public List<RecipientCount> getCountsForUuidBlocking(final String uuid) {
    final String _sql = "SELECT * FROM recipient_count where uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfTimeRetrieved = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRetrieved");
      final List<RecipientCount> _result = new ArrayList<RecipientCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecipientCount _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpFilterId;
        _tmpFilterId = _cursor.getString(_cursorIndexOfFilterId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpTimeRetrieved;
        _tmpTimeRetrieved = _cursor.getLong(_cursorIndexOfTimeRetrieved);
        _item = new RecipientCount(_tmpId,_tmpUuid,_tmpFilterId,_tmpCount,_tmpTimeRetrieved);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the `LiveData` variant, this statement is used once, so it goes back to the pool
      // together with the cursor.
      _statement.release();
    }
  }
}
