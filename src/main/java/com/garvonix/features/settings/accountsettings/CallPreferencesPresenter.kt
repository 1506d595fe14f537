package com.garvonix.features.settings.accountsettings

import com.apollographql.apollo.api.Input
import com.garvonix.arch.BasePresenter
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.features.settings.accountsettings.devicemanagement.CallPreferencesRepo
import com.garvonix.models.Device
import com.garvonix.models.Medium
import com.garvonix.network.MissingGQLDataException
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.graphql.mutation.UpdatePhoneCallPreferenceMutation
import com.garvonix.network.operations.DeviceOperations
import com.garvonix.shared.network.graphql.GraphQLRequest
import com.garvonix.users.UserWrapper

/**
 * The CallPreferencesPresenter handles the business logic of configuring phone call preferences for Remind/students.
 *
 * What settings are configured:
 * 1. Can a student receive phone calls from Remind (user/student)
 * 2. Which of their verified phone numbers (devices) should calls be forwarded to.
 */
class CallPreferencesPresenter(
    val repo: CallPreferencesRepo,
    val ops: DeviceOperations
) : BasePresenter<CallPreferencesViewer>(CallPreferencesViewer::class.java) {

    /* In this context "device" is shorthand for a verified SMS Device associated with a user (student). */
    private val dialogDevices: MutableList<Device> = mutableListOf()

    internal var canReceiveCalls = UserWrapper.getInstance().canReceivePhoneCalls()

    // For phone call preferences to be changed, the user needs to have the follow feature permissions
    private var canEditPhoneCallPrefs = UserWrapper.getInstance().canEditPhoneCallPreferences()

    init {
        // Only the callback's timing matters; the result is ignored, and doUpdateView reads
        // devices from the repo.
        repo.getAllDevices(
            Medium.SMS,
            object : OnResponseListeners.OnResponseSuccessListener<List<Device>> {
                override fun onResponseSuccess(result: List<Device>?) {
                    updateView()
                }
            }
        )
    }

    override fun cleanup() {
        repo.cleanup()
    }

    /**
     * Displays the user's call preferences: whether or not the user wishes to receive phone calls
     * and, when applicable, the preferred phone number.
     * */
    override fun doUpdateView() {
        val preferredDevice = repo.findPreferredDevice()
        val verifiedDevices = repo.findVerifiedDevices()
        // In order to configure phone call preferences, the user needs to have:
        // - permission to edit phone call preferences
        // - at the very least one verified phone number
        if (canEditPhoneCallPrefs && verifiedDevices.isNotEmpty()) {
            viewer().showPhoneCallPreferences()
        } else {
            viewer().hidePhoneCallPreferences()
        }

        // If the user has opted-out of receiving calls,
        // the preferred phone number shouldn't be shown.
        if (canReceiveCalls && preferredDevice != null && verifiedDevices.isNotEmpty()) {
            viewer().showPhoneNumberView()
            viewer().setPhoneNumber(preferredDevice.displayValue)
        } else {
            viewer().hidePhoneNumberView()
        }

        viewer().showReceiveCalls(canReceiveCalls)
    }

    override fun initialize() {
        repo.startLoader()
    }

    /**
     * Handle the call forwarding selection of the viewer
     * if the index is not below the total devices, it means that that viewer selected to "add a phone number".
     *
     * param: index location of the selected user in the array of phone numbers
     * */
    fun onCallForwardingSelection(index: Int) {

        // Any index at or past the device count is the trailing "add a phone number" entry the
        // fragment appends. The index refers to the snapshot taken when the dialog opened.
        if (index < dialogDevices.size) {
            val device = dialogDevices.get(index)

            RemindEventHelper.sendEventKey("account_settings.call_preferences.select_preferred_device.click")
            // The number is displayed before the server confirms. On failure only an error is
            // shown, and the displayed number stays.
            viewer().setPhoneNumber(device.displayValue)
            ops.setPreferredVoiceCallsDevice(
                device, null,
                object : OnResponseListeners.OnResponseFailListener {
                    override fun onResponseFail(e: RemindRequestException) {
                        viewer().showError(e.errorMessage)
                    }
                })
        } else {
            viewer().addSmsDevice()
        }
    }

    /**
     * Updates the opted in or not state of this user. This represents that studdent's willingness to receive calls.
     * This state is relayed to the server via a mutation and then updated in the client.
     *
     * param: receiveCalls whether or not the user can receive calls.
     * */
    fun onCallsOptedOut(receiveCalls: Boolean) {
        fun handleErrorMessage(message: String) {
            viewer().showError(message)
            // Preserve old state. If we couldn't make the change, don't accept the new state as our truth.
            canReceiveCalls = receiveCalls.not()
            UserWrapper.getInstance().setCanReceivePhoneCalls(canReceiveCalls)
            updateView()
        }

        // If the value is unchanged, no mutation is sent.
        if (receiveCalls == canReceiveCalls) return

        // The local flag and the user record change before the request completes. The view shows
        // the new value until a failure reverts the flag.
        canReceiveCalls = receiveCalls
        UserWrapper.getInstance().setCanReceivePhoneCalls(canReceiveCalls)

        val mutation = UpdatePhoneCallPreferenceMutation(
            Input.optional(
                if (receiveCalls)
                    "enabled"
                else
                    "disabled"
            )
        )
        GraphQLRequest(mutation,
            object : OnResponseListeners.OnResponseSuccessListener<UpdatePhoneCallPreferenceMutation.Data> {
                override fun onResponseSuccess(response: UpdatePhoneCallPreferenceMutation.Data?) {
                    // A success callback without data counts as a failure and triggers the revert.
                    if (response == null) {
                        handleErrorMessage(MissingGQLDataException.errorMessage)
                    }
                }
            }, object : OnResponseListeners.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    handleErrorMessage(e.errorMessage)
                }
            })
        doUpdateView()
    }

    /**
     * Called when a new phone number is entered successfully and is set as the preferred device
     * for phone calls.
     * */
    fun onDeviceAdded(device: Device) {
        viewer().setPhoneNumber(device.displayValue)
        ops.setPreferredVoiceCallsDevice(
            device, null,
            object : OnResponseListeners.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    viewer().showError(e.errorMessage)
                }
            }
        )
    }

    /**
     * Prompts the user with the numbers they could choose to receive phone calls on.
     * User can also choose to add a new phone number in this dialog.
     * */
    fun onEditCallForwardingClicked() {
        // This snapshot must stay unchanged until the selection comes back, because the returned
        // index is resolved against it.
        dialogDevices.clear()
        dialogDevices.addAll(repo.devices)
        viewer().showForwardingNumberDialog(dialogDevices)
        RemindEventHelper.sendEventKey("account_settings.call_preferences.edit_preferred_device.click")
    }

    companion object {
        const val RECEIVE_PHONE_CALLS = "receive_phone_calls"
    }
}
