/*
 * Contract for sending error messages and failed API request details, tagged with a user id, to a
 * remote log.
 */
package com.garvonix.logging

import com.garvonix.network.APIErrors

interface RemoteLoggingModule {
    fun logError(userId: Long, message: String)
    fun logException(userId: Long, url: String, headers: MutableMap<String, String>, requestBody: Map<String, Any>?, errors: APIErrors?, generalErrorMessage: String?)
}
