/*
 * Reads and writes the available_reactions table through a Room database. The constructor builds a
 * reusable insert adapter and a shared delete statement, and insertReactions and
 * deleteAvailableReactions run these inside transactions. getAllAvailableReactions maps every row
 * back into an AvailableReaction. Skin tones live in one text column, so the single converter
 * instance turns the list into a string on write and back into a list on read.
 */
package com.garvonix.database.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvonix.models.AvailableReaction;
import com.garvonix.models.AvailableSkinTone;
import com.garvonix.models.AvailableSkinToneTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AvailableReactionDao_Impl implements AvailableReactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AvailableReaction> __insertionAdapterOfAvailableReaction;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAvailableReactions;

  // One converter instance serves both bind and the read loop, so writes and reads use the same
  // string format for skin tones.
  private final AvailableSkinToneTypeConverter __availableSkinToneTypeConverter = new AvailableSkinToneTypeConverter();

  public AvailableReactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAvailableReaction = new EntityInsertionAdapter<AvailableReaction>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is deleted and the new
        // one written, so re-inserting an existing reaction overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `available_reactions` (`name`,`unicode`,`is_active`,`availableSkinTones`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AvailableReaction value) {
        // Placeholders are 1-based and follow the column order in the query above; a null field is
        // bound as SQL NULL rather than skipped, so every index gets a value.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getUnicode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnicode());
        }
        final int _tmp;
        // is_active is stored as an integer: true becomes 1, false becomes 0.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        _tmp_1 = __availableSkinToneTypeConverter.availableSkinTonesToString(value.getAvailableSkinTones());
        // A null result from the converter is stored as SQL NULL.
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAvailableReactions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM available_reactions";
        return _query;
      }
    };
  }

  @Override
  public void insertReactions(final List<AvailableReaction> availableReactions) {
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction: if any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the batch back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAvailableReaction.insert(availableReactions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAvailableReactions() {
    __db.assertNotSuspendingTransaction();
    // The shared delete statement is borrowed here and handed back in the finally block, so it
    // returns for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAvailableReactions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAvailableReactions.release(_stmt);
    }
  }

  @Override
  public List<AvailableReaction> getAllAvailableReactions() {
    // Rows come back sorted by name, ascending; getColumnIndexOrThrow fails fast if SELECT * lacks
    // one of the four expected columns.
    final String _sql = "SELECT * FROM available_reactions ORDER BY name ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUnicode = CursorUtil.getColumnIndexOrThrow(_cursor, "unicode");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfAvailableSkinTones = CursorUtil.getColumnIndexOrThrow(_cursor, "availableSkinTones");
      final List<AvailableReaction> _result = new ArrayList<AvailableReaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AvailableReaction _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUnicode;
        if (_cursor.isNull(_cursorIndexOfUnicode)) {
          _tmpUnicode = null;
        } else {
          _tmpUnicode = _cursor.getString(_cursorIndexOfUnicode);
        }
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        _tmpIsActive = _tmp != 0;
        final List<AvailableSkinTone> _tmpAvailableSkinTones;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAvailableSkinTones)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAvailableSkinTones);
        }
        _tmpAvailableSkinTones = __availableSkinToneTypeConverter.stringToAvailableSkinTones(_tmp_1);
        _item = new AvailableReaction(_tmpName,_tmpUnicode,_tmpIsActive,_tmpAvailableSkinTones);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list; the skin-tone converter is created in a field rather than supplied from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
