package com.garvonix.features.settings.accountsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.features.settings.accountsettings.devicemanagement.CallPreferencesRepoImpl
import com.garvonix.features.settings.twostep.TwoStepEnterPhoneFragment
import com.garvonix.models.Device
import com.garvonix.repos.DeviceOperationsImpl
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.SingleSelectionItem
import com.garvonix.ui.fragments.SingleSelectionDialogFragment
import com.garvonix.utils.ViewFinder

/**
 * Fragment responsible for allowing the user to configure their phone call forwarding settings.
 * There are two main features controlled by this fragment:
 *   1. Whether or not phone calls from Remind are opted in or out.
 *   2. Which of their verified phone numbers should those phone calls be forwarded to.
 */

class CallPreferencesFragment : BaseMvpFragment<CallPreferencesPresenter>(),
    CallPreferencesViewer, CompoundButton.OnCheckedChangeListener,
    SingleSelectionDialogFragment.OnSelectionDoneListener<Bundle> {
    private lateinit var receiveCallsSwitch: SwitchCompat
    private lateinit var numberContainer: View
    private lateinit var callForwardingNumber: TextView
    private lateinit var editCallForwardingButton: TextView

    private val selectionStrings: MutableList<String> =
        mutableListOf()

    override fun addSmsDevice() {
        // Showing a dialog fragment commits a transaction, so the request is dropped, not
        // deferred, while isTransactionSafe is false.
        if (isTransactionSafe.not()) return

        val frag = TwoStepEnterPhoneFragment()
        frag.setTargetFragment(this, 0)
        frag.show(parentFragmentManager, TwoStepEnterPhoneFragment.TAG)
    }

    override fun hidePhoneCallPreferences() {
        if (isTransactionSafe.not()) return

        // This hides the fragment's whole root view, not just the switch or number row.
        this.requireView().visibility = View.GONE
    }

    override fun hidePhoneNumberView() {
        numberContainer.visibility = View.GONE
    }

    /**
     * This is the listener for when the Switch changes. If the switch state actually changes (and we aren't just
     * programatically setting the checked state of it) then inform the presenter.
     * */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // isChecked is passed as the receive-calls value despite the method name. Changes made in
        // code never reach here because showReceiveCalls detaches this listener first.
        presenter.onCallsOptedOut(isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_call_preferences, container, false)
            .apply view@{

            val headerTextView: EnhancedTextView = ViewFinder.byId(this@view,
                R.id.callPreferencesHeaderTextView
            )
            headerTextView.text = ResourcesWrapper.get().getString(R.string.call_preferences)
            receiveCallsSwitch = ViewFinder.byId(this@view,
                R.id.receiveCallsSwitch
            )

            numberContainer = ViewFinder.byId(this@view,
                R.id.numberContainer
            )
            callForwardingNumber = ViewFinder.byId(this@view,
                R.id.callForwardingNumber
            )
            editCallForwardingButton = ViewFinder.byId(this@view,
                R.id.editCallForwardingButton
            )
            // The listener is attached only after the views are found, so the layout's initial
            // checked state is not reported to the presenter.
            receiveCallsSwitch.setOnCheckedChangeListener(this@CallPreferencesFragment)
            editCallForwardingButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    presenter.onEditCallForwardingClicked()
                }
            })
        }
    }

    /**
     * This is the callback for the user selection in the dialog for which number should the calls be forwarded too.
     * The target code doesn't matter here because there is only one Single selection dialog being shown.
     * */
    override fun onItemSelected(selectedObject: SingleSelectionItem<Bundle>, targetRequestCode: Int) {
        // The title is mapped back to its position because the dialog returns the chosen item, not
        // an index. Positions match the presenter's device list, and the trailing add entry gives
        // an index equal to the device count. indexOf returns the first match, so devices sharing
        // a display value resolve to the earliest one.
        val index = selectionStrings.indexOf(selectedObject.title)
        presenter.onCallForwardingSelection(index)
    }

    override fun onStart() {
        super.onStart()
        // Registration is limited to the started state, so bus events are not delivered while the
        // fragment is stopped.
        EventBusWrapper.get().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusWrapper.get().unregister(this)
    }

    override fun setPhoneNumber(phoneNumber: String) {
        callForwardingNumber.text = phoneNumber
    }

    override fun showError(errorMessage: String) {
        generalAlert(errorMessage)
    }

    /**
     * Shows the dialog to user for choosing to which phone number calls should be forwarded to.
     * The call forwarding dialog is a Single selection Dialog.
     * To show it we will construct the dialog using a builder instance.
     *
     * At the end of dialog user can also choose to add a phone number if they want to receive phone calls.
     * */
    override fun showForwardingNumberDialog(possibleDevices: List<Device>) {
        // The list is rebuilt in the same order as possibleDevices, and the add entry goes last.
        // With 2 devices, positions 0 and 1 are devices and 2 is "add a phone number".
        selectionStrings.clear()
        selectionStrings.addAll(possibleDevices.map { it.displayValue })
        selectionStrings.add(ResourcesWrapper.get().getString(R.string.add_a_phone_number))

        val singleSelectionDialogFragmentBuilder = SingleSelectionDialogFragment.Builder<Bundle>(
            "call_forwarding_number")
            .setTitle(ResourcesWrapper.get().getString(R.string.call_forwarding_title))
            .setMessage(ResourcesWrapper.get().getString(R.string.call_forwarding_blurb))
            .setSelectionStrings(selectionStrings.toTypedArray())
        val dialog = singleSelectionDialogFragmentBuilder.build()
        // onItemSelected ignores the request code, so this value has no effect on routing.
        val REQUEST_CODE = 1
        dialog.setTargetFragment(this, REQUEST_CODE)
        dialog.show(parentFragmentManager, "call_forwarding_number")
    }

    override fun showPhoneCallPreferences() {
        if (isTransactionSafe.not()) return

        this.requireView().visibility = View.VISIBLE
    }

    override fun showPhoneNumberView() {
        numberContainer.visibility = View.VISIBLE
    }

    /**
     * Show the switch representing whether or not user wishes to receive calls.
     *
     * The Switch has a listener setup on with this fragment, so boolean values are set directly on the switch we
     * have to be sure to remove the listener, set the state, and then add the listener again.
     * */
    override fun showReceiveCalls(receiveCalls: Boolean) {
        receiveCallsSwitch.setOnCheckedChangeListener(null)
        receiveCallsSwitch.isChecked = receiveCalls
        receiveCallsSwitch.setOnCheckedChangeListener(this)
    }

    override fun createPresenter() =
        CallPreferencesPresenter(
            CallPreferencesRepoImpl(),
            DeviceOperationsImpl()
        )

    override fun getScreenName(metadata: Map<String, Any>?): String = ""

    override fun isOnlineAware(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val CALL_FORWARDING_NUMBER = 1
    }
}
