/*
 * Builds the fragment-side handler objects that AccountNotificationsViewModel calls to show UI for
 * managing notification devices: option sheets, a remove confirmation, system notification
 * preferences, code verification and the claim and add-address activities. Each handler is an
 * anonymous object made by an extension function on AccountNotificationsFragment, so it uses the
 * fragment's context, strings and parentFragmentManager directly. Results go back to the ViewModel
 * through the ViewDelegate passed into each call, via success or failure. Several handlers keep
 * the latest delegate in a field, and each new call overwrites it; the confirmation handler
 * answers its stored delegate from bus events.
 */
package com.garvonix.features.settings.account.notifications

import android.widget.ImageView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.features.devicemerging.ClaimAccountActivity
import com.garvonix.features.settings.account.notifications.utils.getAndroidNotificationPreferences
import com.garvonix.features.settings.account.notifications.utils.toNotificationPreferences
import com.garvonix.features.settings.accountsettings.devicemanagement.addaddress.AddAddressActivity
import com.garvonix.features.settings.twostep.ClaimOrMergeNeeded
import com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog
import com.garvonix.features.settings.twostep.ConfirmationType
import com.garvonix.features.settings.twostep.DeviceVerificationSuccess
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.shared.viewmodel.ViewDelegate
import com.garvonix.ui.dialogs.RemindModal
import com.garvonix.ui.dialogs.observe
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.mobilecomponents.ListSelectionSheet
import com.garvonix.ui.mobilecomponents.listSelectionSheet
import com.garvonix.ui.mobilecomponents.show
import com.squareup.otto.Subscribe

fun AccountNotificationsFragment.modifyDeviceNotificationsHandler() =
    object: AccountNotificationsViewModel.ModifyDeviceNotificationsHandler {

    // Held so that a row's click listener, created inside the sheet's own builder, can dismiss the
    // sheet that contains it; it is replaced each time the modal is shown.
    private var deviceNotificationOptionsModal: ListSelectionSheet<AccountNotificationsViewModel.DeviceNotificationOptions>? = null

    override fun showDeviceNotificationsModal(
        title: Int,
        subtitle: String,
        options: List<AccountNotificationsViewModel.DeviceNotificationOptions>,
        showDeviceNotificationOptionsDelegate: ViewDelegate<AccountNotificationsViewModel.DeviceNotificationOptions, Unit>
    ) {
        deviceNotificationOptionsModal = listSelectionSheet<AccountNotificationsViewModel.DeviceNotificationOptions> {
            // title is a resource id and is resolved here (by the fragment: the sheet is not
            // attached yet); subtitle is passed as already-formatted text.
            setHeader(this@modifyDeviceNotificationsHandler.getString(title))
            setSubtitle(subtitle)
            setItems(options)
            setAdapterDelegates(
                listOf(
                    adapterDelegateLayoutContainer<AccountNotificationsViewModel.DeviceNotificationOptions, Any>(R.layout.layout_modal_options_row) {
                        bind {
                            // The when has no else branch, so it must cover every
                            // DeviceNotificationOptions value; adding an option means adding a
                            // branch here and in the title mapping below. For example,
                            // TurnOnNotification gets ic_device_notification_on and the turn_on
                            // string.
                            containerView.findViewById<ImageView>(R.id.modalOptionsRowIcon).setImageResource(
                                when (item) {
                                    AccountNotificationsViewModel.DeviceNotificationOptions.TurnOffNotification ->
                                        R.drawable.ic_device_notification_off
                                    AccountNotificationsViewModel.DeviceNotificationOptions.TurnOnNotification ->
                                        R.drawable.ic_device_notification_on
                                    AccountNotificationsViewModel.DeviceNotificationOptions.Remove ->
                                        R.drawable.ic_remove_device
                                }
                            )

                            containerView.findViewById<EnhancedTextView>(R.id.modalOptionsTitle).text = when (item) {
                                AccountNotificationsViewModel.DeviceNotificationOptions.TurnOffNotification ->
                                    getString(R.string.account_notifications_edit_device_turn_off)
                                AccountNotificationsViewModel.DeviceNotificationOptions.TurnOnNotification ->
                                    getString(R.string.account_notifications_edit_device_turn_on)
                                AccountNotificationsViewModel.DeviceNotificationOptions.Remove ->
                                    getString(R.string.account_notifications_edit_device_remove)
                            }

                            // Add on click listeners for the component
                            containerView.setOnClickListener {
                                // Report the chosen option and dismiss the modal
                                showDeviceNotificationOptionsDelegate.success(item)
                                deviceNotificationOptionsModal?.dismiss()
                            }
                        }
                    }
                )
            )

            // Closing the sheet without choosing a row reports failure(Unit), so the ViewModel can
            // tell a cancel apart from a choice.
            setOnCancelled {
                showDeviceNotificationOptionsDelegate.failure(Unit)
            }
        }

        // The field was assigned by the line above, so the safe call here always finds a sheet.
        deviceNotificationOptionsModal?.show(parentFragmentManager)
    }

    // type is a string resource id. Its text is placed into both the headline and the description
    // format strings.
    override fun showRemoveDeviceConfirmation(type: Int, confirmRemoveDelegate: ViewDelegate<Unit, Unit>) {
        remindModal {
            val typeText = getString(type)
            setHeadline(getString(R.string.account_notifications_remove_confirmation_title, typeText))
            setDescription(getString(R.string.account_notifications_remove_confirmation_description, typeText))
            setPrimaryActionLabel(getString(R.string.account_notifications_remove_confirmation_primary))
            setDestructive(true)
        }
            .observe(viewLifecycleOwner) { events ->
                when (events) {
                    // Only the primary (destructive) action reaches the delegate. A secondary
                    // click or a cancel does nothing, so confirmRemoveDelegate never receives
                    // failure.
                    RemindModal.Events.PrimaryClicked -> confirmRemoveDelegate.success(Unit)
                    RemindModal.Events.SecondaryClicked, RemindModal.Events.Canceled -> Unit
                }
            }
            .show(parentFragmentManager)
    }
}

