// Stand-in for the Datadog SDK's com.datadog.android.log.Logger: the log service is not rebuilt,
// so a logger only writes to logcat, when logcat logs are enabled, with its attributes appended.
package com.datadog.android.log

import android.util.Log

class Logger private constructor(
    private val name: String,
    private val logcatEnabled: Boolean
) {

    private val attributes = LinkedHashMap<String, String>()

    fun addAttribute(key: String, value: String) {
        attributes[key] = value
    }

    fun d(message: String, throwable: Throwable?, attributes: Map<String, Any>) =
        log(Log.DEBUG, message, throwable, attributes)

    fun i(message: String, throwable: Throwable?, attributes: Map<String, Any>) =
        log(Log.INFO, message, throwable, attributes)

    fun w(message: String, throwable: Throwable?, attributes: Map<String, Any>) =
        log(Log.WARN, message, throwable, attributes)

    fun e(message: String, throwable: Throwable?, attributes: Map<String, Any>) =
        log(Log.ERROR, message, throwable, attributes)

    private fun log(priority: Int, message: String, throwable: Throwable?, extra: Map<String, Any>) {
        if (!logcatEnabled) {
            return
        }
        val all = LinkedHashMap<String, Any>(this.attributes)
        all.putAll(extra)
        val text = if (all.isEmpty()) message else "$message $all"
        Log.println(priority, name, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    class Builder {
        private var loggerName = "Datadog"
        private var logcatLogsEnabled = false

        /**
         * setNetworkInfoEnabled, setBundleWithTraceEnabled, setDatadogLogsEnabled and
         * setServiceName ignore their argument here, whereas Datadog's builder records each
         * setting for the logger it builds.
         */
        fun setNetworkInfoEnabled(enabled: Boolean) = this

        fun setLogcatLogsEnabled(enabled: Boolean) = apply { logcatLogsEnabled = enabled }

        fun setLoggerName(name: String) = apply { loggerName = name }

        fun setBundleWithTraceEnabled(enabled: Boolean) = this

        fun setDatadogLogsEnabled(enabled: Boolean) = this

        fun setServiceName(name: String) = this

        fun build(): Logger = Logger(loggerName, logcatLogsEnabled)
    }
}
