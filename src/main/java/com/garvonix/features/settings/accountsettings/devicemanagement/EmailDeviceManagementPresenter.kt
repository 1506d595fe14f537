/*
 * Lets the user add an email address as a notification device under the EMAIL medium, on top of
 * the shared device management presenter. A successful post reloads the current user from the
 * network. The returned device reaches onDeviceAdded only after that reload finishes.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import com.garvonix.models.Medium
import com.garvonix.network.V2
import com.garvonix.repos.RepoFactory
import com.garvonix.shared.network.requests.RemindRequest

class EmailDeviceManagementPresenter(
    repo: CallPreferencesRepo,
    addDeviceText: String,
    headerText: String
) : DeviceManagementPresenter(
    repo,
    Medium.EMAIL,
    addDeviceText,
    headerText,
    "email",
    false
) {
    private val userRepo = RepoFactory.getInstance().userRepo

    fun addEmail(email: String) {
        // The address is sent exactly as given, with no checks here.
        V2.getInstance().devices().postEmailDevice(
                email,
                RemindRequest.OnResponseSuccessListener {
                    _, result, _ ->
                    // refresh the current user before reporting the new device
                    userRepo.getCurrentUserFromNetwork({
                        onDeviceAdded(result)
                    }, {
                        // If the user reload fails, the device was still created on the server,
                        // but the list is not updated and only the error snackbar appears.
                        error ->
                        viewer().showSnackbarError(error.errorMessage)
                    }

                    )

                },
                RemindRequest.OnResponseFailListener { viewer().showSnackbarError(it.errorMessage) }
        )
    }
}
