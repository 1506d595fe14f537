/*
 * Receives a purchase outcome as an integer code plus a token.
 */
package com.garvonix.features.settings.accountsettings.products

interface BillingManagerListener {
    fun onPurchasesUpdated(billingResponse: Int, purchaseToken: String)
}
