/*
 * Room access to the translation preferences table, read through limit 1 queries either once or as
 * a Flow, and written by a replace-on-conflict insert or by single-column updates.
 */
package com.garvonix.features.translations

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PreferredLanguageTranslationPreferencesDao {

    @Query("select * from PreferredLanguageTranslationPreferences limit 1")
    suspend fun getPreferences(): PreferredLanguageTranslationPreferences?

    /**
     * Emits the single stored row; null while none has been inserted.
     */
    @Query("select * from PreferredLanguageTranslationPreferences limit 1")
    fun listenForTranslationPreferences(): Flow<PreferredLanguageTranslationPreferences?>

    /**
     * REPLACE matches on the primary key, which defaults to 1, so inserting again overwrites the
     * existing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertTranslationPreferences(preferredLanguageTranslationPreferences: PreferredLanguageTranslationPreferences)

    /**
     * These updates have no where clause, so they change every row; with no row stored they change
     * nothing.
     */
    @Query("UPDATE PreferredLanguageTranslationPreferences SET targetLanguages = :targetLanguageCodes")
    suspend fun updateTargetLanguageCodes(targetLanguageCodes:Map<LanguageCodes, TargetLanguageContentIndex>)

    @Query("UPDATE PreferredLanguageTranslationPreferences SET isOn = :isOn")
    suspend fun updateIsOn(isOn: Boolean)
}
