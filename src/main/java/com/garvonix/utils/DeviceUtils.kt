package com.garvonix.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.speech.RecognizerIntent
import android.telephony.TelephonyManager
import com.garvonix.TeacherApp

/**
 * What the device is and can do: its name and OS version, its SIM, network and telephony, and
 * whether the user's country gets SMS.
 */
object DeviceUtils {

    private val context: Context
        get() = TeacherApp.getAppContext()

    @JvmStatic
    fun get(): DeviceUtils = this

    /**
     * Maker and model, e.g. "Google Pixel 7"; the model alone when it already starts with the maker.
     */
    @JvmStatic
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        val name = if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
        return name.trim().replaceFirstChar { it.uppercaseChar() }
    }

    @JvmStatic
    fun getOSVersion(): Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun hasValidSimCard(): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return telephony.simState == TelephonyManager.SIM_STATE_READY
    }

    @JvmStatic
    fun isOnline(): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = connectivity.activeNetwork ?: return false
        val capabilities = connectivity.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * True when the server found SMS available in the user's country (stored with the user).
     */
    @JvmStatic
    fun isDeviceInCountryWithSMS(): Boolean =
        com.garvonix.users.UserWrapper.getInstance().isUserSmsSupported

    /**
     * True when the app runs on a Chromebook, where Android devices are named "*_cheets".
     */
    @JvmStatic
    fun isAndroidOnChrome(): Boolean =
        Build.DEVICE?.matches(Regex(".+_cheets|cheets_.+")) == true

    @JvmStatic
    fun isDeviceTablet(): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * True when the device can place phone calls.
     */
    @JvmStatic
    val isPhoneSupported: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    @JvmStatic
    fun isVoiceSearchSupported(): Boolean =
        context.packageManager.queryIntentActivities(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isNotEmpty()

    @JvmStatic
    fun setBadgeCount(count: Int) {
        BadgeUtils.setBadgeCount(count)
    }
}
