package com.garvonix.features.settings.accountsettings.accountlinking

import com.garvonix.contentsource.LinkedAccount

/**
 * Hears taps on a linked-account row, linked or not.
 */
interface LinkedAccountCallback {
    fun onAccountClick(account: LinkedAccount)
}
