package com.garvonix.shared.viewmodel

import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import kotlinx.coroutines.CompletableDeferred

/**
 * Lets a view model ask its view for something (a choice, a permission, a confirmation) and wait
 * for the answer: [action] runs the block that makes the view ask, then suspends until the view
 * calls [success] or [failure].
 */
class ViewDelegate<S, F> {

    private var pending: CompletableDeferred<Result<S, F>>? = null

    suspend fun action(block: () -> Unit): Result<S, F> {
        val deferred = CompletableDeferred<Result<S, F>>()
        pending = deferred
        block()
        return deferred.await()
    }

    /**
     * Answers the waiting [action] with a value. Without a waiting action it does nothing.
     */
    fun success(value: S) {
        pending?.complete(Success(value))
    }

    /**
     * Answers the waiting [action] with a failure. Without a waiting action it does nothing.
     */
    fun failure(value: F) {
        pending?.complete(Error(value))
    }
}
