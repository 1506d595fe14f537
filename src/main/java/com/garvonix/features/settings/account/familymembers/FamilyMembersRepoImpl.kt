/*
 * Implements family-member operations. The one-shot methods wrap callback-style network requests
 * in CompletableDeferreds and suspend on them. listenForFamilyMembers turns a family loader's
 * callbacks into a Flow. removeFamilyMember builds its relationship URL by hand from the signed-in
 * user's id.
 */
package com.garvonix.features.settings.account.familymembers

import android.net.Uri
import com.garvonix.loaders.FamilyLoader
import com.garvonix.loaders.createDataLoaderCallBack
import com.garvonix.loaders.listenInFlow
import com.garvonix.loaders.offerSafely
import com.garvonix.models.Family
import com.garvonix.models.User
import com.garvonix.network.API
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.RmdBundle
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.FamilyOperations
import com.garvonix.network.api.UsersOperations
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * currentUserId is read once when the repo is built, so a later change of signed-in user does not
 * reach removeFamilyMember.
 */
class FamilyMembersRepoImpl(
    private val usersOperations: UsersOperations = V2.getInstance().users(),
    private val familyOperations: FamilyOperations = V2.getInstance().family(),
    private val api: API = API.getInstance(),
    private val currentUserId: Long = UserWrapper.getInstance().userId
) : FamilyMembersRepo {
    override suspend fun currentUser(): Result<User, Exception> {
        val result = CompletableDeferred<Result<User, Exception>>()
        usersOperations.getCurrentUser(RemindRequest.OnResponseSuccessListener { _: Int, response: User, _: RmdBundle? ->
            result.complete(Success(response))
        }, RemindRequest.OnResponseFailListener { error: RemindRequestException ->
            result.complete(Error(error))
        })
        // Suspends until the success listener delivers the User or the fail listener delivers the
        // request exception.
        return result.await()
    }

    override suspend fun fetchFamilyMembers(): Result<Unit, Exception> {
        val result = CompletableDeferred<Result<Unit, Exception>>()
        // The Family body is dropped, so callers learn only whether the request succeeded.
        familyOperations.getMyFamily(RemindRequest.OnResponseSuccessListener { _: Int, _: Family?, _: RmdBundle? ->
            result.complete(Success(Unit))
        }, RemindRequest.OnResponseFailListener { error: RemindRequestException ->
            result.complete(Error(error))
        })
        return result.await()
    }

    override suspend fun listenForFamilyMembers(): Flow<Family> = channelFlow {
        // The loader callback forwards each non-null family into the channel and skips null
        // updates.
        val loader = FamilyLoader(createDataLoaderCallBack { family ->
            family?.let { offerSafely(it) }
        }, null)
        loader.listenInFlow(this)
    }

    override suspend fun removeFamilyMember(userId: Long, isParent: Boolean): Result<Unit, Exception> {
        val result = CompletableDeferred<Result<Unit, Exception>>()
        // appendEncodedPath adds the path as given, so its slashes are not percent-encoded.
        val uriBuilder = Uri.parse(api.baseUrl.apiBaseUrl).buildUpon()
            .appendEncodedPath("v2/family/relationship")
            .appendQueryParameter("parent_id", if (isParent) userId.toString() else currentUserId.toString())
            .appendQueryParameter("child_id", if (isParent) currentUserId.toString() else userId.toString())
        // Method 3 is DELETE
        api.addToRequestQueue(RemindRequest(3, uriBuilder.build(), null, Void::class.java, null, RemindRequest.OnResponseSuccessListener { _: Int, _: Void?, _: RmdBundle? ->
            result.complete(Success(Unit))
        }, RemindRequest.OnResponseFailListener { error: RemindRequestException ->
            result.complete(Error(error))
        }))
        // Suspends until the queued request's success or fail listener completes the deferred.
        return result.await()
    }
}
