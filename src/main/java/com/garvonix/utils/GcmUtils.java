package com.garvonix.utils;

import android.app.Activity;

import com.garvonix.Constants;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Push registration state of this device.
 */
public class GcmUtils {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * True when Google Play services are available. Otherwise, when the user can resolve the
     * problem (install or update them), the system dialog for that is shown.
     */
    public static boolean checkPlayServicesAvailable(Activity activity) {
        if (activity == null) {
            return false;
        }
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(activity);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        }
        if (availability.isUserResolvableError(result) && !activity.isFinishing()) {
            availability.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        }
        return false;
    }

    /**
     * The server's id of this device's push registration, or -1 while the device is not
     * registered.
     */
    public static long getThisDeviceId() {
        return SharedPrefUtils.USER_PREFS.getLong(Constants.PUSH_DEVICE_ID, -1L);
    }
}
