/*
 * Reads languages from the local database through the injected DBProcessor, moving the blocking
 * read off the caller's thread.
 */
package com.garvonix.features.translations

import com.garvonix.models.Settings
import com.garvonix.shared.database.DBProcessor
import com.garvonix.shared.database.DBWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendTranslationsRepoImpl(
    private val dbProcessor: DBProcessor = DBWrapper.getInstance()
) : SendTranslationsRepo {
    /**
     * Dispatchers.IO lets main-thread callers suspend here instead of blocking; the false flag is
     * passed straight through to getLanguages.
     */
    override suspend fun getLanguages(): List<Settings.Language> = withContext(Dispatchers.IO) {
        dbProcessor.getLanguages(false)
    }
}
