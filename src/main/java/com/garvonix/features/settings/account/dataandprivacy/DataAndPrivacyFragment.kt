/*
 * Shows the data and privacy settings: a fixed description, one row that opens the privacy policy
 * in a web view, and a consent toggle that starts on. Switching the toggle off opens a dialog that
 * cannot be cancelled. Cancel turns the toggle back on, while delete runs repo.removeAccount in
 * the view's lifecycle scope. On Error the toggle is restored and the failure message is toasted.
 * Any other result posts ForceLogout with the deleted-account reason on the event bus.
 */
package com.garvonix.features.settings.account.dataandprivacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garvonix.R
import com.garvonix.core.ForceLogout
import com.garvonix.core.SignoutReason
import com.garvonix.databinding.FragmentDataAndPrivacyBinding
import com.garvonix.databinding.LayoutDataAndPrivacyRowBinding
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.settings.about.AccountSettingsRepository
import com.garvonix.network.Error
import com.garvonix.ui.activities.WebViewActivity
import kotlinx.coroutines.launch

/**
 * Data and privacy, from its repo: what the account keeps, a link to the privacy policy, and the
 * consent to keep the data. Turning the consent off asks first, then removes the account and signs
 * out; cancelling turns it back on.
 */
class DataAndPrivacyFragment : Fragment() {

    private val repo: DataAndPrivacyRepo = DataAndPrivacyRepoImpl()
    private var binding: FragmentDataAndPrivacyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDataAndPrivacyBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.dataAndPrivacyDescription.setText(R.string.data_and_privacy_description)
        binding.dataAndPrivacyProgress.visibility = View.GONE

        // attachToParent is true, so the row joins the links container right away, and its binding
        // still gives access to the row's views.
        val privacyPolicy = LayoutDataAndPrivacyRowBinding.inflate(inflater, binding.dataAndPrivacyLinksContainer, true)
        privacyPolicy.dataAndPrivacyRowTitle.setText(R.string.privacy_policy)
        privacyPolicy.root.setOnClickListener {
            startActivity(WebViewActivity.getIntent(getString(R.string.privacy_policy_url), getString(R.string.privacy_policy), "privacy"))
        }

        // Checked before the listener is set, so this first change cannot open the dialog.
        binding.dataAndPrivacyToggle.isChecked = true
        // Only a change to off acts, so turning the toggle back on after cancel or failure does
        // not ask again.
        binding.dataAndPrivacyToggle.setOnCheckedChangeListener { agreed -> if (!agreed) confirmRemoveAccount() }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun confirmRemoveAccount() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.data_and_privacy_remove_title)
            .setMessage(R.string.data_and_privacy_description)
            .setPositiveButton(R.string.delete_account) { _, _ -> removeAccount() }
            .setNegativeButton(R.string.cancel) { _, _ -> binding?.dataAndPrivacyToggle?.isChecked = true }
            .setCancelable(false)
            .show()
    }

    private fun removeAccount() {
        binding?.dataAndPrivacyProgress?.visibility = View.VISIBLE
        // The coroutine is cancelled when the view is destroyed. The binding?. calls below cover
        // the time in between.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repo.removeAccount()
            binding?.dataAndPrivacyProgress?.visibility = View.GONE
            if (result is Error) {
                binding?.dataAndPrivacyToggle?.isChecked = true
                context?.let { Toast.makeText(it, result.failureValue.message, Toast.LENGTH_LONG).show() }
            } else {
                // Every non-Error result counts as success here.
                EventBusWrapper.get().post(ForceLogout(SignoutReason.DeletedAccount(AccountSettingsRepository.REASON_PII_CONSENT)))
            }
        }
    }
}
