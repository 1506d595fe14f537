/*
 * Shows the address passed to newInstance in its title and, on a tap, requests a new code for that
 * address, then reports the result in a status line. The button stays disabled until a request
 * fails. Both callbacks touch views only while the fragment is still added, so a reply that
 * arrives after the sheet has closed changes nothing.
 */
package com.garvonix.features.settings.twostep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.garvonix.R
import com.garvonix.network.V2
import com.garvonix.ui.dialogs.RemindSheet

/**
 * Opened from the one-time code sheet when no code came: offers to send a new code to the same
 * address (by text message for a phone number, by email otherwise).
 */
class SeeMoreOptionsBottomSheetDialog : RemindSheet() {

    /**
     * This is read from the arguments on each access, so newInstance must have set them;
     * requireArguments throws when there are none.
     */
    private val address: String
        get() = requireArguments().getString(EXTRA_ADDRESS, "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_see_more_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.seeMoreOptionsTitle).text = getString(R.string.see_more_options_title, address)
        view.findViewById<View>(R.id.seeMoreOptionsSendNewCode).setOnClickListener {
            // Disabled at once so that repeated taps send only one request; only the failure
            // callback enables it again, so after a success it stays off.
            it.isEnabled = false
            // The flag is true when the address has no '@' and false when it has one.
            V2.getInstance().devices().requestCode(address, !address.contains('@'), { _, _, _ ->
                if (isAdded) {
                    view.findViewById<TextView>(R.id.seeMoreOptionsStatus).setText(R.string.see_more_options_code_sent)
                }
            }, { error ->
                if (isAdded) {
                    it.isEnabled = true
                    // A null error clears the status text.
                    view.findViewById<TextView>(R.id.seeMoreOptionsStatus).text = error?.errorMessage
                }
            })
        }
    }

    companion object {
        private const val EXTRA_ADDRESS = "address"

        @JvmStatic
        fun newInstance(address: String): SeeMoreOptionsBottomSheetDialog {
            return SeeMoreOptionsBottomSheetDialog().apply { arguments = bundleOf(EXTRA_ADDRESS to address) }
        }
    }
}
