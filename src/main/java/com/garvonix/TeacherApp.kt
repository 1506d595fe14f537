package com.garvonix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.content.Intent
import com.garvonix.attachments.AttachmentModuleImpl
import com.garvonix.attachments.AttachmentWrapper
import com.garvonix.core.AppModule
import com.garvonix.core.AppPreferences
import com.garvonix.core.AppWrapper
import com.garvonix.core.ForceLogout
import com.garvonix.database.room.RemindDBWrapper
import com.garvonix.database.room.RemindRoomDBImpl
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.images.ImageModuleImpl
import com.garvonix.images.ImageModuleWrapper
import com.garvonix.logging.RemoteLoggingWrapper
import com.garvonix.logging.RollbarLoggingModule
import com.garvonix.network.API
import com.garvonix.network.NetworkHelper
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.notification.NotificationChannelManager
import com.garvonix.notifications.FcmPushNotificationProvider
import com.garvonix.notifications.FcmPushNotificationReceiver
import com.garvonix.notifications.PushNotificationReceiverWrapper
import com.garvonix.notifications.PushNotificationProviderWrapper
import com.garvonix.users.AccessTokenWrapper
import com.garvonix.users.UserWrapper
import com.garvonix.utils.FileUtilModuleImpl
import com.garvonix.utils.FileUtilWrapper
import com.garvonix.utils.UserModuleImpl
import com.garvonix.utils.RageDetector
import com.garvonix.utils.RemindUncaughtExceptionHandler
import com.garvonix.utils.UserUtils
import com.garvonix.react.bridge.ReactContext
import com.garvonix.react.bridge.ReactCrash
import com.garvonix.react.bridge.ReactNavigation
import com.garvonix.react.bridge.ReactNetwork
import com.garvonix.react.bridge.ReactTracking
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.uimanager.ViewManager
import com.ixvevik.experiments.Experiment
import com.ixvevik.experiments.ExperimentModuleImpl
import com.ixvevik.onboarding.OnboardingModuleImpl
import com.ixvevik.onboarding.OnboardingWrapper
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.receivers.ReceiverWrapper
import com.garvonix.receivers.ScheduledTaskHandler
import com.garvonix.repos.ConcreteRepoCreator
import com.garvonix.repos.RepoFactory
import com.garvonix.tracking.EventTracker
import com.garvonix.tracking.TrackerOptions
import com.garvonix.utils.HandlerUtils
import com.garvonix.utils.RmdLog
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The application: it hands its context to the app-wide helpers when it starts, knows its own
 * version and store page, and follows which activity is shown.
 */
class TeacherApp : Application(), RemindApp {

