package com.garvonix.network

/**
 * Runs block with the value when this is a Success; returns this, so calls chain.
 */
inline fun <S, F> Result<S, F>.success(block: (S) -> Unit): Result<S, F> {
    if (this is Success) {
        block(successValue)
    }
    return this
}

/**
 * Runs block with the failure when this is an Error; returns this, so calls chain.
 */
inline fun <S, F> Result<S, F>.failure(block: (F) -> Unit): Result<S, F> {
    if (this is Error) {
        block(failureValue)
    }
    return this
}

/**
 * The failure as a RemindRequestException, keeping its message when it was another exception.
 */
fun Throwable.toRemindRequestException(): RemindRequestException =
    this as? RemindRequestException ?: RemindRequestException(message = message)
