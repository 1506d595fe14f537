/*
 * Stores group membership requests, each matched by group_uuid and carrying a request count and an
 * enabled flag kept as 1 or 0. The write methods insert, update,
 * updateGroupMembershipRequestIsEnabledWithUuid and removeBy each run in their own transaction,
 * and upsert wraps the interface's default logic in one transaction. Reads come in three forms: a
 * blocking list, LiveData that re-queries whenever the table changes, and a coroutine Flow that
 * does the same. Lookups by uuid use the SQL IS operator, so a null uuid matches rows whose
 * group_uuid is NULL.
 */
package com.garvonix.database.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvonix.models.GroupMembershipRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupMembershipRequestDao_Impl implements GroupMembershipRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroupMembershipRequest> __insertionAdapterOfGroupMembershipRequest;

  private final EntityDeletionOrUpdateAdapter<GroupMembershipRequest> __updateAdapterOfGroupMembershipRequest;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupMembershipRequestIsEnabledWithUuid;

  // Each adapter and shared statement is built once here and tied to this database.
  public GroupMembershipRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMembershipRequest = new EntityInsertionAdapter<GroupMembershipRequest>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that conflicts on a unique or primary key and leaves the stored
        // row unchanged, so insert never overwrites an existing request.
        return "INSERT OR IGNORE INTO `GroupMembershipRequest` (`group_uuid`,`request_count`,`is_enabled`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMembershipRequest value) {
        if (value.getGroupUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupUuid());
        }
        stmt.bindLong(2, value.getRequestCount());
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__updateAdapterOfGroupMembershipRequest = new EntityDeletionOrUpdateAdapter<GroupMembershipRequest>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on group_uuid, bound a second time at index 4; OR IGNORE skips
        // a row whose update would break a constraint instead of aborting the batch.
        return "UPDATE OR IGNORE `GroupMembershipRequest` SET `group_uuid` = ?,`request_count` = ?,`is_enabled` = ? WHERE `group_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMembershipRequest value) {
        if (value.getGroupUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupUuid());
        }
        stmt.bindLong(2, value.getRequestCount());
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // With a null uuid, the WHERE test group_uuid = NULL is never true, so that entity updates
        // nothing.
        if (value.getGroupUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroupUuid());
        }
      }
    };
    this.__preparedStmtOfUpdateGroupMembershipRequestIsEnabledWithUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS, unlike =, treats NULL as equal to NULL, so a null uuid updates the rows whose
        // group_uuid is NULL.
        final String _query = "update GroupMembershipRequest set is_enabled = ? where group_uuid is ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<GroupMembershipRequest> groupMembershipRequests) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMembershipRequest.insert(groupMembershipRequests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<GroupMembershipRequest> groupMembershipRequests) {
    // Runs the interface's default upsert with this DAO as receiver inside one transaction, so the
    // writes it makes commit together or roll back together if it throws.
    __db.beginTransaction();
    try {
      GroupMembershipRequestDao.DefaultImpls.upsert(GroupMembershipRequestDao_Impl.this, groupMembershipRequests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<GroupMembershipRequest> groupMembershipRequests) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element; an entry with no matching uuid changes
      // nothing and raises no error.
      __updateAdapterOfGroupMembershipRequest.handleMultiple(groupMembershipRequests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroupMembershipRequestIsEnabledWithUuid(final String uuid, final boolean isEnabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupMembershipRequestIsEnabledWithUuid.acquire();
    // Parameters follow the SQL order: the flag goes to index 1 and the uuid to index 2, the
    // reverse of the method's argument order.
    int _argIndex = 1;
    final int _tmp;
    _tmp = isEnabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupMembershipRequestIsEnabledWithUuid.release(_stmt);
    }
  }

  @Override
  public void removeBy(final List<String> groupUuids) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built per call with one placeholder per uuid, for example three uuids give in
    // (?,?,?). Because the text changes with the list size, the statement is compiled fresh and
    // not shared.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from GroupMembershipRequest where group_uuid in (");
    final int _inputSize = groupUuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each uuid binds to the next index in list order, starting at 1; a null entry is bound as
    // NULL, which IN never matches, so it deletes nothing.
    for (String _item : groupUuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<GroupMembershipRequest> getGroupMembershipRequestWithUuid(final String uuid) {
    final String _sql = "select * from GroupMembershipRequest where group_uuid is ?";
    // The bound query is captured by the Callable below and re-executed on every refresh, so it
    // cannot be released at the end of this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // The LiveData watches the GroupMembershipRequest table and re-runs call() whenever a write
    // invalidates it; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"GroupMembershipRequest"}, false, new Callable<GroupMembershipRequest>() {
      @Override
      public GroupMembershipRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "group_uuid");
          final int _cursorIndexOfRequestCount = CursorUtil.getColumnIndexOrThrow(_cursor, "request_count");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final GroupMembershipRequest _result;
          // Only the first matching row is used, and with no match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpGroupUuid;
            if (_cursor.isNull(_cursorIndexOfGroupUuid)) {
              _tmpGroupUuid = null;
            } else {
              _tmpGroupUuid = _cursor.getString(_cursorIndexOfGroupUuid);
            }
            final int _tmpRequestCount;
            _tmpRequestCount = _cursor.getInt(_cursorIndexOfRequestCount);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _result = new GroupMembershipRequest(_tmpGroupUuid,_tmpRequestCount,_tmpIsEnabled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage collected, since every
      // refresh reuses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<GroupMembershipRequest>> groupMembershipRequestsFlow(final String uuid) {
    final String _sql = "select * from GroupMembershipRequest where group_uuid is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // The Flow emits a fresh list each time the table is written, re-running call() with the same
    // bound query; the list is empty when no row matches.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"GroupMembershipRequest"}, new Callable<List<GroupMembershipRequest>>() {
      @Override
      public List<GroupMembershipRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "group_uuid");
          final int _cursorIndexOfRequestCount = CursorUtil.getColumnIndexOrThrow(_cursor, "request_count");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final List<GroupMembershipRequest> _result = new ArrayList<GroupMembershipRequest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GroupMembershipRequest _item;
            final String _tmpGroupUuid;
            if (_cursor.isNull(_cursorIndexOfGroupUuid)) {
              _tmpGroupUuid = null;
            } else {
              _tmpGroupUuid = _cursor.getString(_cursorIndexOfGroupUuid);
            }
            final int _tmpRequestCount;
            _tmpRequestCount = _cursor.getInt(_cursorIndexOfRequestCount);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            // is_enabled reads as true for any nonzero stored value.
            _tmpIsEnabled = _tmp != 0;
            _item = new GroupMembershipRequest(_tmpGroupUuid,_tmpRequestCount,_tmpIsEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Same refresh behaviour as the LiveData above but over the whole table, with no ORDER BY, so
  // row order is whatever SQLite returns.
  @Override
  public LiveData<List<GroupMembershipRequest>> all() {
    final String _sql = "select * from GroupMembershipRequest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"GroupMembershipRequest"}, false, new Callable<List<GroupMembershipRequest>>() {
      @Override
      public List<GroupMembershipRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "group_uuid");
          final int _cursorIndexOfRequestCount = CursorUtil.getColumnIndexOrThrow(_cursor, "request_count");
          final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
          final List<GroupMembershipRequest> _result = new ArrayList<GroupMembershipRequest>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupMembershipRequest _item;
            final String _tmpGroupUuid;
            if (_cursor.isNull(_cursorIndexOfGroupUuid)) {
              _tmpGroupUuid = null;
            } else {
              _tmpGroupUuid = _cursor.getString(_cursorIndexOfGroupUuid);
            }
            final int _tmpRequestCount;
            _tmpRequestCount = _cursor.getInt(_cursorIndexOfRequestCount);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _item = new GroupMembershipRequest(_tmpGroupUuid,_tmpRequestCount,_tmpIsEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of all(): it runs once on the calling thread and frees the cursor and
  // pooled query in finally.
  @Override
  public List<GroupMembershipRequest> allSynchronous() {
    final String _sql = "select * from GroupMembershipRequest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "group_uuid");
      final int _cursorIndexOfRequestCount = CursorUtil.getColumnIndexOrThrow(_cursor, "request_count");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
      final List<GroupMembershipRequest> _result = new ArrayList<GroupMembershipRequest>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupMembershipRequest _item;
        final String _tmpGroupUuid;
        if (_cursor.isNull(_cursorIndexOfGroupUuid)) {
          _tmpGroupUuid = null;
        } else {
          _tmpGroupUuid = _cursor.getString(_cursorIndexOfGroupUuid);
        }
        final int _tmpRequestCount;
        _tmpRequestCount = _cursor.getInt(_cursorIndexOfRequestCount);
        final boolean _tmpIsEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
        _tmpIsEnabled = _tmp != 0;
        _item = new GroupMembershipRequest(_tmpGroupUuid,_tmpRequestCount,_tmpIsEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No external type converters are needed, since every column maps to a string, int or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
