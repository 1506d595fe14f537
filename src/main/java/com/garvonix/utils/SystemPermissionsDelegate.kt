/*
 * Turns a runtime permission request into a suspend call that returns Success when the permission
 * is held and Error otherwise. checkForPermission stores a fresh CompletableDeferred and the
 * request code. It completes the deferred at once when the handler reports the permission as
 * already granted. Otherwise it asks the handler to request the permission and suspends until
 * onPermissionResult, forwarded by the host, completes it.
 */
package com.garvonix.utils

import com.garvonix.composer.compose.SystemPermissionState
import com.garvonix.composer.compose.toSystemPermissionState
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.utils.PermissionManager.PermissionReq
import kotlinx.coroutines.CompletableDeferred

abstract class SystemPermissionsDelegate {

    private var deferred: CompletableDeferred<Result<Unit, Unit>>? = null

    private var currentRequestCode: Int? = null

    abstract fun fragmentAttachmentsHandler(): FragmentAttachmentsHandler

    suspend fun checkForPermission(permissionReq: PermissionReq): Result<Unit, Unit> {
        deferred = CompletableDeferred()
        // Saved so onPermissionResult can match the answer to this request.
        currentRequestCode = permissionReq.requestCode()

        when (fragmentAttachmentsHandler().checkForExistingPermission(permissionReq)) {
            SystemPermissionState.Granted -> {
                //already have permissions, can complete request immediately
                deferred?.complete(Success(Unit))
            }
            SystemPermissionState.NotGranted -> {
                //We need to request permission from the user
                requestPermission(permissionReq)
            }
        }

        return deferred?.await() ?: Error(Unit)
    }

    //Note: this needs to be called by your Activity or Fragment in the onRequestPermissionsResult.
    fun onPermissionResult(requestCode: Int, grantResults: IntArray) {
        // A result for another request code, or with none pending, completes with Error. A
        // completed deferred ignores later complete calls, so the grant check below then has no
        // effect.
        if (currentRequestCode == null || currentRequestCode != requestCode) {
            deferred?.complete(Error(Unit))
        }

        when (grantResults.toSystemPermissionState()) {
            SystemPermissionState.Granted -> {
                deferred?.complete(Success(Unit))
            }
            SystemPermissionState.NotGranted -> {
                //permission not granted
                deferred?.complete(Error(Unit))
            }
        }
    }

    private fun requestPermission(permissionReq: PermissionReq) {
        fragmentAttachmentsHandler().getPermissions(permissionReq)
    }
}
