/*
 * Keeps one ViewState in LiveData and rebuilds it through update, while each user action runs as a
 * coroutine in viewModelScope that hands a ViewDelegate to one of the four handler interfaces and
 * reads back the view's answer. Only an answer that is a Success moves a flow on; anything else
 * ends it with no change. Each server change (enable, delete, add, confirm, claim) ends in load,
 * which refetches the devices and asks the view again for the phone's settings. Server failures go
 * through fail, which clears the loading flag and posts the message on errors. A missing handler
 * makes its click action return at once, and load then skips only the phone's settings.
 */
package com.garvonix.features.settings.account.notifications

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.features.settings.twostep.ClaimOrMergeNeeded
import com.garvonix.features.settings.twostep.DeviceVerificationSuccess
import com.garvonix.models.Device
import com.garvonix.models.Medium
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.DevicesOperations
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Right
import com.garvonix.shared.viewmodel.ViewDelegate
import kotlinx.coroutines.launch

/**
 * The user's devices and whether each gets notifications, as the server holds them. The view
 * answers through the handlers it sets: the options sheet of a device (turn its notifications off
 * or on, or remove it after a confirmation), adding a phone or email, confirming a pending device
 * by code (and claiming it when another account holds it), and the phone's own notification
 * settings, which the app's push device row follows.
 */
