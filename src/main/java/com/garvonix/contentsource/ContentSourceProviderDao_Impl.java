/*
 * Carries out ContentSourceProviderDao against a RoomDatabase. An insert adapter writes provider
 * rows, a shared statement clears the table, and the list query maps each joined provider and
 * linked-account row into a ContentSourceProviderWithLinkedAccountModel. Each write opens its own
 * transaction. deleteAndSaveContentSourceProviders wraps the base class's delete-then-save in an
 * outer transaction, so both inner transactions nest inside it and commit or roll back together.
 * The query is handed to Room's invalidation tracker, which reruns it whenever either joined table
 * changes while its LiveData is observed.
 */
package com.garvonix.contentsource;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ContentSourceProviderDao_Impl extends ContentSourceProviderDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement text and the column binding. Saving a provider whose
   * providerKey is already stored replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<ContentSourceProviderModel> __insertionAdapterOfContentSourceProviderModel;

  /**
   * One compiled DELETE statement is reused across calls: acquire hands it out and release returns
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContentSourceProviders;

  public ContentSourceProviderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentSourceProviderModel = new EntityInsertionAdapter<ContentSourceProviderModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `content_source_providers` (`providerKey`,`title`,`productShortDescription`,`productLongDescription`,`iconUrl`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentSourceProviderModel value) {
        // Binds in the order of the column list above, 1 to 5. Every field is a non-null Kotlin
        // String, so no column takes a null bind.
        stmt.bindString(1, value.getProviderKey());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getProductShortDescription());
        stmt.bindString(4, value.getProductLongDescription());
        stmt.bindString(5, value.getIconUrl());
      }
    };
    this.__preparedStmtOfDeleteContentSourceProviders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content_source_providers";
        return _query;
      }
    };
  }

  @Override
  public void saveContentSourceProviders(final List<ContentSourceProviderModel> contentSourceProviders) {
    // Room rejects this blocking call when it is made inside one of its coroutine transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the list row by row inside the one transaction, so a failure part way leaves none
      // of the list written. An empty list writes nothing.
      __insertionAdapterOfContentSourceProviderModel.insert(contentSourceProviders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAndSaveContentSourceProviders(final List<ContentSourceProviderModel> contentSourceProviders) {
    // The outer transaction makes the inner delete and insert transactions nested ones. If either
    // ends without success, the whole replace rolls back and the old providers stay.
    __db.beginTransaction();
    try {
      super.deleteAndSaveContentSourceProviders(contentSourceProviders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteContentSourceProviders() {
    __db.assertNotSuspendingTransaction();
    // If another caller is still holding the shared statement, acquire gives a fresh one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContentSourceProviders.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, including on failure, so later deletes can reuse the
      // statement.
      __preparedStmtOfDeleteContentSourceProviders.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ContentSourceProviderWithLinkedAccountModel>> getContentSourceProviders() {
    final String _sql = "SELECT * FROM content_source_providers LEFT JOIN linked_accounts_info ON providerKey = linked_account_providerKey ORDER BY title";
    // The query has no arguments, hence 0 bind slots. The same statement object serves every rerun
    // of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run is not wrapped in a transaction. The table names are both sides of the
    // join, so a change to either re-emits the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"content_source_providers","linked_accounts_info"}, false, new Callable<List<ContentSourceProviderWithLinkedAccountModel>>() {
      @Override
      public List<ContentSourceProviderWithLinkedAccountModel> call() throws Exception {
        // Runs on Room's query executor, never on the caller's thread. The cursor is not copied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the row loop. A missing column
          // throws IllegalArgumentException.
          final int _cursorIndexOfProviderKey = CursorUtil.getColumnIndexOrThrow(_cursor, "providerKey");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfProductShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productShortDescription");
          final int _cursorIndexOfProductLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "productLongDescription");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          // The linked_account_ prefix keeps these names apart from the provider's own, so the
          // joined row has no clashing providerKey columns.
          final int _cursorIndexOfProviderKey_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_account_providerKey");
          final int _cursorIndexOfProviderUID = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_account_providerUID");
          final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_account_isLinked");
          final int _cursorIndexOfAuthURL = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_account_authUrl");
          // Sized to the row count. The LEFT JOIN yields one row per provider, with or without an
          // account, ordered by title.
          final List<ContentSourceProviderWithLinkedAccountModel> _result = new ArrayList<ContentSourceProviderWithLinkedAccountModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContentSourceProviderWithLinkedAccountModel _item;
            final ContentSourceProviderModel _tmpContentSourceProviderModel;
            _tmpContentSourceProviderModel = new ContentSourceProviderModel(
                _cursor.getString(_cursorIndexOfProviderKey),
                _cursor.getString(_cursorIndexOfTitle),
                _cursor.getString(_cursorIndexOfProductShortDescription),
                _cursor.getString(_cursorIndexOfProductLongDescription),
                _cursor.getString(_cursorIndexOfIconUrl));
            final LinkedAccountInfoModel _tmpLinkedAccountInfoModel;
            // With no matching linked_accounts_info row the LEFT JOIN leaves all its columns null,
            // and the embedded object stays null.
            if (! (_cursor.isNull(_cursorIndexOfProviderKey_1) && _cursor.isNull(_cursorIndexOfProviderUID) && _cursor.isNull(_cursorIndexOfIsLinked) && _cursor.isNull(_cursorIndexOfAuthURL))) {
              final String _tmpProviderUID;
              // providerUID is the only nullable field of LinkedAccountInfoModel, so it alone is
              // null-checked. A row with a key, a null UID, isLinked 1 and an authUrl is not
              // all-null, so it builds an account with UID null and isLinked true.
              if (_cursor.isNull(_cursorIndexOfProviderUID)) {
                _tmpProviderUID = null;
              } else {
                _tmpProviderUID = _cursor.getString(_cursorIndexOfProviderUID);
              }
              _tmpLinkedAccountInfoModel = new LinkedAccountInfoModel(
                  _cursor.getString(_cursorIndexOfProviderKey_1),
                  _tmpProviderUID,
                  _cursor.getInt(_cursorIndexOfIsLinked) != 0,
                  _cursor.getString(_cursorIndexOfAuthURL));
            } else {
              _tmpLinkedAccountInfoModel = null;
            }
            _item = new ContentSourceProviderWithLinkedAccountModel(_tmpContentSourceProviderModel, _tmpLinkedAccountInfoModel);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so an exception during mapping still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query statement is shared by every rerun, so it goes back to Room's pool only when
        // this callable is collected.
        _statement.release();
      }
    });
  }
}
