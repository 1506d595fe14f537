/*
 * Turns the callback-based postParent call of UsersOperations into a suspending function. Each
 * callback completes a CompletableDeferred, and the coroutine suspends on it until one of them
 * fires, so the caller gets a single Result.
 */
package com.garvonix.features.onboarding.coppa

import com.garvonix.network.Error
import com.garvonix.network.Success
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.V2
import com.garvonix.network.api.UsersOperations
import com.garvonix.shared.models.ParentResponse
import kotlinx.coroutines.CompletableDeferred

class EnterCoppaParentInfoRepositoryImpl(private val userOperations: UsersOperations = V2.getInstance().users()) :
        EnterCoppaParentInfoRepository {
        override suspend fun postParent(
                address: String,
                name: String,
        ): Result<Pair<ParentResponse, Int>, RemindRequestException> {
                // Whichever callback fires first completes this, and any later complete call is
                // ignored.
                val deferred = CompletableDeferred<Result<Pair<ParentResponse, Int>, RemindRequestException>>()
                // The success callback pairs the parsed response with the status code and drops
                // the bundle, while the error callback wraps the exception in Error.
                userOperations.postParent(
                        address,
                        name,
                        { HTTPStatusCode, parentResponse, bundle ->
                                deferred.complete(Success(parentResponse to HTTPStatusCode))
                        },
                        { e ->
                                deferred.complete(Error(e))
                        }
                )
                return deferred.await()
        }
}
