package com.garvonix.features.settings.accountsettings.accountlinking

import com.garvonix.network.OnResponseListeners

/**
 * Links the user's account with an outside content provider: the provider's authorization link,
 * and the redirect the provider sends back once the user has agreed.
 */
interface AccountLinkingRepo {
    fun getExternalAuthLink(
        authorizationUrl: String,
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<String>,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener
    )

    fun sendRedirectUrl(
        redirectUrl: String,
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<String>,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener
    )
}
