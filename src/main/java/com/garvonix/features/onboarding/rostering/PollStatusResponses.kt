package com.garvonix.features.onboarding.rostering

/**
 * What the status endpoint of a claim-and-archive job says: finished, still pending (with where
 * and after how many seconds to ask again), failed with a message, or something not understood.
 */
sealed class PollStatusResponses {
    sealed class ValidResponse : PollStatusResponses() {
        object Complete : ValidResponse()

        /** The server's retry hint arrives as whole seconds; it is kept as a Long for the delay. */
        class Pending(val statusEndpoint: String, retryAfterSeconds: Int) : ValidResponse() {
            val retryAfterSeconds: Long = retryAfterSeconds.toLong()
        }
    }

    data class Error(val message: String) : PollStatusResponses()

    object Unknown : PollStatusResponses()
}
