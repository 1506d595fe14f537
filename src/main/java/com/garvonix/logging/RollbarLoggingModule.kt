/*
 * Sends errors and failed API calls to Rollbar. The constructor initializes Rollbar, and each
 * method reports only after Rollbar.isInit() returns true.
 */
package com.garvonix.logging

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.garvonix.network.APIErrors
import com.rollbar.android.Rollbar

class RollbarLoggingModule(context: Context, accessToken: String, environment: String) : RemoteLoggingModule {
    init {
        Rollbar.init(context, accessToken, environment)
    }

    override fun logError(userId: Long, message: String) {
        if (Rollbar.isInit()) {
            // The user id, as a string, fills all three person fields so that reports group by
            // user.
            Rollbar.instance()
                .setPersonData(userId.toString(), userId.toString(), userId.toString())
            Rollbar.reportMessage(message, "Error")
        }
    }

    override fun logException(
        userId: Long,
        url: String,
        headers: MutableMap<String, String>,
        requestBody: Map<String, Any>?,
        errors: APIErrors?,
        generalErrorMessage: String?,
    ) {
        if (Rollbar.isInit()) {
            Rollbar.instance()
                .setPersonData(userId.toString(), userId.toString(), userId.toString())
            // Takes the Authorization entry out of the caller's own map, so the token is not
            // written into the report body.
            headers.remove("Authorization")
            val objectWriter = ObjectMapper().writer().withDefaultPrettyPrinter()
            // The report is the general message, then the headers, request body and errors as
            // pretty-printed JSON; a null body or null errors shows as null.
            val body = String.format(
                "%s \n headers: %s \n request body: %s \n errors: %s \n",
                generalErrorMessage,
                objectWriter.writeValueAsString(headers),
                objectWriter.writeValueAsString(requestBody),
                objectWriter.writeValueAsString(errors),
            )
            Rollbar.reportMessage(
                body,
            )
        }
    }
}
