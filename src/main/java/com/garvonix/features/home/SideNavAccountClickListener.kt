/*
 * Opens AccountSettingsActivity when the side navigation account view is clicked, using the
 * handler's HomeActivity as the context.
 */
package com.garvonix.features.home

import android.view.View

import com.garvonix.features.settings.accountsettings.AccountSettingsActivity

class SideNavAccountClickListener(
    private val handler: SideNavSetupHandler,
) : View.OnClickListener {
    
    /**
     * The clicked view itself is not used.
     */
    override fun onClick(view: View) {
        handler.homeActivity.run {
            startActivity(AccountSettingsActivity.newIntent(this))
        }
    }
}
