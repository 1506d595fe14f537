package com.garvonix.contentsource

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class ContentSourceProviderDao {

    /**
     * Every provider with its linked-account info, in title order; re-emits when either table
     * changes.
     */
    @Query("SELECT * FROM content_source_providers LEFT JOIN linked_accounts_info ON providerKey = linked_account_providerKey ORDER BY title")
    abstract fun getContentSourceProviders(): LiveData<List<ContentSourceProviderWithLinkedAccountModel>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveContentSourceProviders(contentSourceProviders: List<ContentSourceProviderModel>)

    /**
     * Deleting a provider also deletes its linked-account row (ON DELETE CASCADE).
     */
    @Query("DELETE FROM content_source_providers")
    abstract fun deleteContentSourceProviders()

    /**
     * Replaces the stored providers with the given list in one transaction.
     */
    @Transaction
    open fun deleteAndSaveContentSourceProviders(contentSourceProviders: List<ContentSourceProviderModel>) {
        deleteContentSourceProviders()
        saveContentSourceProviders(contentSourceProviders)
    }
}
