/*
 * Turns a callback-based request for a code sent to the given address into a suspending call. The
 * request starts on the injected dispatcher, and a CompletableDeferred, completed by whichever
 * listener fires, carries Success(true) or Error(exception) back to the caller.
 */
package com.garvonix.features.settings.twostep

import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.RmdBundle
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.shared.network.requests.RemindRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TwoStepEventPhoneRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
) : TwoStepEventPhoneRepository {

    override suspend fun requestCode(
        address: String,
    ): Result<Boolean, RemindRequestException> {
        // Created before the request so either listener can complete it; a CompletableDeferred
        // only takes the first completion.
        val deferred = CompletableDeferred<Result<Boolean, RemindRequestException>>()

        // Only starting the request runs on ioDispatcher; the await below runs in the caller's
        // context.
        withContext(ioDispatcher) {
            V2.getInstance().devices().requestCode(
                address,
                false,
                object : RemindRequest.OnResponseSuccessListener<Map<*, *>?> {
                    override fun onResponseSuccess(
                        responseHandler: Int,
                        userData: Map<*, *>?,
                        userExtras: RmdBundle?
                    ) {
                        // Response data and extras are ignored, so any success response yields
                        // true.
                        deferred.complete(Success(true))
                    }
                },
                object : RemindRequest.OnResponseFailListener {
                    override fun onResponseFail(exception: RemindRequestException) {
                        deferred.complete(Error(exception))
                    }
                }
            )
        }

        // Suspends until one of the listeners completes the deferred.
        return deferred.await()
    }
}
