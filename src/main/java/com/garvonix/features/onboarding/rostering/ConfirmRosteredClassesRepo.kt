/*
 * Declares the data operations for confirming rostered classes: loading claimable classes, sending
 * the claim-and-archive mutation, polling a status endpoint and refreshing the user. checkStatus
 * returns its response directly, without a Result wrapper.
 */
package com.garvonix.features.onboarding.rostering

import com.garvonix.network.Result
import com.garvonix.network.graphql.mutation.ClaimAndArchiveClassesMutation
import com.garvonix.network.graphql.queries.ConfirmRosteredClassesScreenQuery

interface ConfirmRosteredClassesRepo {
    suspend fun retrieveClaimableClasses(): Result<List<ConfirmRosteredClassesScreenQuery.Class>, Exception>
    suspend fun confirmClasses(mutationInput: ClaimAndArchiveClassesMutation): Result<PollStatusResponses, String>
    suspend fun checkStatus(endpoint: String): PollStatusResponses
    suspend fun updateUser(): Result<Unit, Exception>
}
