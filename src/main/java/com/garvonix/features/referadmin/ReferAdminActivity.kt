/*
 * Hosts the admin-referral screen: newIntent packs the upsell flag and organization into extras,
 * and getInitialFragment copies them into the arguments of the single ReferAdminFragment it shows.
 */
package com.garvonix.features.referadmin

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.garvonix.TeacherApp
import com.garvonix.models.Organization
import com.garvonix.ui.activities.BaseFragmentActivity

class ReferAdminActivity : BaseFragmentActivity() {
    companion object {
        @JvmField
        val CAN_USE_NAME = "can_use_name"
        val ORGANIZATION = "organization"
        @JvmStatic
        fun newIntent(
            upsellTeacher: Boolean,
            organization: Organization
        ): Intent {
            // Built from the application context, so no Activity is needed to create the intent;
            // the fragment later sets this activity's result for whoever started it.
            return Intent(TeacherApp.appContext, ReferAdminActivity::class.java).apply {
                putExtra(CAN_USE_NAME, upsellTeacher)
                putExtra(ORGANIZATION, organization)
            }
        }
    }

    override fun getInitialFragment(): Fragment {
        return ReferAdminFragment().apply {
            arguments = Bundle().apply {
                // A missing CAN_USE_NAME extra becomes false; the organization is passed on
                // unchanged and read back by the fragment with requireParcelable.
                putBoolean(CAN_USE_NAME, intent.getBooleanExtra(CAN_USE_NAME, false))
                putParcelable(ORGANIZATION, intent.getParcelableExtra(ORGANIZATION))
            }
        }
    }

    override fun getInitialFragmentTag() = "refer_admin"
}
