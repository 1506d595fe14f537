/*
 * Starts a purchase flow for a SKU id and type, reporting to a listener.
 */
package com.garvonix.features.settings.accountsettings.products

import android.app.Activity

interface BillingManager {
    fun destroy()
    fun initiateBillingFlow(activity: Activity, skuID: String, skuType: String, purchasesUpdatedListener: BillingManagerListener)
}
