package com.garvonix.shared.network.graphql

import android.os.Handler
import android.os.Looper
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.garvonix.network.Error
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Success
import com.garvonix.network.toRequestException
import com.garvonix.network.toResult

/**
 * A GraphQL operation answered the way the REST requests answer: the data is turned into the
 * app's model by [converter] off the main thread, handed to [readyListener] there (where it may be
 * saved), and then to [successListener] on the main thread. Any failure (transport, GraphQL
 * errors, no data, or the converter throwing) reaches [failListener] on the main thread.
 *
 * The request is sent when it is made, unless [sendNow] is false; then [send] sends it.
 */
class RestQLRequest<M, D : Operation.Data> @JvmOverloads constructor(
    private val query: Operation<D, D, out Operation.Variables>,
    private val successListener: OnResponseListeners.OnResponseSuccessListener<M>?,
    private val readyListener: OnResponseListeners.OnResponseReadyListener<M>?,
    private val failListener: OnResponseListeners.OnResponseFailListener?,
    private val converter: GraphQLModelConverter<D, M>,
    sendNow: Boolean = true
) {

    /**
     * The same request for Kotlin callers that pass lambdas: [offlineSuccessListener] is the ready
     * listener (off the main thread, where the model may be saved). [isMutation] only names what
     * [input] is; the operation's own type decides how it is sent.
     */
    constructor(
        input: Operation<D, D, out Operation.Variables>,
        successListener: (M?) -> Unit,
        offlineSuccessListener: (M?) -> Unit,
        failListener: (RemindRequestException) -> Unit,
        graphQLModelConverter: GraphQLModelConverter<D, M>,
        isMutation: Boolean
    ) : this(
        input,
        OnResponseListeners.OnResponseSuccessListener<M> { successListener(it) },
        OnResponseListeners.OnResponseReadyListener<M> { offlineSuccessListener(it) },
        OnResponseListeners.OnResponseFailListener { failListener(it) },
        graphQLModelConverter
    )

    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        if (sendNow) {
            send()
        }
    }

    fun send() {
        val call = query.toRemindApolloCall(RemindGraphQLClient.apolloClient)
        if (call == null) {
            fail(RemindRequestException(message = "Not a query or a mutation: ${query.name().name()}"))
            return
        }
        call.enqueue(object : ApolloCall.Callback<D>() {
            override fun onResponse(response: Response<D>) {
                when (val result = response.toResult()) {
                    is Success -> deliver(result.successValue)
                    is Error -> fail(result.failureValue as? RemindRequestException
                        ?: RemindRequestException(message = result.failureValue.message))
                }
            }

            override fun onFailure(e: ApolloException) {
                fail(e.toRequestException())
            }
        })
    }

    private fun deliver(data: D) {
        val model = try {
            converter.convert(data)
        } catch (e: RuntimeException) {
            fail(RemindRequestException(message = e.message))
            return
        }
        @Suppress("UNCHECKED_CAST")
        val value = model as M
        readyListener?.onResponseReady(value)
        mainHandler.post { successListener?.onResponseSuccess(value) }
    }

    private fun fail(error: RemindRequestException) {
        mainHandler.post { failListener?.onResponseFail(error) }
    }
}
