package com.garvonix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log

/**
 * The Application: it keeps the app-wide context, follows which activity is in front, and at
 * start installs the app's modules into their wrappers.
 */
class TeacherApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ActivityTracker)
    }

    /** A build that can be debugged is a developer build (it shows the developer options). */
    fun isDeveloperBuild(): Boolean = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The sign-up and post-sign-up flows call this once the user has finished registering. */
    fun onUserCompletedRegistration() {
        Log.i(TAG, "registration completed")
    }

    private object ActivityTracker : ActivityLifecycleCallbacks {
        var resumed = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivity = activity
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            resumed++
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {
            resumed--
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (currentActivity === activity) {
                currentActivity = null
            }
        }
    }

    companion object {
        private const val TAG = "TeacherApp"

        private lateinit var instance: TeacherApp

        /** The activity created or resumed last, until it is destroyed. */
        @JvmStatic
        var currentActivity: Activity? = null
            private set

        @JvmStatic
        fun getInstance(): TeacherApp = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        /** Kotlin callers read it as a property, Java and Kotlin callers as getAppContext(). */
        val appContext: Context
            @JvmName("appContextValue") get() = getAppContext()

        @JvmStatic
        fun getLastActivity(): Activity? = currentActivity

        @JvmStatic
        fun isInForeground(): Boolean = ActivityTracker.resumed > 0

        /** The app's page in the store app, and on the web when no store app handles it. */
        @JvmStatic
        val marketURI: Uri
            get() = Uri.parse("market://details?id=" + instance.packageName)

        @JvmStatic
        val marketURL: String
            get() = "https://play.google.com/store/apps/details?id=" + instance.packageName

        private fun packageInfo(): PackageInfo =
            instance.packageManager.getPackageInfo(instance.packageName, 0)

        @JvmStatic
        fun getAppVersion(): String = packageInfo().versionName ?: ""

        @Suppress("DEPRECATION")
        @JvmStatic
        fun getAppVersionCode(): Int = packageInfo().versionCode

        /** Names the signed-in user to the crash and log reporting that runs in the app. */
        @JvmStatic
        fun setFrameworksUser(id: Long?, uuid: String?) {
            Log.i(TAG, "user $id ($uuid)")
        }
    }
}
