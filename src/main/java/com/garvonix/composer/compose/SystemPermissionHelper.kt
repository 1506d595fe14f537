package com.garvonix.composer.compose

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garvonix.utils.PermissionManager

/**
 * Checks and requests system permissions on behalf of a screen, so a view model can ask without
 * holding the screen itself.
 */
interface SystemPermissionHelper {
    fun checkPermission(permissionReq: PermissionManager.PermissionReq): SystemPermissionState

    fun requestPermission(permissionReq: PermissionManager.PermissionReq)
}

/**
 * Granted only when every permission of the request is already held.
 */
fun PermissionManager.PermissionReq.checkPermissionsWith(context: Context): SystemPermissionState =
    if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
        SystemPermissionState.Granted
    } else {
        SystemPermissionState.NotGranted
    }

/**
 * The answer arrives in the fragment's onRequestPermissionsResult with the request's code.
 */
fun PermissionManager.PermissionReq.requestPermissionsWith(fragment: Fragment) {
    fragment.requestPermissions(permissions, requestCode())
}