class AccountNotificationsViewModel(
    private val devices: DevicesOperations = V2.getInstance().devices()
) : ViewModel() {

    /**
     * Shows the options of one device and, for Remove, a second confirmation; each answer goes
     * back through the delegate passed in.
     */
    interface ModifyDeviceNotificationsHandler {
        fun showDeviceNotificationsModal(
            @StringRes title: Int,
            subtitle: String,
            options: List<DeviceNotificationOptions>,
            showDeviceNotificationOptionsDelegate: ViewDelegate<DeviceNotificationOptions, Unit>
        )

        fun showRemoveDeviceConfirmation(@StringRes type: Int, confirmRemoveDelegate: ViewDelegate<Unit, Unit>)
    }

    /**
     * Asked on each load for the phone's notification settings, answered through the delegate.
     */
    interface AndroidNotificationsHandler {
        fun requestNotificationsPreferences(notificationsRequestDelegate: ViewDelegate<AndroidNotificationPreferences, Unit>)
    }

    /**
     * Shows the code dialog for a pending address; a Right answer carries the claim token that
     * goToClaimFlow needs.
     */
    interface DeviceConfirmationHandler {
        fun goToClaimFlow(claimToken: String, claimDeviceDelegate: ViewDelegate<Unit, Unit>)

        fun showCodeConfirmationDialog(
            address: String,
            confirmationDelegate: ViewDelegate<Either<DeviceVerificationSuccess, ClaimOrMergeNeeded>, Unit>
        )
    }

    /**
     * Shows the Phone or Email choice, then opens the add flow with isEmail true only for Email.
     */
    interface AddDeviceHandler {
        fun goToAddDeviceFlow(isEmail: Boolean, addAndConfirmDeviceDelegate: ViewDelegate<Unit, Unit>)

        fun showAddDeviceModal(
            @StringRes title: Int,
            options: List<AddNewDeviceOptions>,
            addPhoneOrEmailDelegate: ViewDelegate<AddNewDeviceOptions, Unit>
        )
    }

    enum class DeviceNotificationOptions { TurnOffNotification, TurnOnNotification, Remove }

    enum class AddNewDeviceOptions(@DrawableRes val icon: Int, @StringRes val text: Int) {
        Phone(R.drawable.ic_account_notifications_sms_on, R.string.add_phone_number),
        Email(R.drawable.ic_account_notifications_email_on, R.string.add_email)
    }

    data class ViewState(
        val loading: Boolean = true,
        val devices: List<Device> = emptyList(),
        val androidNotifications: AndroidNotificationPreferences? = null
    )

    /**
     * Starts with loading true and no devices until the first load answers.
     */
    private val _viewState = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> get() = _viewState

    /**
     * Carries the errorMessage of each failed server call, set by fail.
     */
    private val _errors = SingleLiveEvent<String>()
    val errors: LiveData<String> get() = _errors

    /**
     * Set by the view; each is read when its action starts, so a null one turns that action into a
     * no-op.
     */
    var modifyDeviceNotificationsHandler: ModifyDeviceNotificationsHandler? = null
    var androidNotificationsHandler: AndroidNotificationsHandler? = null
    var deviceConfirmationHandler: DeviceConfirmationHandler? = null
    var addDeviceHandler: AddDeviceHandler? = null

    /** Answered by the view when the claim screen it opened returns. */
    val claimDeviceDelegate = ViewDelegate<Unit, Unit>()

    /** Answered by the view when the add-address screen it opened returns. */
    val addAndConfirmDeviceDelegate = ViewDelegate<Unit, Unit>()

    /**
     * Applies change to the current state, or to a fresh ViewState if the LiveData holds none, and
     * sets the result; setting value means this runs on the main thread.
     */
    private fun update(change: ViewState.() -> ViewState) {
        _viewState.value = (_viewState.value ?: ViewState()).change()
    }

    /** Fetches the devices from the server, and asks the view for the phone's notification settings. */
    fun load() {
        update { copy(loading = true) }
        // A null list from the server becomes an empty one and ends loading; a failure goes to
        // fail, which also ends it.
        devices.getDevices({ _, list, _ -> update { copy(loading = false, devices = list?.toList().orEmpty()) } }, ::fail)
        // Without the handler the devices still load; only the phone's settings are skipped.
        val handler = androidNotificationsHandler ?: return
        viewModelScope.launch {
            val delegate = ViewDelegate<AndroidNotificationPreferences, Unit>()
            // The settings are stored only when the result's map runs its block, so an answer
            // without a value keeps the last settings.
            delegate.action { handler.requestNotificationsPreferences(delegate) }
                .map { update { copy(androidNotifications = it) } }
        }
    }

    fun onDeviceOptionsClicked(device: Device) {
        val handler = modifyDeviceNotificationsHandler ?: return
        viewModelScope.launch {
            val delegate = ViewDelegate<DeviceNotificationOptions, Unit>()
            // Always two options: the toggle opposite to the current state, then Remove. An
            // enabled device gets [TurnOffNotification, Remove], a disabled one
            // [TurnOnNotification, Remove].
            val options = listOf(
                if (device.isEnabled) DeviceNotificationOptions.TurnOffNotification else DeviceNotificationOptions.TurnOnNotification,
                DeviceNotificationOptions.Remove
            )
            val chosen = delegate.action {
                handler.showDeviceNotificationsModal(R.string.account_notifications_edit_device_title, device.display, options, delegate)
            }
            // A result that is not a Success becomes null and ends here with no change.
            when ((chosen as? Success)?.successValue) {
                DeviceNotificationOptions.TurnOffNotification -> enable(device, false)
                DeviceNotificationOptions.TurnOnNotification -> enable(device, true)
                DeviceNotificationOptions.Remove -> {
                    // Removal needs its own confirmation through a separate delegate; only a
                    // Success deletes the device, and the list then reloads.
                    val confirm = ViewDelegate<Unit, Unit>()
                    if (confirm.action { handler.showRemoveDeviceConfirmation(typeName(device), confirm) } is Success) {
                        devices.deleteDevice(device.id, { _, _, _ -> load() }, ::fail)
                    }
                }
                null -> Unit
            }
        }
    }

    private fun enable(device: Device, enabled: Boolean) {
        // Reloads on success so the row shows the server's value, not a local flip.
        devices.enableDevice(device.id, enabled, { _, _, _ -> load() }, ::fail)
    }

    fun onAddDeviceClicked() {
        val handler = addDeviceHandler ?: return
        viewModelScope.launch {
            val choose = ViewDelegate<AddNewDeviceOptions, Unit>()
            // Anything but a Success from the sheet ends the flow before the add screen opens.
            val option = (choose.action {
                handler.showAddDeviceModal(R.string.account_notifications_add_device, AddNewDeviceOptions.values().toList(), choose)
            } as? Success)?.successValue ?: return@launch
            // Uses the shared field delegate, which the view answers when the add screen it
            // started returns; only a Success reloads.
            val added = addAndConfirmDeviceDelegate.action {
                handler.goToAddDeviceFlow(option == AddNewDeviceOptions.Email, addAndConfirmDeviceDelegate)
            }
            if (added is Success) load()
        }
    }

    /** A pending device: a code is sent to it, then confirmed (or the address claimed from another account). */
    fun onPendingDeviceClicked(device: Device) {
        val handler = deviceConfirmationHandler ?: return
        // The dialog opens only after the server accepts the code request; a failure goes to fail
        // and no dialog shows.
        devices.requestCode(device.endpoint, false, { _, _, _ ->
            viewModelScope.launch {
                val delegate = ViewDelegate<Either<DeviceVerificationSuccess, ClaimOrMergeNeeded>, Unit>()
                val confirmed = (delegate.action { handler.showCodeConfirmationDialog(device.endpoint, delegate) } as? Success)
                    ?.successValue ?: return@launch
                // A Left (verified) reloads at once. A Right needs the claim flow first, and only
                // its Success reloads; otherwise the list stays as it was.
                if (confirmed is Right && claimDeviceDelegate.action {
                        handler.goToClaimFlow(confirmed.rightValue.claimToken, claimDeviceDelegate)
                    } !is Success) return@launch
                load()
            }
        }, ::fail)
    }

    /**
     * Ends loading too, so a failed getDevices does not leave the spinner on.
     */
    private fun fail(error: RemindRequestException) {
        update { copy(loading = false) }
        _errors.value = error.errorMessage
    }

    companion object {
        /** The kind of a device, as a noun (the remove confirmation) and as its row's subtitle. */
        @StringRes
        fun typeName(device: Device): Int = when (device.type) {
            // Any medium other than EMAIL, SMS or LANDLINE counts as push.
            Medium.EMAIL -> R.string.account_notifications_type_email
            Medium.SMS, Medium.LANDLINE -> R.string.account_notifications_type_phone
            else -> R.string.account_notifications_type_push
        }
    }
}
