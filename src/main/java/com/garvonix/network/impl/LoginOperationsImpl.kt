/*
 * Turns the callback-based request queue into a suspending call. confirmAuthToken posts the auth
 * token, and each listener completes a CompletableDeferred that the caller awaits. On success, the
 * returned user's token is stored in the AccessTokenManager before the result resolves.
 */
package com.garvonix.network.impl

import android.net.Uri
import com.android.volley.Request
import com.garvonix.models.UserWithToken
import com.garvonix.network.API
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.RmdBundle
import com.garvonix.network.Success
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.users.AccessTokenManager
import com.garvonix.users.AccessTokenWrapper
import kotlinx.coroutines.CompletableDeferred

class LoginOperationsImpl @JvmOverloads constructor(
    api: API,
    private val accessTokenManager: AccessTokenManager = AccessTokenWrapper.getAccessTokenManager()
): RemindOperations(api), LoginOperations {

    override suspend fun confirmAuthToken(authToken: String): Result<Unit, Exception> {
        val deferredResponse = CompletableDeferred<Result<Unit, Exception>>()
        val baseUri: Uri = baseUri
            .buildUpon()
            .appendEncodedPath("v2/access_tokens/confirmed_login")
            .build()
        val params: Map<String, String> = mapOf("auth_token" to authToken)
        val request: RemindRequest<out Any> = RemindRequest(
            Request.Method.POST,
            baseUri,
            params,
            UserWithToken::class.java,
            null,
            object: RemindRequest.OnResponseSuccessListener<UserWithToken> {
                override fun onResponseSuccess(
                    requestCode: Int,
                    response: UserWithToken,
                    bundle: RmdBundle?
                ) {
                    // Stored before complete(), so the awaiting caller resumes with the new token
                    // already in place.
                    accessTokenManager.setAccessToken(response.token)
                    deferredResponse.complete(Success(Unit))
                }
            },
            object: RemindRequest.OnResponseFailListener{
                override fun onResponseFail(requestException: RemindRequestException?) {
                    deferredResponse.complete(Error(requestException!!))
                }
            }
        )

        addToRequestQueue(request)

        // Suspends until a listener completes the deferred. Nothing here sets a timeout, so the
        // wait lasts as long as the request does.
        return deferredResponse.await()
    }
}
