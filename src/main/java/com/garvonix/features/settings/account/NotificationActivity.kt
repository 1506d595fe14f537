/*
 * Supplies NotificationFragment and its tag as the initial fragment for the base fragment
 * activity. newIntent builds an explicit intent that starts this activity.
 */
package com.garvonix.features.settings.account

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.garvonix.features.settings.NotificationFragment
import com.garvonix.ui.activities.BaseFragmentActivity

class NotificationActivity : BaseFragmentActivity() {

    override fun getInitialFragment(): Fragment = NotificationFragment()
    override fun getInitialFragmentTag(): String = "NotificationSettingFragment"

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, NotificationActivity::class.java)
    }
}
