package com.garvonix.features.settings.account.notifications

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garvonix.R
import com.garvonix.databinding.FragmentAccountNotificationsBinding
import com.garvonix.databinding.LayoutAccountNotificationsDeviceRowBinding
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.devicemerging.ClaimAccountActivity
import com.garvonix.models.Medium

/**
 * Where the user gets notifications: each of their devices (email addresses, phones, this app's
 * push) with whether it gets them, as the server holds them. A row's overflow opens its options
 * sheet, a pending row confirms the device by code, and the link under the list adds a phone or an
 * email. The handlers the view model asks through are this fragment's extensions.
 */
class AccountNotificationsFragment : Fragment() {

    private val viewModel: AccountNotificationsViewModel by viewModels()
    private var binding: FragmentAccountNotificationsBinding? = null

    /** On the event bus while the fragment is started: the code sheet reports through it. */
    private val deviceConfirmation = deviceConfirmationHandler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAccountNotificationsBinding.inflate(inflater, container, false)
        this.binding = binding
        // The other settings this layout holds are other screens' jobs (chat settings, call preferences).
        listOf(binding.accountNotificationsAnnouncementCopiesHeader, binding.accountNotificationsAnnouncementCopiesToggle,
            binding.accountNotificationsCallsHeader, binding.accountNotificationsCallsToggle,
            binding.accountNotificationsOfficeHoursHeader, binding.accountNotificationsOfficeHoursDescription,
            binding.accountNotificationsPhoneCallsHeader, binding.accountNotificationsPhoneCallsList,
            binding.accountNotificationsRepliesHeader, binding.accountNotificationsRepliesToggle,
            binding.accountNotificationsAddOfficeHoursLink).forEach { it.visibility = View.GONE }
        binding.accountNotificationsDescription.setText(R.string.account_notifications_description)
        binding.accountNotificationsAddDeviceLink.setText(R.string.account_notifications_add_device)
        binding.accountNotificationsAddDeviceLink.setOnClickListener { viewModel.onAddDeviceClicked() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.modifyDeviceNotificationsHandler = modifyDeviceNotificationsHandler()
        viewModel.androidNotificationsHandler = androidNotificationHandler()
        viewModel.deviceConfirmationHandler = deviceConfirmation
        viewModel.addDeviceHandler = addDeviceHandler()
        viewModel.viewState.observe(viewLifecycleOwner) { show(it) }
        viewModel.errors.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        viewModel.load()
    }

    override fun onStart() {
        super.onStart()
        EventBusWrapper.get().register(deviceConfirmation)
    }

    override fun onStop() {
        EventBusWrapper.get().unregister(deviceConfirmation)
        super.onStop()
    }

    override fun onDestroyView() {
        viewModel.modifyDeviceNotificationsHandler = null
        viewModel.androidNotificationsHandler = null
        viewModel.deviceConfirmationHandler = null
        viewModel.addDeviceHandler = null
        binding = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000: the claim screen; 1001: the add-address screen (the handlers start them so).
        val delegate = when (requestCode) {
            ClaimAccountActivity.REQUEST_CODE -> viewModel.claimDeviceDelegate
            1001 -> viewModel.addAndConfirmDeviceDelegate
            else -> return
        }
        if (resultCode == Activity.RESULT_OK) delegate.success(Unit) else delegate.failure(Unit)
    }

    private fun show(state: AccountNotificationsViewModel.ViewState) {
        val binding = binding ?: return
        binding.accountNotificationsProgressBar.visibility = if (state.loading) View.VISIBLE else View.GONE
        val list = binding.accountNotificationsDevicesList
        list.removeAllViews()
        for (device in state.devices) {
            val row = LayoutAccountNotificationsDeviceRowBinding.inflate(layoutInflater, list, true)
            val push = device.type != Medium.EMAIL && device.type != Medium.SMS && device.type != Medium.LANDLINE
            // The app's push row is off too when the phone's settings turn off all of its notifications.
            val on = device.isEnabled &&
                    !(push && state.androidNotifications == AndroidNotificationPreferences.AllNotificationsDisabled)
            row.deviceNotificationsRowItemTitle.text = if (push) getString(R.string.push_notifications) else device.display
            row.deviceNotificationsRowItemSubtitle.setText(AccountNotificationsViewModel.typeName(device))
            row.deviceNotificationsRowItemIcon.setImageResource(when (device.type) {
                Medium.EMAIL -> if (on) R.drawable.ic_account_notifications_email_on else R.drawable.ic_account_notifications_email_off
                Medium.SMS, Medium.LANDLINE -> if (on) R.drawable.ic_account_notifications_sms_on else R.drawable.ic_account_notifications_sms_off
                else -> if (on) R.drawable.ic_account_notifications_push_on else R.drawable.ic_account_notifications_push_off
            })
            row.deviceNotificationsRowItemOverflow.setImageResource(R.drawable.ic_home_overflow)
            row.deviceNotificationsRowItemOverflow.setOnClickListener { viewModel.onDeviceOptionsClicked(device) }
            row.deviceNotificationsRowItemPending.setText(R.string.pending)
            row.deviceNotificationsRowItemPending.visibility = if (device.isVerified) View.GONE else View.VISIBLE
            if (!device.isVerified) row.root.setOnClickListener { viewModel.onPendingDeviceClicked(device) }
        }
    }
}