    /**
     * Keys attached to crash reports (e.g. the signed-in user).
     */
    private val crashReportingKeys = ConcurrentHashMap<String, String>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        ResourcesWrapper.init(this)
        AppPreferences.init(this)
        AppWrapper.setAppModule(Module())
        // Failed calls are reported under the Rollbar token and environment of the app's settings (empty here).
        RemoteLoggingWrapper.setRemoteLoggingModule(RollbarLoggingModule(
            this, getString(R.string.rollbar_access_token), getString(R.string.rollbar_environment)))
        NetworkHelper.init(API.getInstance().endpoint)
        UserWrapper.setUserModule(UserModuleImpl())
        OnboardingWrapper.init(OnboardingModuleImpl())
        RemindDBWrapper.setRemindDB(RemindRoomDBImpl)
        AttachmentWrapper.setModule(AttachmentModuleImpl())
        FileUtilWrapper.set(FileUtilModuleImpl())
        ImageModuleWrapper.setModule(ImageModuleImpl(this))
        Experiment.setExperimentModule(ExperimentModuleImpl(AppPreferences.PreferenceTypes.User.sharedPref()))
        // The GraphQL client reads the user's feature flags while it is built, so it comes after them.
        RemindGraphQLClient.init(API.getInstance().endpoint)
        RemindGraphQLClient.reset()
        NotificationChannelManager.createChannels(this)
        PushNotificationProviderWrapper.setModule(FcmPushNotificationProvider())
        PushNotificationReceiverWrapper.setModule(FcmPushNotificationReceiver())
        registerActivityLifecycleCallbacks(ActivityTracker)
        RageDetector.start(this)
        ReceiverWrapper.setScheduledTaskModule(ScheduledTaskHandler())
        RepoFactory.repoCreator = ConcreteRepoCreator()
        // The handler passes crashes on to the default one, so it goes over one when there is one.
        if (Thread.getDefaultUncaughtExceptionHandler() != null) {
            Thread.setDefaultUncaughtExceptionHandler(RemindUncaughtExceptionHandler())
        }
    }

    /**
     * A debuggable build (a developer's build rather than a store one).
     */
    fun isDeveloperBuild(): Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** What the rest of the app asks of the running application (core.AppWrapper hands it out). */
    private inner class Module : AppModule {
        override val isDeveloperBuild: Boolean
            get() = this@TeacherApp.isDeveloperBuild()

        override val appId: String
            get() = packageName

        override val appVersion: String
            get() = getAppVersion()

        override val versionCode: Int
            get() = getAppVersionCode().toInt()

        /** One tracking session a process. */
        override val trackerSessionId: String? = UUID.randomUUID().toString()

        override val localeLanguage: String
            get() = Locale.getDefault().language

        /**
         * Signs the current user out: the token is dropped and the app starts again at its
         * launcher, which sends a signed-out user to the welcome screen.
         */
        override fun postForceLogout(forceLogout: ForceLogout) {
            RmdLog.info("signing out: %s", forceLogout.reason)
            AccessTokenWrapper.accessTokenManager.accessToken = null
            val restart = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (restart.resolveActivity(packageManager) != null) {
                startActivity(restart)
            }
        }
    }

    /**
     * Called once a sign-in has stored the user and the token: crash reports name the user and
     * the signed-in data is fetched.
     */
    fun onUserLoggedIn() {
        setFrameworksUser(UserUtils.getUserId(), UserUtils.getUserUUID())
        API.v2().sync().onAuthenticatedAppForegroundSync()
    }

    /**
     * Called when the user has finished signing up and onboarding.
     */
    fun onUserCompletedRegistration() {
        sendEventLog("user_completed_registration")
    }

    override fun sendEventLog(eventName: String) {
        RmdLog.info("event: %s", eventName)
    }

    override fun setCrashReportingCustomKey(key: String, value: String) {
        crashReportingKeys[key] = value
    }

    override fun logException(throwable: Throwable) {
        RmdLog.logException(throwable)
    }

    override fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }

    /** The app's own modules the React Native screens call. */
    private object BridgePackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> =
            mutableListOf(
                ReactContext(reactContext), ReactCrash(reactContext), ReactNavigation(reactContext),
                ReactNetwork(reactContext), ReactTracking(reactContext)
            )

        override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> =
            mutableListOf()
    }

    /**
     * Follows the activities: the one resumed now and the last one that was shown.
     */
    private object ActivityTracker : ActivityLifecycleCallbacks {
        var resumed: WeakReference<Activity>? = null
        var last: WeakReference<Activity>? = null

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            last = WeakReference(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            resumed = WeakReference(activity)
            last = WeakReference(activity)
            RageDetector.onActivityResumed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            RageDetector.onActivityPaused(activity)
            if (resumed?.get() === activity) {
                resumed = null
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (last?.get() === activity) {
                last = null
            }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    companion object {
        private lateinit var instance: TeacherApp

        private lateinit var context: Context

        private var rmdTracker: EventTracker? = null

        private var reactInstanceManager: ReactInstanceManager? = null

        @JvmStatic
        fun getAppContext(): Context = context

        /** Kotlin callers read it as a property, Java and Kotlin callers as getAppContext(). */
        val appContext: Context
            @JvmName("appContextValue") get() = context

        @JvmStatic
        fun getInstance(): TeacherApp = instance

        /**
         * The one React Native instance manager of the app, made on first use: the core packages
         * and the app's bridge modules, the script bundle from the assets.
         */
        @JvmStatic
        @Synchronized
        fun getReactNativeInstanceManager(): ReactInstanceManager =
            reactInstanceManager ?: ReactInstanceManager.builder()
                .setApplication(instance)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackage(MainReactPackage())
                .addPackage(BridgePackage)
                .setUseDeveloperSupport(instance.isDeveloperBuild())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build()
                .also { reactInstanceManager = it }

        /**
         * The app's event tracker, made with the default options on first use.
         */
        @JvmStatic
        @Synchronized
        fun getRmdTracker(): EventTracker =
            rmdTracker ?: EventTracker(TrackerOptions()).also { rmdTracker = it }

        /**
         * The activity shown now, or null while the app is in the background.
         */
        @JvmStatic
        val currentActivity: Activity?
            get() = ActivityTracker.resumed?.get()

        /**
         * The last activity shown that still exists.
         */
        @JvmStatic
        fun getLastActivity(): Activity? = ActivityTracker.last?.get()

        @JvmStatic
        fun isInForeground(): Boolean = currentActivity != null

        /**
         * The app's page in the store app.
         */
        @JvmStatic
        val marketURI: Uri
            get() = Uri.parse("market://details?id=" + appContext.packageName)

        /**
         * The app's store page on the web, for when no store app is installed.
         */
        @JvmStatic
        val marketURL: String
            get() = "https://play.google.com/store/apps/details?id=" + appContext.packageName

        @JvmStatic
        fun getAppVersion(): String = packageInfo()?.versionName ?: ""

        @JvmStatic
        fun getAppVersionCode(): Long = packageInfo()?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else @Suppress("DEPRECATION") it.versionCode.toLong()
        } ?: 0L

        private fun packageInfo() = try {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            RmdLog.logException(e)
            null
        }

        /**
         * Attaches the signed-in user to crash reports.
         */
        @JvmStatic
        fun setFrameworksUser(id: Long?, uuid: String?) {
            instance.setCrashReportingCustomKey("user_id", id?.toString() ?: "")
            instance.setCrashReportingCustomKey("user_uuid", uuid ?: "")
        }

        /**
         * The app's event bus.
         */
        @JvmStatic
        fun bus(): EventBusWrapper = EventBusWrapper.get()

        /**
         * Posts the event on the app's bus, on the main thread.
         */
        @JvmStatic
        fun postEvent(event: Any) = EventBusWrapper.get().postOnMainThread(event)

        @JvmStatic
        fun mainThreadHandler(): Handler = HandlerUtils.mainThreadHandler()

        @JvmStatic
        fun log(message: String, vararg args: Any?) = RmdLog.info(message, *args)

        @JvmStatic
        fun log(throwable: Throwable) = RmdLog.logException(throwable)

        @JvmStatic
        fun log(throwable: Throwable, message: String, vararg args: Any?) {
            RmdLog.error(message, *args)
            RmdLog.logException(throwable)
        }

        @JvmStatic
        fun log(level: java.util.logging.Level, message: String) {
            if (level.intValue() >= java.util.logging.Level.SEVERE.intValue()) {
                RmdLog.error(message)
            } else if (level.intValue() >= java.util.logging.Level.WARNING.intValue()) {
                RmdLog.warn(message)
            } else {
                RmdLog.info(message)
            }
        }
    }
}
