package com.garvonix.shared.types

/**
 * One of two kinds of value: a [Left] or a [Right].
 */
sealed class Either<out L, out R>

data class Left<out L>(val leftValue: L) : Either<L, Nothing>()

data class Right<out R>(val rightValue: R) : Either<Nothing, R>()
