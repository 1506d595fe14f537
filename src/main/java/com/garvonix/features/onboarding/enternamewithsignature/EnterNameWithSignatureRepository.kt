/*
 * Declares the two operations this step relies on: a suspending patch of a PendingUser that
 * returns a Result, and a synchronous save of the name, signature and prefix preferences.
 */
package com.garvonix.features.onboarding.enternamewithsignature

import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.shared.models.PendingUser

interface EnterNameWithSignatureRepository {
    suspend fun patchUser(user: PendingUser): Result<Unit, RemindRequestException>
    fun saveUserPrefs(name: String?, firstName: String?, lastName: String?,
                      signature: String?, prefix: String?)
}
