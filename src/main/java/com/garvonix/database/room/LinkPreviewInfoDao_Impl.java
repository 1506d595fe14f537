/*
 * Implements LinkPreviewInfoDao on a RoomDatabase. add binds a LinkPreviewInfo into a reusable
 * INSERT OR REPLACE statement inside a transaction. clearAll runs a shared DELETE statement the
 * same way. linkPreviewsAsync builds an IN query with one placeholder per url and hands it to the
 * invalidation tracker. The tracker re-runs the query and maps each row back to a LinkPreviewInfo
 * whenever the table changes while the LiveData is observed.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvonix.models.LinkPreviewInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class LinkPreviewInfoDao_Impl implements LinkPreviewInfoDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement. Its bind maps title, description, contentUrl and
   * imageUrl to placeholders 1 to 4, in the column order of the query.
   */
  private final EntityInsertionAdapter<LinkPreviewInfo> __insertionAdapterOfLinkPreviewInfo;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public LinkPreviewInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLinkPreviewInfo = new EntityInsertionAdapter<LinkPreviewInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LinkPreviewInfo` (`title`,`description`,`url`,`image`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkPreviewInfo value) {
        // bindString does not take null, so each nullable field is bound as SQL NULL instead.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        // The model's contentUrl is stored in the url column, and imageUrl in the image column.
        if (value.getContentUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
      }
    };
    // A shared statement is compiled once and handed out through acquire and release.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LinkPreviewInfo";
        return _query;
      }
    };
  }

  @Override
  public void add(final LinkPreviewInfo linkPreviewInfo) {
    // Room throws here when this blocking call is made inside a suspending transaction on this
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
    // finally then commits, or rolls back after a failure.
    try {
      __insertionAdapterOfLinkPreviewInfo.insert(linkPreviewInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it goes back
    // for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LinkPreviewInfo>> linkPreviewsAsync(final List<String> urls) {
    // The IN list gets one placeholder per url. For example, three urls give "IN (?,?,?)" with
    // _argCount 3, and an empty list gives "IN ()" with no arguments.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM LinkPreviewInfo WHERE url IN (");
    final int _inputSize = urls.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1, and each url takes the next index in list order, with a null
    // url bound as NULL.
    int _argIndex = 1;
    for (String _item : urls) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The LiveData watches the LinkPreviewInfo table. The Callable runs once when first observed
    // and again after each change, and false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"LinkPreviewInfo"}, false, new Callable<List<LinkPreviewInfo>>() {
      @Override
      public List<LinkPreviewInfo> call() throws Exception {
        // A new cursor is opened on each run and closed in finally, even when mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run rather than per row, and a missing column
          // throws.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          // The list is sized to the cursor's row count, so it never grows while filling.
          final List<LinkPreviewInfo> _result = new ArrayList<LinkPreviewInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LinkPreviewInfo _item_1;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpContentUrl;
            if (_cursor.isNull(_cursorIndexOfContentUrl)) {
              _tmpContentUrl = null;
            } else {
              _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            // Arguments follow the constructor's order: title, description, url, image.
            _item_1 = new LinkPreviewInfo(_tmpTitle,_tmpDescription,_tmpContentUrl,_tmpImageUrl);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same RoomSQLiteQuery is reused by every re-run, so it is released back to Room's pool
      // only when the Callable itself is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This DAO uses no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
