package com.garvonix

import com.apollographql.apollo.api.Input

/**
 * The value as a GraphQL input: null is sent as an explicit null.
 */
fun <T> T.toInput(): Input<T> = Input.optional(this)
