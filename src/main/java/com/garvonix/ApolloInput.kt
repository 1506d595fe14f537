package com.garvonix

import com.apollographql.apollo.api.Input

/**
 * The value as a GraphQL input: null is sent as an explicit null.
 */
fun <T> T.toInput(): Input<T> = Input.optional(this)

/**
 * The given value as a GraphQL input, as [toInput] on the value gives it.
 */
@JvmName("toInputOf")
fun <T> toInput(value: T): Input<T> = value.toInput()
