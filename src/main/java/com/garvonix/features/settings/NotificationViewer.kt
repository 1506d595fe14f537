/*
 * Declares what a notification settings screen must display: the push toggle and its sound, light
 * and vibrate options, a disable confirmation, progress, errors and a Play Services check; as a
 * RemindRequest fail listener it also receives request failures.
 */
package com.garvonix.features.settings

import com.garvonix.network.RemindRequestException
import com.garvonix.shared.network.requests.RemindRequest

interface NotificationViewer : RemindRequest.OnResponseFailListener {
    fun setPushToggleChecked(checked: Boolean)

    fun setPushToggleEnabled(enabled: Boolean)

    fun setPushOptionsVisible(visible: Boolean)

    fun setPushSoundToggleChecked(checked: Boolean)

    fun setPushLightToggleChecked(checked: Boolean)

    fun setPushVibrateToggleChecked(checked: Boolean)

    fun showPushDisableConfirmationDialog()

    fun inProgress(isRunning: Boolean)

    fun showNetworkError(error: RemindRequestException)

    fun generalAlert(message: String)

    fun checkPlayServicesAvailable()
}
