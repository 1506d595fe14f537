/*
 * Checks and requests Android runtime permissions for a fragment or activity held only through a
 * weak reference, so the handler does not keep that screen alive. Both methods read the reference
 * back and branch on the owner's runtime type.
 */
package com.garvonix.utils

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garvonix.composer.compose.SystemPermissionState
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import java.lang.ref.WeakReference

class SystemPermissionsHandler(permissionsOwner: Either<Fragment, FragmentActivity>) {
    /**
     * Typed as Any because either side of the Either may be stored here.
     */
    private val permissionsOwner: WeakReference<Any> = WeakReference(
        when (permissionsOwner) {
            is Left -> permissionsOwner.leftValue
            is Right -> permissionsOwner.rightValue
        }
    )

    fun checkForExistingPermission(permissionReq: PermissionManager.PermissionReq): SystemPermissionState {
        // If the owner has been collected, the check reports NotGranted instead of failing.
        val context = when (val owner = permissionsOwner.get()) {
            is Fragment -> {
                // Throws if the fragment is not attached to a context.
                owner.requireContext()
            }
            is FragmentActivity -> {
                owner
            }
            else -> {
                return SystemPermissionState.NotGranted
            }
        }

        val permissionToGrant = mutableListOf<String>()
        permissionReq.permissions.forEach {
            if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                permissionToGrant.add(it)
            }
        }

        // Granted only when every listed permission is held, so an empty permission list also
        // yields Granted.
        return if (permissionToGrant.isEmpty()) {
            SystemPermissionState.Granted
        } else {
            SystemPermissionState.NotGranted
        }
    }

    fun requestPermissions(permissionReq: PermissionManager.PermissionReq) {
        // If the owner has been collected, no request is made.
        when (val owner = permissionsOwner.get()) {
            is Fragment -> {
                owner.requestPermissions(permissionReq.permissions, permissionReq.requestCode())
            }
            is FragmentActivity -> {
                owner.requestPermissions(permissionReq.permissions, permissionReq.requestCode())
            }
        }
    }
}
