package com.garvonix.core

/**
 * What the rest of the app asks of the running application.
 */
interface AppModule {
    val appId: String
    val appVersion: String
    val versionCode: Int
    val isDeveloperBuild: Boolean
    val trackerSessionId: String?

    /**
     * The device's language as a two-letter code, e.g. "en".
     */
    val localeLanguage: String

    /**
     * Signs the current user out.
     */
    fun postForceLogout(forceLogout: ForceLogout)
}
