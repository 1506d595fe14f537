/*
 * Turns the callback-based GraphQLRequest into a suspend function. A CompletableDeferred is
 * created, the request's listeners complete it, and await suspends the caller until one of them
 * does. Non-null data gives Success with the recipients list, null data gives
 * Error(MissingGQLDataException), and a failed request gives Error with that exception.
 */
package com.garvonix.composer.data

import com.apollographql.apollo.api.Input
import com.garvonix.network.Error
import com.garvonix.network.MissingGQLDataException
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.graphql.ComposerRecipientsQuery
import com.garvonix.shared.network.graphql.GraphQLRequest
import kotlinx.coroutines.CompletableDeferred
import type.ComposerMessageType

class ShareToRepositoryImpl : ShareToRepository {

    override suspend fun searchRecipients(
        type: ComposerMessageType,
        query: String?
    ): Result<List<ComposerRecipientsQuery.Recipient>, Exception> {
        // apply runs the request setup with the deferred as receiver, so complete inside the
        // listeners refers to this deferred. await is then called on the same instance.
        return CompletableDeferred<Result<List<ComposerRecipientsQuery.Recipient>, Exception>>().apply {
            GraphQLRequest(
                ComposerRecipientsQuery(
                    type = type,
                    query = Input.optional(query)
                ), onResponseSuccessListener = object :
                    OnResponseListeners.OnResponseSuccessListener<ComposerRecipientsQuery.Data> {
                    override fun onResponseSuccess(data: ComposerRecipientsQuery.Data?) {
                        // Only the first complete call takes effect on a CompletableDeferred, so
                        // only the first response settles the result.
                        complete(
                            if (data != null) Success(data.composerRecipients.recipients)
                            else Error(MissingGQLDataException)
                        )

                    }
                }, onResponseFailListener = object : OnResponseListeners.OnResponseFailListener {
                    override fun onResponseFail(e: RemindRequestException?) {
                        complete(Error(e!!))
                    }
                })
        }.await()
    }
}
