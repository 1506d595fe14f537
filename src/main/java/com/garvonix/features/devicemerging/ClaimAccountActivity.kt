package com.garvonix.features.devicemerging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.garvonix.R
import com.garvonix.databinding.FragmentClaimAccountBinding
import com.garvonix.network.Error
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.ui.activities.UserEntryActivity
import kotlinx.coroutines.launch

/**
 * Shown when a verified address already belongs to another account. The user either claims the
 * address for the account they are in (the claim token is confirmed with the server) or merges
 * the two accounts by signing in to the other one with the token. Either way the screen finishes
 * with RESULT_OK and the message to show; the caller hands the result to handleClaimAccountResult.
 */
class ClaimAccountActivity : FragmentActivity() {

    private lateinit var binding: FragmentClaimAccountBinding

    private val claimToken: String
        get() = intent.getStringExtra(EXTRA_CLAIM_TOKEN).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentClaimAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.claimOrMergeLayout.claimAccountClaimOrMergeTitle.setText(R.string.claim_account_claim_or_merge_title)
        binding.claimOrMergeLayout.claimAccountClaimButton.setText(R.string.claim_account_claim)
        binding.claimOrMergeLayout.claimAccountMergeButton.setText(R.string.claim_account_merge)
        binding.claimOrMergeLayout.claimAccountClaimButton.setOnClickListener { claim() }
        binding.claimOrMergeLayout.claimAccountMergeButton.setOnClickListener {
            startActivityForResult(UserEntryActivity.getAccountMergeIntent(claimToken), MERGE_REQUEST_CODE)
        }
        showWorking(false)
    }

    private fun claim() {
        showWorking(true)
        lifecycleScope.launch {
            when (val result = V2.getInstance().loginOperations().confirmAuthToken(claimToken)) {
                is Success -> finishWith(R.string.claim_account_claimed)
                is Error -> {
                    showWorking(false)
                    binding.claimOrMergeLayout.claimAccountClaimOrMergeTitle.text =
                        result.failureValue.message ?: getString(R.string.claim_account_failed)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MERGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finishWith(R.string.claim_account_merged)
        }
    }

    private fun showWorking(working: Boolean) {
        binding.mergingLayout.root.visibility = if (working) View.VISIBLE else View.GONE
        binding.mergingLayout.claimAccountMergingTitle.setText(R.string.claim_account_working)
        binding.claimOrMergeLayout.root.visibility = if (working) View.GONE else View.VISIBLE
    }

    private fun finishWith(@StringRes message: Int) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_MESSAGE, message))
        finish()
    }

    companion object {
        /** The request code callers start this screen with. */
        const val REQUEST_CODE = 1000
        private const val MERGE_REQUEST_CODE = 1001
        private const val EXTRA_CLAIM_TOKEN = "claim_token"
        private const val EXTRA_MESSAGE = "message"

        @JvmStatic
        fun getIntent(context: Context, claimToken: String): Intent =
            Intent(context, ClaimAccountActivity::class.java).putExtra(EXTRA_CLAIM_TOKEN, claimToken)

        /**
         * Calls onDone with the message to show when the result is this screen's and the address
         * was claimed or the accounts merged; any other result is left alone.
         */
        @JvmStatic
        fun handleClaimAccountResult(requestCode: Int, resultCode: Int, data: Intent?, onDone: (Int) -> Unit) {
            if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) {
                return
            }
            onDone(data?.getIntExtra(EXTRA_MESSAGE, R.string.claim_account_claimed) ?: R.string.claim_account_claimed)
        }
    }
}
