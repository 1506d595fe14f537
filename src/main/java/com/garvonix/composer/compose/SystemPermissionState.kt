package com.garvonix.composer.compose

import android.content.pm.PackageManager

/**
 * Whether every permission a request asks for is held.
 */
sealed class SystemPermissionState {
    object Granted : SystemPermissionState()
    object NotGranted : SystemPermissionState()
}

/**
 * The answer of a permission request: Granted only when results came back and every one is
 * granted. An empty array (the request was cancelled) is NotGranted.
 */
fun IntArray.toSystemPermissionState(): SystemPermissionState =
    if (isNotEmpty() && all { it == PackageManager.PERMISSION_GRANTED }) {
        SystemPermissionState.Granted
    } else {
        SystemPermissionState.NotGranted
    }
