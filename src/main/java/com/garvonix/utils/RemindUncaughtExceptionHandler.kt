/*
 * Handles uncaught exceptions. On Candidate and Latest builds it shows the crash feedback screen;
 * otherwise it passes the crash to the handler that was the default when this object was
 * constructed, and then ends the process. A timestamp kept in persistent preferences allows the
 * feedback screen for only one crash per minute, so a crash inside the feedback flow cannot reopen
 * it in a loop.
 */
package com.garvonix.utils

import com.garvonix.TeacherApp
import com.garvonix.config.AppConfig
import com.garvonix.config.BuildVariants
import com.garvonix.core.AppPreferences
import com.garvonix.core.RmdLog
import com.garvonix.ui.activities.RageShakeActivity

class RemindUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {
    private val defaultHandler: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    private fun defaultCrashBehavior(thread: Thread, ex: Throwable) {
        RmdLog.error("Calling default UEH: %s", defaultHandler)
        defaultHandler.uncaughtException(thread, ex)
    }

    private fun handleException(thread: Thread, ex: Throwable) {
        RmdLog.error("Uncaught exception happened: %s", ex.message ?: "")

        AppPreferences.PreferenceTypes.Persistent.run {
            val lastCrashTs = sharedPref().getLong("last_crash_ts", 0)
            // 60000 ms is one minute: a crash 30 s after the last recorded one goes straight to
            // the default handler.
            if (System.currentTimeMillis() - lastCrashTs > 60000) {
                // First crash - we do not want to show feedback form in the loop.
                when (AppConfig.currentVariant) {
                    BuildVariants.Candidate, BuildVariants.Latest -> {
                        val currentActivity = TeacherApp.currentActivity
                        if (currentActivity != null) {
                            RageShakeActivity.showRageShakeFor(null, currentActivity, ex)
                        } else {
                            defaultCrashBehavior(thread, ex)
                        }
                    }
                    BuildVariants.Release, BuildVariants.Debug, BuildVariants.Automation, null -> {
                        defaultCrashBehavior(thread, ex)
                    }
                }
            } else {
                defaultCrashBehavior(thread, ex)
            }

            sharedPref().putLong("last_crash_ts", System.currentTimeMillis())
        }
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        handleException(thread, ex)
        // Ends the process with status 0 once handling finishes. The throw below is reached only
        // if exit returns.
        System.exit(0)
        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
    }
}
