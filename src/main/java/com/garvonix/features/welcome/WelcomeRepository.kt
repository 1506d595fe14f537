/*
 * Declares the suspend-based data operations behind the welcome flow: email confirmation, stored
 * emails, token exchange, code requests, user and experiment fetches, and identifier lookup. Each
 * call returns a Result holding either the value or an error, most typed as
 * RemindRequestException.
 */
package com.garvonix.features.welcome

import com.garvonix.models.AuthCredentials
import com.garvonix.models.User
import com.garvonix.models.UserWithToken
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.shared.models.Profile

interface WelcomeRepository {
    suspend fun confirmEmail(emailToken: String): Result<Unit, RemindRequestException>

    suspend fun getEmails(): Result<Set<String>, RemindRequestException>

    suspend fun getToken(credentials: AuthCredentials): Result<UserWithToken, RemindRequestException>

    /**
     * Returns null when no token from an account merge is present; clearReauthenticationToken
     * discards the stored one.
     */
    fun getReauthenticationTokenFromMerge(): String?

    fun clearReauthenticationToken()

    suspend fun confirmAuthenticationToken(mergeReauthenticationToken: String): Result<Unit, Exception>

    suspend fun requestCode(
        address: String,
        shouldSendOverPhone: Boolean
    ): Result<Map<*, *>, RemindRequestException>

    suspend fun fetchUser(): Result<User, Exception>

    suspend fun getUnauthenticatedExperiments(): Result<Unit, RemindRequestException>

    suspend fun getRegisteredUserIdentifier(userIdentifier: String): Result<Profile, RemindRequestException>
}
