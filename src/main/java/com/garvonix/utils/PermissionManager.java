package com.garvonix.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.garvonix.eventtracking.RemindEventHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A singleton class responsible for checking and requesting permissions to all interested parties
 */
public class PermissionManager {

    /**
     * These become the request code of the system permission request, so a result can be matched
     * back to its PermissionReq. Keep them distinct.
     */
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 0;
    public static final int PERMISSION_RECORD_AUDIO = 1;
    public static final int PERMISSION_READ_CONTACTS = 2;
    public static final int PERMISSION_GET_ACCOUNTS = 4;
    public static final int PERMISSION_DIAL_PHONE_NATIVE = 5;
    public static final int PERMISSION_BADGE = 6;
    public static final int PERMISSION_CAMERA = 7;
    public static final int PERMISSION_READ_EXTERNAL_STORAGE = 8;
    public static final int PERMISSION_VIDEO_CALL = 9;

    private static PermissionManager instance = new PermissionManager();

    public enum PermissionReq {
        /**
         * Some permission strings appear in more than one entry. The array order is the order in
         * which missing permissions are requested.
         */
        WRITE_EXTERNAL_STORAGE(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_EXTERNAL_STORAGE),

        RECORD_AUDIO(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_RECORD_AUDIO),

        CONTACTS(new String[] {Manifest.permission.READ_CONTACTS}, PERMISSION_READ_CONTACTS),

        GET_ACCOUNTS(new String[] {Manifest.permission.GET_ACCOUNTS}, PERMISSION_GET_ACCOUNTS),

        CALL_PHONE(new String[] {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, PERMISSION_DIAL_PHONE_NATIVE),

        SAMSUNG_BADGE(new String[] {"com.sec.android.provider.badge.permission.READ",
                "com.sec.android.provider.badge.permission.WRITE"}, PERMISSION_BADGE),

        EXTERNAL_CAMERA(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, PERMISSION_CAMERA),

        ATTACH_FILE(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_EXTERNAL_STORAGE),

        VIDEO_CALLS(new String[] {Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO}, PERMISSION_VIDEO_CALL);

        private int requestCode;
        private String[] permissions;

        PermissionReq(String[] permissions, int requestCode) {
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        /**
         * Returns a copy, so a caller cannot change the shared array behind this constant.
         */
        public String[] getPermissions() {
            return Arrays.copyOf(permissions, permissions.length);
        }

        public int requestCode() {
            return requestCode;
        }
    }

    public static PermissionManager getInstance() {
        return instance;
    }

    /**
     * Check if all the permissions passed to the method have been granted
     * @param grantResults The permissions granted.
     * @return true if all the permissions in grantResults are PackageManager#PERMISSION_GRANTED
     */
    public boolean allPermissionsGranted(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Loops over permissions.length, so grantResults must be at least as long. Empty arrays
        // give true.
        for (int i = 0 ; i < permissions.length ; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get a list of permissions from the list of permissions passed that have not been granted yet
     */
    @NonNull
    private List<String> allPermissionGranted(Context context, @NonNull String[] permissionsRequested) {
        List<String> permissionsNotGranted = new ArrayList<>();
        for (String permission : permissionsRequested) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNotGranted.add(permission);
            }
        }
        return permissionsNotGranted;
    }

    /**
     * Checks if the permissions have been granted. If not
     * requests them
     * @return true if all the permissions have been granted or false if some permissions have not been granted and the request to the user was sent
     */
    public boolean isPermissionEnabled(Fragment fragment, PermissionReq permissionReq) {
        Context context = fragment.getContext();
        // A fragment not attached to a context cannot be checked or prompted, so this returns
        // false without sending a request.
        if (context == null) {
            return false;
        }

        List<String> permissionNotGranted = allPermissionGranted(context, permissionReq.permissions);
        if (!permissionNotGranted.isEmpty()) {
            String[] array = new String[permissionNotGranted.size()];

            // The analytics view event is sent before the system prompt, once per call that finds
            // missing permissions.
            ArrayMap<String, Object> event = new ArrayMap<>();
            event.put("screen_name", "os_permission_req_model");
            event.put("data", permissionNotGranted.toString());
            RemindEventHelper.sendViewEvent(event);

            // Only the permissions still missing are requested, so already granted ones are not
            // asked for again.
            fragment.requestPermissions(permissionNotGranted.toArray(array), permissionReq.requestCode);
        }

        // True means no request was made. False means the prompt was sent and the result arrives
        // under requestCode.
        return permissionNotGranted.isEmpty();
    }

    /**
     * Only checks. It never shows the system prompt and never sends the analytics event.
     */
    public boolean isPermissionEnabledNoSystemAsk(Context context, PermissionReq permissionReq) {
        List<String> permissionNotGranted = allPermissionGranted(context, permissionReq.permissions);

        return permissionNotGranted.isEmpty();
    }

    /**
     * Checks if the permissions have been granted. If not
     * requests them
     * @return true if all the permissions have been granted or false if some permissions have not been granted and the request to the user was sent
     */
    public boolean isPermissionEnabled(Activity activity, PermissionReq permissionReq) {
        List<String> permissionNotGranted = allPermissionGranted(activity, permissionReq.permissions);
        if (!permissionNotGranted.isEmpty()) {
            String[] array = new String[permissionNotGranted.size()];

            ArrayMap<String, Object> event = new ArrayMap<>();
            event.put("screen_name", "os_permission_req_model");
            event.put("data", permissionNotGranted.toString());
            RemindEventHelper.sendViewEvent(event);

            activity.requestPermissions(permissionNotGranted.toArray(array), permissionReq.requestCode);
        }

        return permissionNotGranted.isEmpty();
    }

}
