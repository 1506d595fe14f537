/*
 * Activity that shows the account settings screen: the base activity gets
 * AccountSettingsV2Fragment and its tag as the first fragment, and newIntent builds the explicit
 * intent that opens it.
 */
package com.garvonix.features.settings.accountsettings

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.garvonix.ui.activities.BaseFragmentActivity

class AccountSettingsActivity : BaseFragmentActivity() {
    override fun getInitialFragment(): Fragment {
        return AccountSettingsV2Fragment()
    }

    override fun getInitialFragmentTag(): String {
        return AccountSettingsV2Fragment.TAG
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, AccountSettingsActivity::class.java)
        }
    }
}
