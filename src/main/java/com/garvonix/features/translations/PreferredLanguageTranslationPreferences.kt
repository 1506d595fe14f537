package com.garvonix.features.translations

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key defaults to 1, so a single row is kept and REPLACE inserts overwrite it.
 */
@Entity
data class PreferredLanguageTranslationPreferences(
    @PrimaryKey val key: Int = 1,
    val isOn: Boolean,
    // a map of language codes -> content index representing what content we need to display
    val targetLanguages: Map<LanguageCodes, TargetLanguageContentIndex>
)
typealias LanguageCodes = String
typealias TargetLanguageContentIndex = Int
