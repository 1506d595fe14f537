/*
 * Declares the suspending source of languages used when sending translations.
 */
package com.garvonix.features.translations

import com.garvonix.models.Settings

interface SendTranslationsRepo {
    suspend fun getLanguages(): List<Settings.Language>
}
