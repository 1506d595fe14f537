package com.garvonix.network

/**
 * The one error every REST and GraphQL call reports: the HTTP status, the server's error code,
 * a message fit to show, the request method and the messages of single fields.
 */
open class RemindRequestException @JvmOverloads constructor(
    val statusCode: Int = 0,
    val errorCode: ApiErrorCode = ApiErrorCode.GENERAL_ERROR,
    message: String? = null,
    val method: Int = 0,
    fieldErrors: Map<String, String>? = null
) : RuntimeException(message) {

    val errorMessage: String = message ?: ""

    val fieldErrors: Map<String, String> = fieldErrors ?: emptyMap()
}
