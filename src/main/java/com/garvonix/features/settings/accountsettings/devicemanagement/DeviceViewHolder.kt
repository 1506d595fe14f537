/*
 * Binds one device row. It fetches the row's DeviceItemPresenter from the shared
 * AdapterPresenterManager and binds itself as that presenter's DeviceItemViewer, so the presenter
 * sets the label, switch, verify button and reachability reason. Taps on the switch, label, verify
 * button and reason text are sent to the item's deviceItemListener. Switch changes are logged
 * through TrackableOnCheckedChangeListener under this holder's screen name.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.eventtracking.Trackable
import com.garvonix.ui.BaseViewHolder
import com.garvonix.ui.TrackableOnCheckedChangeListener
import com.garvonix.ui.adapters.AdapterPresenterManager

class DeviceViewHolder(
    itemView: View,
    private val presenterManager: AdapterPresenterManager<DeviceItemWrapper, DeviceItemPresenter>
) : BaseViewHolder<DeviceItemWrapper>(itemView), Trackable, DeviceItemViewer {

    /**
     * Each view is looked up once per holder and reused every time the holder is bound to another
     * item.
     */
    private val deviceLabelTextView = itemView.findViewById<EnhancedTextView>(
        R.id.deviceLabelTextView
    )

    private val deviceSwitch = itemView.findViewById<CompoundButton>(
        R.id.deviceSwitch
    )

    private val verifyDeviceButton = itemView.findViewById<View>(
        R.id.verifyDeviceButton
    )

    private val devicesReasonTextView = itemView.findViewById<TextView>(
        R.id.deviceShortReasonTextView
    )

    private val devicesReasonImageView = itemView.findViewById<View>(
        R.id.devicesShortReasonImage
    )

    override fun onBind(itemViewModel: DeviceItemWrapper) {
        val presenter = presenterManager.getPresenter(itemViewModel)

        // Clearing the listener before binding keeps any isChecked change made during binding,
        // such as through setDeviceEnabled, from reaching onDeviceSwitchClick and sending a server
        // request for a recycled row.
        deviceSwitch.setOnCheckedChangeListener(null)
        presenter.bindViewer(this)

        // The new listener captures this item, and the tracking wrapper records each change as
        // "enable" or "disable" under the item's switchTrackingKey.
        deviceSwitch.setOnCheckedChangeListener(
            TrackableOnCheckedChangeListener(
                CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    itemViewModel.deviceItemListener.onDeviceSwitchClick(
                        itemViewModel,
                        isChecked
                    )
                }, this, itemViewModel.switchTrackingKey
            ).setStateNames("enable", "disable")
        )

        deviceLabelTextView.isClickable = true
        // Tapping the label reports this item, and the screen presenter opens its options.
        deviceLabelTextView.setOnClickListener {
            itemViewModel.deviceItemListener.onDeviceClicked(itemViewModel)
        }

        verifyDeviceButton.setOnClickListener {
            itemViewModel.deviceItemListener.onVerifyDeviceClicked(itemViewModel)
        }

        devicesReasonTextView.setOnClickListener {
            itemViewModel.deviceItemListener.onReachabilityClicked()
        }
    }

    override fun setLabelText(text: String) {
        deviceLabelTextView.text = text
    }

    override fun setDeviceEnabled(enabled: Boolean) {
        deviceSwitch.isChecked = enabled
    }

    override fun showVerifyButton() {
        // The verify button and the switch are never shown together; each of these two methods
        // shows one and hides the other.
        verifyDeviceButton.visibility = View.VISIBLE
        deviceSwitch.visibility = View.GONE
    }

    override fun showEnabledSwitch() {
        verifyDeviceButton.visibility = View.GONE
        deviceSwitch.visibility = View.VISIBLE
    }

    /**
     * The reason text and its image are shown and hidden as a pair.
     */
    override fun showReachabilityReason(reason: String) {
        devicesReasonTextView.text = reason
        devicesReasonTextView.visibility = View.VISIBLE
        devicesReasonImageView.visibility = View.VISIBLE
    }

    override fun hideReachabilityReason() {
        devicesReasonTextView.visibility = View.GONE
        devicesReasonImageView.visibility = View.GONE
    }

    override fun getScreenName(metadata: Map<String, Any>?): String {
        // The same screen name is returned whatever the metadata holds.
        return "notifications"
    }
}
