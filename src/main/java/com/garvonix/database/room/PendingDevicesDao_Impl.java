/*
 * Stores, clears and observes pending_device rows for the PendingDevicesDao interface, using
 * Room's database object passed in. The constructor builds a reusable insert adapter and a shared
 * delete statement once. Writes run inside a transaction. Reads return LiveData that re-runs the
 * SELECT whenever the pending_device table is invalidated.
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

import com.garvonix.models.PendingDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PendingDevicesDao_Impl implements PendingDevicesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPendingDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPendingDevices;

  public PendingDevicesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a device whose id already exists overwrites the stored row instead
    // of failing.
    this.__insertionAdapterOfPendingDevice = new EntityInsertionAdapter<PendingDevice>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pending_device`(`id`,`label`,`phone_number`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingDevice value) {
        // Placeholders 1 to 3 follow the column order in the query; a null label or phone number
        // is stored as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneNumber());
        }
      }
    };
    // Shared statement compiled once and handed out through acquire/release, so repeated deletes
    // reuse it.
    this.__preparedStmtOfDeleteAllPendingDevices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pending_device";
        return _query;
      }
    };
  }

  @Override
  public void addPendingDevices(List<PendingDevice> pendingDevices) {
    // The whole list is written in one transaction: if any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPendingDevice.insert(pendingDevices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllPendingDevices() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPendingDevices.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement goes back for reuse even when the delete
      // fails.
      __preparedStmtOfDeleteAllPendingDevices.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PendingDevice>> getAllPendingDevices() {
    final String _sql = "SELECT * FROM pending_device";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time the pending_device table changes while the LiveData is
    // observed, emitting a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pending_device"}, new Callable<List<PendingDevice>>() {
      @Override
      public List<PendingDevice> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name, and an exception is thrown if a column is
          // absent from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          // Sized from the row count so the list does not grow while rows are added.
          final List<PendingDevice> _result = new ArrayList<PendingDevice>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingDevice _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _item = new PendingDevice(_tmpId,_tmpLabel,_tmpPhoneNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query object serves every re-run, so it is released only when the callable itself
      // is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
