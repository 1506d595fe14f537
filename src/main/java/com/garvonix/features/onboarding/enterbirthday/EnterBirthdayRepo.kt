/*
 * Declares the birthday step's data operations: a suspending user patch returning success or a
 * request exception, and storing or clearing a birthday timestamp.
 */
package com.garvonix.features.onboarding.enterbirthday

import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.shared.models.PendingUser

interface EnterBirthdayRepo {
    suspend fun patchCurrentUser(pendingUser: PendingUser): Result<Unit, RemindRequestException>
    fun updateBirthday(birthdayTimeStamp: Long)
    fun removeBirthday()
}
