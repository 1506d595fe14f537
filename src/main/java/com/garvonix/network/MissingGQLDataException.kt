package com.garvonix.network

/**
 * A GraphQL answer that came back without errors but also without the data asked for.
 */
object MissingGQLDataException : RemindRequestException(message = "The server answered without data")
