/*
 * Carries out LinkedAccountInfoDao against a RoomDatabase with a reusable upsert adapter and a
 * shared DELETE statement. Each of them runs in its own transaction.
 * deleteAndSaveLinkedAccountsInfo nests both inside an outer transaction, so the table is either
 * fully replaced or left as it was.
 */
package com.garvonix.contentsource;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class LinkedAccountInfoDao_Impl extends LinkedAccountInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LinkedAccountInfoModel> __insertionAdapterOfLinkedAccountInfoModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLinkedAccountsInfo;

  public LinkedAccountInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLinkedAccountInfoModel = new EntityInsertionAdapter<LinkedAccountInfoModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `linked_accounts_info` (`linked_account_providerKey`,`linked_account_providerUID`,`linked_account_isLinked`,`linked_account_authUrl`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkedAccountInfoModel value) {
        stmt.bindString(1, value.getProviderKey());
        // providerUID is nullable, so null is bound explicitly. Every other field is non-null and
        // is bound directly.
        if (value.getProviderUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProviderUID());
        }
        // Stored as 1 or 0, and read back as any non-zero integer meaning true.
        stmt.bindLong(3, value.isLinked() ? 1 : 0);
        stmt.bindString(4, value.getAuthURL());
      }
    };
    this.__preparedStmtOfDeleteLinkedAccountsInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM linked_accounts_info";
        return _query;
      }
    };
  }

  @Override
  public void saveLinkedAccountsInfo(final List<LinkedAccountInfoModel> linkedAccountsInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in the one transaction; an empty list writes nothing.
      __insertionAdapterOfLinkedAccountInfoModel.insert(linkedAccountsInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAndSaveLinkedAccountsInfo(final List<LinkedAccountInfoModel> linkedAccountsInfo) {
    __db.beginTransaction();
    try {
      // A failure in either nested write leaves this transaction unmarked, and the whole replace
      // rolls back.
      super.deleteAndSaveLinkedAccountsInfo(linkedAccountsInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLinkedAccountsInfo() {
    __db.assertNotSuspendingTransaction();
    // Reuses the compiled statement unless another caller holds it. It is released in finally,
    // after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLinkedAccountsInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLinkedAccountsInfo.release(_stmt);
    }
  }
}
