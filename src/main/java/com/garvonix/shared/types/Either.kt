package com.garvonix.shared.types

/**
 * One of two kinds of value: a [Left] or a [Right].
 */
sealed class Either<out L, out R> {

    /**
     * A [Left] with [f] applied to its value; a [Right] stays as it is.
     */
    fun <T> leftMap(f: (L) -> T): Either<T, R> = when (this) {
        is Left -> Left(f(leftValue))
        is Right -> this
    }

    /**
     * A [Right] with [f] applied to its value; a [Left] stays as it is.
     */
    fun <T> rightMap(f: (R) -> T): Either<L, T> = when (this) {
        is Left -> this
        is Right -> Right(f(rightValue))
    }

    /**
     * [f] applied to a [Left]'s value or [g] to a [Right]'s; the side stays the same.
     */
    fun <A, B> bimap(f: (L) -> A, g: (R) -> B): Either<A, B> = when (this) {
        is Left -> Left(f(leftValue))
        is Right -> Right(g(rightValue))
    }

    /**
     * The value of either side, turned into one type.
     */
    fun <T> mapEither(onLeft: (L) -> T, onRight: (R) -> T): T = when (this) {
        is Left -> onLeft(leftValue)
        is Right -> onRight(rightValue)
    }
}

data class Left<out L>(val leftValue: L) : Either<L, Nothing>()

data class Right<out R>(val rightValue: R) : Either<Nothing, R>()
