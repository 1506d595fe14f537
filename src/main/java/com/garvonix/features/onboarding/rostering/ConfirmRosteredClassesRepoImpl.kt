package com.garvonix.features.onboarding.rostering

import android.net.Uri
import com.garvonix.network.API
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.RmdBundle
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.UsersOperations
import com.garvonix.network.graphql.mutation.ClaimAndArchiveClassesMutation
import com.garvonix.network.graphql.queries.ConfirmRosteredClassesScreenQuery
import com.garvonix.models.User
import com.garvonix.shared.network.graphql.performRequest
import com.garvonix.shared.network.requests.RemindRequest
import kotlinx.coroutines.CompletableDeferred

/**
 * Wraps a callback-based REST queue and an Apollo GraphQL client behind suspend functions, turning
 * each listener callback or GraphQL result into a single returned value for the rostering
 * confirmation flow.
 */
class ConfirmRosteredClassesRepoImpl(
    private val apolloClient: RemindApolloClient = RemindGraphQLClient.apolloClient,
    private val api: API = API.getInstance(),
    private val userOperations: UsersOperations = V2.getInstance().users()
) : ConfirmRosteredClassesRepo {

    /**
     * Maps a raw status triple to a poll outcome; only the exact strings "complete" and "pending"
     * are recognised, and any other value, including a differently cased one, yields Unknown.
     */
    private fun pollStatusResponse(
        statusString: String,
        statusEndpoint: String?,
        retryAfterSeconds: Int?
    ): PollStatusResponses {
        return when (statusString) {
            "complete" -> PollStatusResponses.ValidResponse.Complete
            "pending" -> {
                // A pending status can only be polled again with both a follow-up endpoint and a
                // delay, so "pending" missing either one is treated as Unknown rather than
                // Pending.
                if (statusEndpoint != null && retryAfterSeconds != null) {
                    PollStatusResponses.ValidResponse.Pending(statusEndpoint, retryAfterSeconds)
                } else {
                    PollStatusResponses.Unknown
                }
            }
            else -> PollStatusResponses.Unknown
        }
    }

    override suspend fun checkStatus(endpoint: String): PollStatusResponses {
        // The endpoint is appended directly after "/v2", so it needs its own leading slash; for
        // example "/status/7" becomes the base URL followed by "/v2/status/7".
        val uri = Uri.parse("${api.baseUrl.apiBaseUrl}/v2$endpoint")
        // Bridges the two listener callbacks to this coroutine: whichever listener fires first
        // supplies the value that await returns.
        val completableDeferred = CompletableDeferred<PollStatusResponses>()

        val remindRequest = RemindRequest(
            uri,
            RawPollResponse::class.java,
            null,
            object : RemindRequest.OnResponseSuccessListener<RawPollResponse> {
                override fun onResponseSuccess(
                    responseCode: Int,
                    response: RawPollResponse?,
                    extra: RmdBundle
                ) {
                    // A success callback with a null body is reported as a parsing Error instead
                    // of leaving the deferred incomplete.
                    completableDeferred.complete(
                        response?.let {
                            pollStatusResponse(
                                it.status,
                                it.statusEndpoint,
                                it.retryAfterSeconds
                            )
                        }
                            ?: PollStatusResponses.Error("Error parsing poll response")
                    )
                }
            },
            object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(error: RemindRequestException) {
                    completableDeferred.complete(PollStatusResponses.Error(error.localizedMessage))
                }
            }
        )
        // The request is queued before awaiting; if neither listener is ever invoked, the await
        // below stays suspended.
        api.addToRequestQueue(remindRequest)
        return completableDeferred.await()
    }

    override suspend fun confirmClasses(
        mutationInput: ClaimAndArchiveClassesMutation
    ): Result<PollStatusResponses, String> {
        // A failed mutation is turned into its localized message, while a successful one is mapped
        // through the same status rules as polling.
        return apolloClient.mutate(mutationInput).performRequest().map {
            // The retry delay is fixed at 0, so a "pending" result with an endpoint becomes
            // Pending(endpoint, 0), and one without an endpoint becomes Unknown.
            pollStatusResponse(
                it.claimAndArchiveClasses.status,
                it.claimAndArchiveClasses.statusEndpoint,
                0
            )
        }.mapFailure {
            it.localizedMessage
        }
    }

    override suspend fun retrieveClaimableClasses(): Result<List<ConfirmRosteredClassesScreenQuery.Class>, Exception> {
        // Returns only the classes list from the screen query, leaving any exception from the
        // request as the failure value.
        return apolloClient.query(ConfirmRosteredClassesScreenQuery()).performRequest().map { data ->
            data.confirmRosteredClassesScreen.classes
        }
    }

    /**
     * Asks for the current user only so it can report success or failure; the returned user itself
     * is ignored here.
     */
    override suspend fun updateUser(): Result<Unit, Exception> {
        val deferred = CompletableDeferred<Result<Unit, Exception>>()
        userOperations.getCurrentUser(
            object : RemindRequest.OnResponseSuccessListener<User> {
                override fun onResponseSuccess(
                    responseCode: Int,
                    response: User?,
                    extra: RmdBundle?
                ) {
                    // Success is reported even when the response body is null, because the user
                    // value is not used.
                    deferred.complete(Success(Unit))
                }
            },
            object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(error: RemindRequestException) {
                    // Written fully qualified so that it refers to the network Error result type
                    // rather than Kotlin's built-in Error class.
                    deferred.complete(com.garvonix.network.Error(error))
                }
            })
        return deferred.await()
    }
}
