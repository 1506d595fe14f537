/*
 * Stores and reads `paid_access_request` rows. Writes go through one insertion adapter that
 * replaces any row with the same key, and each write call runs in its own transaction. Reads
 * return the whole table as `LiveData` that refreshes when the table changes.
 */
package com.garvonix.database.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvonix.shared.models.PaidAccessRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PaidAccessRequestDao_Impl implements PaidAccessRequestDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both write methods.
   */
  private final EntityInsertionAdapter<PaidAccessRequest> __insertionAdapterOfPaidAccessRequest;

  public PaidAccessRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaidAccessRequest = new EntityInsertionAdapter<PaidAccessRequest>(__db) {
      @Override
      public String createQuery() {
        // `OR REPLACE` makes an insert whose key already exists overwrite the old row instead of
        // failing.
        return "INSERT OR REPLACE INTO `paid_access_request` (`id`,`org_uuid`,`canUseName`,`requestAccess`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaidAccessRequest value) {
        stmt.bindLong(1, value.getId());
        // A `null` org UUID is stored as SQL NULL, not as a string.
        if (value.getOrgUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgUuid());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0 and read back with a nonzero test.
        _tmp = value.getCanUseName() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getRequestAccess() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
      }
    };
  }

  @Override
  public void addAccessRequest(final PaidAccessRequest request) {
    // Room rejects calling this blocking write from inside a coroutine-suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaidAccessRequest.insert(request);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is inserted in one transaction, so a failure part way through rolls back every
   * row of the call.
   */
  @Override
  public void addAccessRequests(final List<PaidAccessRequest> requests) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaidAccessRequest.insert(requests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<PaidAccessRequest>> getAccessRequests() {
    final String _sql = "SELECT * FROM paid_access_request";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `false` means the callback runs without a wrapping transaction, because only one table is
    // read.
    return __db.getInvalidationTracker().createLiveData(new String[] {"paid_access_request"}, false, new Callable<List<PaidAccessRequest>>() {
      @Override
      public List<PaidAccessRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrgUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "org_uuid");
          final int _cursorIndexOfCanUseName = CursorUtil.getColumnIndexOrThrow(_cursor, "canUseName");
          final int _cursorIndexOfRequestAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "requestAccess");
          final List<PaidAccessRequest> _result = new ArrayList<PaidAccessRequest>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaidAccessRequest _item;
            final String _tmpOrgUuid;
            _tmpOrgUuid = _cursor.getString(_cursorIndexOfOrgUuid);
            final boolean _tmpCanUseName;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCanUseName);
            _tmpCanUseName = _tmp != 0;
            final boolean _tmpRequestAccess;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRequestAccess);
            _tmpRequestAccess = _tmp_1 != 0;
            _item = new PaidAccessRequest(_tmpOrgUuid,_tmpCanUseName,_tmpRequestAccess);
            // The constructor takes no id, so the stored id is applied afterwards through the
            // setter.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement once the `LiveData` callback is no longer used.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
