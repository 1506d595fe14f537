/*
 * Sends log messages to Datadog through one shared logger, built when the object first loads, that
 * tags every entry with the app id, version and build number. Each log call first checks a
 * per-user feature flag, so nothing is sent while it is off, then maps the Android log level onto
 * the logger's severity method.
 */
package com.garvonix.network

import android.util.Log
import com.datadog.android.Datadog
import com.datadog.android.log.Logger
import com.garvonix.core.AppWrapper
import com.garvonix.users.UserWrapper
import com.garvonix.utils.Feature

object DatadogLogger {

    @JvmField
    val logger: Logger = Logger.Builder()
        .setNetworkInfoEnabled(true)
        .setLogcatLogsEnabled(false)
        .setLoggerName("Datadog")
        .setBundleWithTraceEnabled(true)
        .setDatadogLogsEnabled(true)
        .setServiceName("android")
        .build().apply {
            // These values are read once, when the object initializes, and stay on every later
            // entry.
            addAttribute("app_id", AppWrapper.get().appId)
            addAttribute("app_version", AppWrapper.get().appVersion)
            addAttribute("build_number", AppWrapper.get().versionCode.toString())
        }

    /**
     * Runs after the logger property because object initializers run in textual order.
     */
    init {
        Datadog.setUserInfo()
    }

    @JvmStatic
    @JvmOverloads
    fun log(
        level: Int,
        message: String,
        throwable: Throwable? = null,
        attributes: Map<String, Any> = emptyMap()
    ) {

        // We will gate our logging by the feature flag
        if (!UserWrapper.getInstance().isFeatureEnabled(Feature.DataDog)) {
            return
        }


        // Only DEBUG, WARN and ERROR have their own mapping; any other level, such as Log.VERBOSE
        // or Log.ASSERT, is sent as info.
        when (level) {
            Log.DEBUG -> logger.d(message, throwable, attributes)
            Log.WARN -> logger.w(message, throwable, attributes)
            Log.ERROR -> logger.e(message, throwable, attributes)
            else -> logger.i(message, throwable, attributes)
        }
    }
}
