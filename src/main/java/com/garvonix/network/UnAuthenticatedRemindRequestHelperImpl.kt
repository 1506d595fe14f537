/*
 * Copies an OkHttp request and fills in client headers that are computed fresh on each call. The
 * values come from the app wrapper, the default locale and time zone, and the system screen
 * configuration. Subclasses can override injectAuthHeader and reuse clientHeaders to build their
 * own header set.
 */
package com.garvonix.network

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import com.garvonix.core.AppWrapper
import okhttp3.Request
import java.util.Locale
import java.util.TimeZone

/**
 * Adds the client headers every request to the backend carries (client type, name and version,
 * tablet, OS version, language and time zone), without any credentials.
 */
open class UnAuthenticatedRemindRequestHelperImpl {

    open fun injectAuthHeader(request: Request): Request {
        val builder = request.newBuilder()
        clientHeaders().forEach { (name, value) ->
            // A header the caller set itself is kept.
            if (request.header(name) == null) {
                // Only names the request lacks reach here, so each header call adds a value rather
                // than replacing one.
                builder.header(name, value)
            }
        }
        return builder.build()
    }

    /**
     * The map is rebuilt on each call, so a locale or time zone change shows on the next request,
     * and the linked map keeps the listed order. A null app version or session id is sent as an
     * empty value. For example, locale en_US gives en-US,en;q=0.8. A zone at UTC-5 gives -18000000
     * ms from getOffset, sent as -18000 seconds, and daylight saving at the current moment is
     * counted.
     */
    protected fun clientHeaders(): Map<String, String> {
        val locale = Locale.getDefault()
        val appWrapper = AppWrapper.get()
        return linkedMapOf(
            HEADER_CLIENT_TYPE to CLIENT_TYPE_ANDROID,
            HEADER_CLIENT_NAME to CLIENT_NAME_TEACHER,
            HEADER_CLIENT_VERSION to (appWrapper.appVersion ?: ""),
            HEADER_CLIENT_IS_TABLET to isTablet().toString(),
            HEADER_OS_VERSION to Build.VERSION.SDK_INT.toString(),
            HEADER_TRACKING_SESSION_ID to (appWrapper.trackerSessionId ?: ""),
            HEADER_ACCEPT to APPLICATION_JSON_VALUE,
            HEADER_ACCEPT_LANGUAGE to String.format("%s-%s,en;q=0.8", locale.language, locale.country),
            HEADER_TIMEZONE_OFFSET to (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000).toString(),
            HEADER_TIMEZONE_ID to TimeZone.getDefault().id
        )
    }

    private fun isTablet(): Boolean {
        // Keeps only the screen size bits, and both large and xlarge count as a tablet;
        // Resources.getSystem needs no app context.
        val layout = Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    companion object {
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_CLIENT_NAME = "Remind101-Client-Name"
        const val HEADER_CLIENT_VERSION = "Remind101-Client-Version"
        const val HEADER_CLIENT_TYPE = "Remind101-Client-Type"
        const val HEADER_CLIENT_IS_TABLET = "Remind101-Tablet"
        const val HEADER_OS_VERSION = "os_version"
        const val HEADER_ACCEPT = "Accept"
        const val HEADER_TRACKING_SESSION_ID = "X-Session-Id"
        const val HEADER_TIMEZONE_OFFSET = "Remind101-Timezone-Offset"
        const val HEADER_TIMEZONE_ID = "Remind101-Timezone-Id"
        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        const val CLIENT_TYPE_ANDROID = "android"
        const val CLIENT_NAME_TEACHER = "teacher"
        const val APPLICATION_JSON_VALUE = "application/json"
    }
}
