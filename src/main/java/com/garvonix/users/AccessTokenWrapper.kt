package com.garvonix.users

import com.garvonix.core.AppPreferences

/**
 * Gives the app its [AccessTokenManager]. Unless the application sets another, the token is kept
 * in the default preferences, so a signed-in user stays signed in across restarts and sign-out
 * (which clears those preferences) forgets it.
 */
object AccessTokenWrapper {

    @JvmField
    var accessTokenManager: AccessTokenManager = PreferencesAccessTokenManager()

    @JvmStatic
    fun getAccessTokenManager(): AccessTokenManager = accessTokenManager

    private class PreferencesAccessTokenManager : AccessTokenManager {
        private fun prefs() = AppPreferences.PreferenceTypes.Default.sharedPref()

        override fun getAccessToken(): String? = prefs().getString(ACCESS_TOKEN, null)?.takeIf { it.isNotEmpty() }

        override fun getAuthorizationHeader(): String? = getAccessToken()?.let { "Bearer $it" }

        override fun isUserAuthenticated(): Boolean = getAccessToken() != null

        override fun setAccessToken(token: String?) {
            if (token.isNullOrEmpty()) {
                prefs().remove(ACCESS_TOKEN)
            } else {
                prefs().putString(ACCESS_TOKEN, token)
            }
        }
    }

    private const val ACCESS_TOKEN = "access_token"
}
