package com.garvonix.features.home

import android.view.View

import com.garvonix.features.settings.accountsettings.AccountSettingsActivity

/**
 * A tap on the side navigation's profile picture opens the account settings, like the account row.
 */
class SideNavProfileClickListener(
    private val observer: SideNavStateObserver,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The observer keeps its activity to itself; the tapped view's context starts the screen.
        view.context.startActivity(AccountSettingsActivity.newIntent(view.context))
    }
}
