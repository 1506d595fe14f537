/*
 * Shows the fragment that runs the slide flow. The activity reads a user role and an organization
 * from its intent extras and builds the fragment from them. The caller gets RESULT_CODE_CONFIRMED
 * or RESULT_CODE_CANCELLED back, and newIntent writes the extras under the same keys that are read
 * here.
 */
package com.garvonix.features.afo

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.garvonix.models.Organization
import com.garvonix.models.UserRole
import com.garvonix.ui.activities.BaseFragmentActivity

/**
 * Hosts the [AfoFlowFragment] for the given user role and organization.
 */

class AfoFlowActivity : BaseFragmentActivity() {
    override fun getInitialFragment(): Fragment {
        // If the role extra is absent, the ADMIN ordinal is used.
        val userRole = intent.getIntExtra(
                AfoIntroductionFragment.USER_ROLE, UserRole.ADMIN.ordinal)
        val organization = intent.getParcelableExtra<Organization>(
                AfoIntroductionFragment.ORGANIZATION)
        return AfoFlowFragment.getInstance(UserRole.fromOrdinal(userRole), organization)
    }

    override fun getInitialFragmentTag() = "afo_flow_fragment"

    override fun requiresAuth() = false

    /**
     * Reports the flow as cancelled when the user backs out.
     */
    override fun onBackPressed() {
        // Without this, backing out would end the flow with no explicit cancel result. super is
        // not called, so the cancel result is set before finishing.
        setResult(RESULT_CODE_CANCELLED)
        finish()
    }

    companion object {
        @JvmField var RESULT_CODE_CONFIRMED = 2
        @JvmField var RESULT_CODE_CANCELLED = 3

        /**
         * The role is stored as its ordinal and read back through UserRole.fromOrdinal, so these
         * keys and encodings must match getInitialFragment.
         */
        @JvmStatic fun newIntent(context: Context, userRole: UserRole, organization: Organization): Intent {
            return Intent(context, AfoFlowActivity::class.java).apply {
                putExtra(AfoIntroductionFragment.USER_ROLE, userRole.ordinal)
                putExtra(AfoIntroductionFragment.ORGANIZATION, organization)
            }
        }
    }

}