/**
 * Reads the system notification settings for the current context and passes them to the ViewModel
 * as notification preferences.
 */
fun AccountNotificationsFragment.androidNotificationHandler() =
    object: AccountNotificationsViewModel.AndroidNotificationsHandler {
    override fun requestNotificationsPreferences(notificationsRequestDelegate: ViewDelegate<AndroidNotificationPreferences, Unit>) {
        // If the fragment has no context, or either lookup or conversion gives null, the delegate
        // is never called: neither success nor failure.
        context?.let { context ->
            getAndroidNotificationPreferences(context)?.let { systemNotifications ->
                systemNotifications.toNotificationPreferences()?.let {
                    // Send notification preferences for the settings in the ViewModel
                    notificationsRequestDelegate.success(
                        getAndroidNotificationPreferences(requireContext()).toNotificationPreferences()
                    )
                }
            }
        }
    }
}

/**
 * Starts the claim-account activity or shows the code verification sheet, and turns verification
 * bus events into results for the stored confirmation delegate.
 */
fun AccountNotificationsFragment.deviceConfirmationHandler() =
    object:AccountNotificationsViewModel.DeviceConfirmationHandler {

    // Holds only the delegate from the most recent goToClaimFlow call; nothing in this object
    // reads it back.
    var claimDeviceDelegate: ViewDelegate<Unit, Unit>? = null
    // Set by showCodeConfirmationDialog. Until then the subscriber methods below find it null and
    // do nothing.
    private var confirmationDelegate: ViewDelegate<Either<DeviceVerificationSuccess, ClaimOrMergeNeeded>, Unit>? = null

        // The claim token goes into the ClaimAccountActivity intent, and the launch uses that
        // activity's own REQUEST_CODE.
        override fun goToClaimFlow(claimToken: String, claimDeviceDelegate: ViewDelegate<Unit, Unit>) {
            this.claimDeviceDelegate = claimDeviceDelegate
            startActivityForResult(
                ClaimAccountActivity.getIntent(requireContext(), claimToken),
                ClaimAccountActivity.REQUEST_CODE
            )
        }

    // The delegate is stored before the sheet is shown, so a verification event that arrives
    // afterwards always finds it.
    override fun showCodeConfirmationDialog(address: String, confirmationDelegate: ViewDelegate<Either<DeviceVerificationSuccess, ClaimOrMergeNeeded>, Unit>) {
        this.confirmationDelegate = confirmationDelegate
        // AuthedConfirmation is passed as the confirmation type, and the sheet is added under its
        // class's simple name as the fragment tag.
        CodeVerificationBottomSheetDialog.newInstance(
            address,
            confirmationType = ConfirmationType.AuthedConfirmation
        ).show(
            parentFragmentManager,
            CodeVerificationBottomSheetDialog::class.java.simpleName
        )
    }

    // Otto calls this only while the handler object is registered on a bus. A successful
    // verification is reported as the Left side of the Either.
    @Subscribe
    fun onDeviceVerificationSucceeded(verificationSuccessEvent: DeviceVerificationSuccess) {
        confirmationDelegate?.success(Left(verificationSuccessEvent))
    }

    // Reported as the Right side, so one success callback carries both outcomes and the ViewModel
    // tells them apart by side.
    @Subscribe
    fun onClaimOrMergeNeeded(event: ClaimOrMergeNeeded) {
        confirmationDelegate?.success(Right(event))
    }
}

