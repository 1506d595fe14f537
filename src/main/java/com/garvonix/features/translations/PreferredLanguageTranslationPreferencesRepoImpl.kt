/*
 * Stores translation settings for recipients' languages in the app database, filling in the target
 * languages from a GraphQL query. fetchTargetLanguages sends the recipients, adds up per-language
 * counts across every returned language set, and hands the totals to updatePLTTargetLanguageCodes.
 * Both update methods read the current row on the IO dispatcher, then either insert a full new row
 * or change just one column. This keeps target languages and the on/off flag as separate writes.
 * listenForPLTPreferences exposes the stored row as a Flow, and preferredLanguageCode reads the
 * user's setting instead of the database.
 */
package com.garvonix.features.translations

import com.garvonix.database.room.AppDatabase
import com.garvonix.database.room.RemindDBWrapper
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.graphql.queries.LanguageSetQuery
import com.garvonix.shared.network.graphql.performRequest
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class PreferredLanguageTranslationPreferencesRepoImpl(
    private val apolloClient: RemindApolloClient = RemindGraphQLClient.apolloClient,
    private val appDatabase: AppDatabase = RemindDBWrapper.getAppDatabase(),
    private val userModule: UserModule = UserWrapper.getInstance(),
): PreferredLanguageTranslationPreferencesRepo {

    override suspend fun fetchTargetLanguages(recipients: List<Recipients>): Result<Unit, Exception> {
        val languageSetsQuery = LanguageSetQuery(recipients.toLanguageSetInputs())
        return apolloClient.query(languageSetsQuery).performRequest().suspendMap { data ->
            // Sum the counts per language code across all returned language sets
            val allLanguageCounts = mutableMapOf<String, Int>()
            // A null at any level of the response leaves the map empty, and that empty map is
            // still written as the target languages. Example: sets {en:2, es:1} and {en:3} give
            // {en:5, es:1}.
            data.translations?.getLanguageSet?.data?.map { translationData ->
                translationData.languageCounts?.map { languageCount ->
                    val code = languageCount.languageCode
                    val count = languageCount.count
                    // The first time a code appears, its count is stored as is; later sets add to
                    // that total.
                    if (allLanguageCounts[code] == null) {
                        allLanguageCounts[code] = count
                    } else {
                        allLanguageCounts[code] = allLanguageCounts[code]!! + count
                    }
                }
            }
            updatePLTTargetLanguageCodes(allLanguageCounts)
        }
    }

    override fun preferredLanguageCode(): String? {
        // Null when the user module has no preferences.
        return userModule.preferences?.preferredLanguage
    }

    override fun listenForPLTPreferences(): Flow<PreferredLanguageTranslationPreferences?> {
        return appDatabase.preferredLanguageTranslationPreferencesDao().listenForTranslationPreferences()
    }

    override suspend fun updatePLTTargetLanguageCodes(targetLanguageCodes: Map<String, Int>) {
        withContext(Dispatchers.IO) {
            val pref = getCurrentPreferences()
            // With no stored row, one is created with translation off, so fetching targets never
            // turns translation on.
            if (pref == null) {
                appDatabase.preferredLanguageTranslationPreferencesDao()
                    .upsertTranslationPreferences(
                        PreferredLanguageTranslationPreferences(
                            isOn = false,
                            targetLanguages = targetLanguageCodes
                        )
                    )
            } else {
                appDatabase.preferredLanguageTranslationPreferencesDao()
                    .updateTargetLanguageCodes(targetLanguageCodes)
            }
        }
    }

    override suspend fun updatePLTEnabledFlag(isOn: Boolean) {
        withContext(Dispatchers.IO) {
            val pref = getCurrentPreferences()
            // A row created here has no target languages until a fetch fills them in.
            if (pref == null) {
                appDatabase.preferredLanguageTranslationPreferencesDao()
                    .upsertTranslationPreferences(
                        PreferredLanguageTranslationPreferences(
                            isOn = isOn,
                            targetLanguages = mapOf()
                        )
                    )
            } else {
                appDatabase.preferredLanguageTranslationPreferencesDao().updateIsOn(isOn)
            }
        }
    }

    /**
     * Null means no row is stored yet; both update methods use this to choose between insert and
     * update.
     */
    suspend fun getCurrentPreferences(): PreferredLanguageTranslationPreferences? =
        appDatabase.preferredLanguageTranslationPreferencesDao().getPreferences()

}
