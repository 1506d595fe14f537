/*
 * Room access for the PreferredLanguageTranslationPreferences table, whose rows hold an int key,
 * an isOn flag and a Map<String, Integer> of target languages stored as text through
 * MapTypeConverter. Writes go through CoroutinesRoom.execute inside a transaction. The two updates
 * have no WHERE, so each one sets its column on every row. getPreferences reads the first row
 * once, or null if the table is empty, and listenForTranslationPreferences runs the same read
 * again each time the table changes.
 */
package com.garvonix.features.translations;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreferredLanguageTranslationPreferencesDao_Impl implements PreferredLanguageTranslationPreferencesDao {
  // The database every statement and transaction here runs against.
  private final RoomDatabase __db;

  // Binds one entity into an INSERT OR REPLACE, so a row whose key already exists is replaced
  // rather than rejected.
  private final EntityInsertionAdapter<PreferredLanguageTranslationPreferences> __insertionAdapterOfPreferredLanguageTranslationPreferences;

  // The same converter turns the map to text on writes and back on reads, so the stored format
  // stays in one place.
  private final MapTypeConverter __mapTypeConverter = new MapTypeConverter();

  // Shared statements are taken with acquire and handed back with release, so one compiled
  // statement is reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTargetLanguageCodes;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsOn;

  public PreferredLanguageTranslationPreferencesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreferredLanguageTranslationPreferences = new EntityInsertionAdapter<PreferredLanguageTranslationPreferences>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PreferredLanguageTranslationPreferences` (`key`,`isOn`,`targetLanguages`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreferredLanguageTranslationPreferences value) {
        stmt.bindLong(1, value.getKey());
        // SQLite has no boolean type, so isOn is stored as 1 or 0.
        final int _tmp = value.isOn() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final String _tmp_1 = __mapTypeConverter.toString(value.getTargetLanguages());
        // A null from the converter is stored as SQL NULL.
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfUpdateTargetLanguageCodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this writes the same map into every row.
        final String _query = "UPDATE PreferredLanguageTranslationPreferences SET targetLanguages = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsOn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PreferredLanguageTranslationPreferences SET isOn = ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsertTranslationPreferences(
      final PreferredLanguageTranslationPreferences preferredLanguageTranslationPreferences,
      final Continuation<? super Unit> $completion) {
    // The write runs through Room's coroutine support as a suspending call, which completes with
    // Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPreferredLanguageTranslationPreferences.insert(preferredLanguageTranslationPreferences);
          // Marking success before endTransaction commits the insert; if insert throws, this is
          // skipped and the transaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateTargetLanguageCodes(final Map<String, Integer> targetLanguageCodes,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Taken before the transaction and released in the finally, after endTransaction, so it is
        // returned even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTargetLanguageCodes.acquire();
        int _argIndex = 1;
        // The map is converted and bound first, so a null map sets targetLanguages to NULL in
        // every row.
        final String _tmp = __mapTypeConverter.toString(targetLanguageCodes);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateTargetLanguageCodes.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateIsOn(final boolean isOn, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsOn.acquire();
        int _argIndex = 1;
        // The flag is bound as 1 or 0 to match how the insert stores it.
        final int _tmp = isOn ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateIsOn.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getPreferences(
      final Continuation<? super PreferredLanguageTranslationPreferences> $completion) {
    // limit 1 reads at most one row, and with several rows the query does not fix which one.
    final String _sql = "select * from PreferredLanguageTranslationPreferences limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets a cancelled coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PreferredLanguageTranslationPreferences>() {
      @Override
      public PreferredLanguageTranslationPreferences call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is absent rather than reading a wrong index.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfIsOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isOn");
          final int _cursorIndexOfTargetLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "targetLanguages");
          final PreferredLanguageTranslationPreferences _result;
          // An empty table makes moveToFirst false, so the result is null.
          if(_cursor.moveToFirst()) {
            final int _tmpKey;
            _tmpKey = _cursor.getInt(_cursorIndexOfKey);
            final boolean _tmpIsOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOn);
            // Any nonzero stored value reads as true.
            _tmpIsOn = _tmp != 0;
            final Map<String, Integer> _tmpTargetLanguages;
            final String _tmp_1;
            // A NULL column is passed to the converter as null, and whatever it returns becomes
            // the map.
            if (_cursor.isNull(_cursorIndexOfTargetLanguages)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTargetLanguages);
            }
            _tmpTargetLanguages = __mapTypeConverter.fromString(_tmp_1);
            _result = new PreferredLanguageTranslationPreferences(_tmpKey,_tmpIsOn,_tmpTargetLanguages);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // This one-shot query closes its cursor and releases its statement on every call,
          // including when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<PreferredLanguageTranslationPreferences> listenForTranslationPreferences() {
    final String _sql = "select * from PreferredLanguageTranslationPreferences limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable again whenever the named table is invalidated and emits the new
    // result, which is null when the table is empty.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PreferredLanguageTranslationPreferences"}, new Callable<PreferredLanguageTranslationPreferences>() {
      @Override
      public PreferredLanguageTranslationPreferences call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfIsOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isOn");
          final int _cursorIndexOfTargetLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "targetLanguages");
          final PreferredLanguageTranslationPreferences _result;
          if(_cursor.moveToFirst()) {
            final int _tmpKey;
            _tmpKey = _cursor.getInt(_cursorIndexOfKey);
            final boolean _tmpIsOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOn);
            _tmpIsOn = _tmp != 0;
            final Map<String, Integer> _tmpTargetLanguages;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTargetLanguages)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTargetLanguages);
            }
            _tmpTargetLanguages = __mapTypeConverter.fromString(_tmp_1);
            _result = new PreferredLanguageTranslationPreferences(_tmpKey,_tmpIsOn,_tmpTargetLanguages);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement is reused on every later run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released only when this callable is finalized.
        _statement.release();
      }
    });
  }

  // The DAO declares no extra type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
