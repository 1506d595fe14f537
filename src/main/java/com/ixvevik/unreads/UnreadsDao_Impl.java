package com.ixvevik.unreads;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvonix.shared.models.Unread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class UnreadsDao_Impl implements UnreadsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Unread> __insertionAdapterOfUnread;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUnreads;

  public UnreadsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnread = new EntityInsertionAdapter<Unread>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `unreads` (`parent`,`type`,`id`,`unread_count`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Unread value) {
        if (value.getParent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParent());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindString(3, value.getId());
        if (value.getUnreadCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUnreadCount());
        }
      }
    };
    this.__preparedStmtOfDeleteAllUnreads = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM unreads";
        return _query;
      }
    };
  }

  @Override
  public void deleteAllUnreads() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUnreads.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUnreads.release(_stmt);
    }
  }

  @Override
  public void saveUnreads(final List<Unread> unreads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnread.insert(unreads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Unread> getAllUnreads() {
    final String _sql = "SELECT * FROM unreads";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readUnreads(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Unread>> getAllUnreadsLiveData() {
    final String _sql = "SELECT * FROM unreads";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"unreads"}, false, new Callable<List<Unread>>() {
      @Override
      public List<Unread> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readUnreads(_cursor);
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

  @Override
  public int getTotalUnreadCount() {
    final String _sql = "SELECT IFNULL(SUM(unread_count), 0) FROM unreads";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Unread> __readUnreads(final Cursor _cursor) {
    final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
    final List<Unread> _result = new ArrayList<Unread>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Unread _item;
      final String _tmpParent;
      if (_cursor.isNull(_cursorIndexOfParent)) {
        _tmpParent = null;
      } else {
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
      }
      final String _tmpType;
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = _cursor.getString(_cursorIndexOfType);
      }
      final String _tmpId;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getString(_cursorIndexOfId);
      }
      final Integer _tmpUnreadCount;
      if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
        _tmpUnreadCount = null;
      } else {
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
      }
      _item = new Unread(_tmpParent,_tmpType,_tmpId,_tmpUnreadCount);
      _result.add(_item);
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
