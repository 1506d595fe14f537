/*
 * Shows account settings as a single-fragment activity, opening notification settings instead of
 * the account screen when the OPEN_NOTIFICATIONS extra is true. newIntent writes that extra.
 * getInitialFragment and getInitialFragmentTag both read the same flag, so the fragment and its
 * tag always match, and a missing extra defaults to false.
 */
package com.garvonix.features.settings.account

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.garvonix.features.settings.NotificationFragment
import com.garvonix.ui.activities.BaseFragmentActivity

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class AccountActivity : BaseFragmentActivity() {

    override fun getInitialFragment(): Fragment =
            if (intent.getBooleanExtra(OPEN_NOTIFICATIONS, false))
                NotificationFragment()
            else
                AccountFragment()

    override fun getInitialFragmentTag(): String =
            if (intent.getBooleanExtra(OPEN_NOTIFICATIONS, false))
                "NotificationSettingFragment"
            else
                AccountFragment.TAG

    companion object {
        @JvmField
        var OPEN_NOTIFICATIONS = "open_notifications"

        /**
         * JvmOverloads lets Java callers omit the flag, which then defaults to false.
         */
        @JvmOverloads
        @JvmStatic
        fun newIntent(context: Context, shouldOpenNotifications: Boolean = false): Intent
                = Intent(context, AccountActivity::class.java).also {
            it.putExtra(OPEN_NOTIFICATIONS, shouldOpenNotifications)
        }
    }
}
