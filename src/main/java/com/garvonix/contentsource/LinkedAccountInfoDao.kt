/*
 * Writes the stored linked-account rows: it can upsert a list, delete all of them, or replace all
 * of them in one transaction.
 */
package com.garvonix.contentsource

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class LinkedAccountInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveLinkedAccountsInfo(linkedAccountsInfo: List<LinkedAccountInfoModel>)

    @Query("DELETE FROM linked_accounts_info")
    abstract fun deleteLinkedAccountsInfo()

    /**
     * Replaces the stored linked-account rows with the given list in one transaction.
     */
    @Transaction
    open fun deleteAndSaveLinkedAccountsInfo(linkedAccountsInfo: List<LinkedAccountInfoModel>) {
        // The delete runs first, so rows missing from the new list disappear. If the list repeats
        // a key, the insert's REPLACE keeps the later row.
        deleteLinkedAccountsInfo()
        saveLinkedAccountsInfo(linkedAccountsInfo)
    }
}
