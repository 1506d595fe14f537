package com.garvonix.network

/**
 * The outcome of an operation: a [Success] holding its value, or an [Error] holding why it
 * failed.
 */
sealed class Result<out S, out F> {

    fun <T> map(transform: (S) -> T): Result<T, F> = when (this) {
        is Success -> Success(transform(successValue))
        is Error -> this
    }

    suspend fun <T> suspendMap(transform: suspend (S) -> T): Result<T, F> = when (this) {
        is Success -> Success(transform(successValue))
        is Error -> this
    }

    fun <G> mapFailure(transform: (F) -> G): Result<S, G> = when (this) {
        is Success -> this
        is Error -> Error(transform(failureValue))
    }

    fun <T> flatMap(transform: (S) -> Result<T, @UnsafeVariance F>): Result<T, F> = when (this) {
        is Success -> transform(successValue)
        is Error -> this
    }

    suspend fun <T> suspendFlatMap(transform: suspend (S) -> Result<T, @UnsafeVariance F>): Result<T, F> =
        when (this) {
            is Success -> transform(successValue)
            is Error -> this
        }

    fun <G> flatMapFailure(transform: (F) -> Result<@UnsafeVariance S, G>): Result<S, G> = when (this) {
        is Success -> this
        is Error -> transform(failureValue)
    }

    /**
     * The value of [onValue] for a [Success], or of [onError] for an [Error].
     */
    fun <T> fold(onValue: (S) -> T, onError: (F) -> T): T = when (this) {
        is Success -> onValue(successValue)
        is Error -> onError(failureValue)
    }

    /**
     * The success value, or [other] when this is an [Error].
     */
    fun orElse(other: @UnsafeVariance S): S = when (this) {
        is Success -> successValue
        is Error -> other
    }

    /**
     * The success value, or null when this is an [Error].
     */
    fun orNull(): S? = when (this) {
        is Success -> successValue
        is Error -> null
    }
}

data class Success<out S>(val successValue: S) : Result<S, Nothing>()

data class Error<out F>(val failureValue: F) : Result<Nothing, F>()
