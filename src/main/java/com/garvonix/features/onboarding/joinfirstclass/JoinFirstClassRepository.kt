/*
 * Declares the operations the join-first-class flow needs: a class-code lookup, the current user,
 * a membership post for a code, and loader, nux and cleanup hooks. Suspend members need a
 * coroutine.
 */
package com.garvonix.features.onboarding.joinfirstclass

import com.garvonix.models.Group
import com.garvonix.models.User
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.graphql.ClassInfoByCodeQuery

interface JoinFirstClassRepository {
    suspend fun isRequestToJoinEnabledForClass(classCode: String): Result<ClassInfoByCodeQuery.Data, Exception>
    suspend fun getCurrentUser(): Result<User, Unit>
    fun isUserInUs(): Boolean
    fun startLoader()
    suspend fun postMembershipToJoinClass(classCode: String): Result<Group, RemindRequestException>
    fun getNux()

    fun cleanup()
}
