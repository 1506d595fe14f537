package com.garvonix.features.translations

import com.garvonix.network.Result
import kotlinx.coroutines.flow.Flow

interface PreferredLanguageTranslationPreferencesRepo {
    /**
     * Returns either null or a Result, and callers must handle both.
     */
    suspend fun fetchTargetLanguages(recipients: List<Recipients>): Result<Unit, Exception>?
    fun listenForPLTPreferences(): Flow<PreferredLanguageTranslationPreferences?>
    suspend fun updatePLTEnabledFlag(isOn: Boolean)
    /**
     * Maps language codes to the content index to display.
     */
    suspend fun updatePLTTargetLanguageCodes(targetLanguageCodes: Map<LanguageCodes,TargetLanguageContentIndex>)
    fun preferredLanguageCode(): String?
}
