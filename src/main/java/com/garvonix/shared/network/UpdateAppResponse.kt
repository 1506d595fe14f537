package com.garvonix.shared.network

import com.garvonix.network.ApiErrorCode
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.ResponseDataWrapper
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.shared.network.requests.RemindRequest

/**
 * The server's word that this app version should or must be updated: [apiErrorCode] is
 * UPGRADE_RECOMMENDED or UPGRADE_REQUIRED, [errorMessage] the text the server sent with it.
 */
data class UpdateAppResponse(val apiErrorCode: ApiErrorCode, val errorMessage: String?)

/**
 * Reads an update request from an answer, as the REST requests do: an upgrade header on a
 * successful answer recommends an update; a failed answer that carried the header requires one.
 * Null when there is neither.
 */
fun <T> Result<ResponseDataWrapper<T>, Exception>.updateAppResponse(): UpdateAppResponse? = when (this) {
    is Success -> successValue.headers?.get(RemindRequest.HEADER_UPGRADE_MESSAGE)
        ?.takeIf { it.isNotEmpty() }
        ?.let { UpdateAppResponse(ApiErrorCode.UPGRADE_RECOMMENDED, it) }
    is Error -> (failureValue as? RemindRequestException)
        ?.takeIf { it.errorCode == ApiErrorCode.UPGRADE_REQUIRED }
        ?.let { UpdateAppResponse(ApiErrorCode.UPGRADE_REQUIRED, it.errorMessage) }
}