/**
 * Shows the sheet for choosing what kind of device to add, and launches AddAddressActivity for the
 * chosen email or phone flow.
 */
fun AccountNotificationsFragment.addDeviceHandler() =
    object: AccountNotificationsViewModel.AddDeviceHandler {

    var addAndConfirmDeviceDelegate: ViewDelegate<Unit, Unit>? = null
    // Kept so each row's click listener can dismiss the sheet that holds it.
    private var addNewDeviceModal: ListSelectionSheet<AccountNotificationsViewModel.AddNewDeviceOptions>? = null

        // isEmail is passed into the AddAddressActivity intent to choose between the email and
        // phone flows; the stored delegate is overwritten on each call.
        override fun goToAddDeviceFlow(
            isEmail: Boolean,
            addAndConfirmDeviceDelegate: ViewDelegate<Unit, Unit>
        ) {
            this.addAndConfirmDeviceDelegate = addAndConfirmDeviceDelegate
            startActivityForResult(
                AddAddressActivity.newInstance(requireContext(), isEmail),
                1001
            )
        }

        // Unlike the device-options sheet, each row takes its icon and text resource ids from the
        // AddNewDeviceOptions item itself, so new options need no change to this binding code.
        override fun showAddDeviceModal(
            title: Int,
            options: List<AccountNotificationsViewModel.AddNewDeviceOptions>,
            addPhoneOrEmailDelegate: ViewDelegate<AccountNotificationsViewModel.AddNewDeviceOptions, Unit>
        ) {
            // Show modal with the options to add a device
            addNewDeviceModal = listSelectionSheet<AccountNotificationsViewModel.AddNewDeviceOptions> {
                setHeader(this@addDeviceHandler.getString(title))
                setItems(options)
                setAdapterDelegates(
                    listOf(
                        adapterDelegateLayoutContainer<AccountNotificationsViewModel.AddNewDeviceOptions, Any>(R.layout.layout_modal_options_row) {
                            bind {
                                // show the modal row with the appropriate icons and descriptions
                                containerView.findViewById<ImageView>(R.id.modalOptionsRowIcon).setImageResource(item.icon)
                                containerView.findViewById<EnhancedTextView>(R.id.modalOptionsTitle).text = getString(item.text)

                                // Add on click listeners for the component
                                containerView.setOnClickListener {
                                    // Report the chosen option and dismiss the modal
                                    addPhoneOrEmailDelegate.success(item)
                                    addNewDeviceModal?.dismiss()
                                }
                            }
                        }
                    )
                )

                // Handle when the modal is cancelled
                setOnCancelled {
                    addPhoneOrEmailDelegate.failure(Unit)
                }
            }
            // Unlike the device-options sheet, this one is shown with an explicit null tag.
            addNewDeviceModal?.show(parentFragmentManager, null)

        }
}
