/*
 * The two getters only store their listeners, one of each kind, a later one replacing the earlier;
 * each startLoader call fetches the client settings and answers whichever listeners are set at
 * that moment. Translation does not use the settings and calls the server on its own. cleanup
 * drops both listeners.
 */
package com.garvonix.repos

import com.garvonix.models.Settings
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.V2
import com.garvonix.network.api.SettingsOperations

/**
 * Translation languages from the client settings (v2/settings): the primary ones, then the
 * secondary ones. Listeners given before startLoader are answered when it runs.
 */
class LanguageRepoImpl @JvmOverloads constructor(
    private val settingsOperations: () -> SettingsOperations = { V2.getInstance().settings() }
) : LanguageRepo {

    private var allLanguagesListener: OnResponseSuccessListener<List<Settings.Language>>? = null
    private var primaryLanguagesListener: OnResponseSuccessListener<List<Settings.Language>>? = null

    // Nothing is fetched here; a listener stored after startLoader's answer hears nothing until
    // startLoader runs again.
    override fun getAllTranslationLanguages(successListener: OnResponseSuccessListener<List<Settings.Language>>) {
        allLanguagesListener = successListener
    }

    override fun getPrimaryTranslationLanguages(successListener: OnResponseSuccessListener<List<Settings.Language>>) {
        primaryLanguagesListener = successListener
    }

    override fun startLoader() {
        settingsOperations().getClientSettings({ _, settings, _ ->
            val primary = settings.languages.primary.map { (code, name) -> Settings.Language(code = code, language = name) }
            val secondary = settings.languages.secondary.map { (code, name) -> Settings.Language(code = code, language = name) }
            primaryLanguagesListener?.onResponseSuccess(primary)
            // Primary languages come first: two primary and three secondary give a list of five,
            // the two primary at its head.
            allLanguagesListener?.onResponseSuccess(primary + secondary)
        }, null)
    }

    override fun translate(
        text: String,
        languageCode: String,
        successListener: OnResponseSuccessListener<String>,
        failListener: OnResponseFailListener
    ) {
        // This goes through V2 directly rather than through settingsOperations.
        V2.getInstance().translations().translate(text, languageCode, { _, translated, _ ->
            successListener.onResponseSuccess(translated)
        }, { e -> failListener.onResponseFail(e) })
    }

    override fun cleanup() {
        allLanguagesListener = null
        primaryLanguagesListener = null
    }
}
