/*
 * A BillingManager whose methods do nothing.
 */
package com.garvonix.features.settings.accountsettings.products

import android.app.Activity

class FakeBillingManager : BillingManager {

    /**
     * The listener is never called, so a caller waiting here for a purchase result gets none.
     */
    override fun initiateBillingFlow(
            activity: Activity,
            skuID: String,
            skuType: String,
            purchasesUpdatedListener: BillingManagerListener
    ) {
    }

    override fun destroy() {
    }

}
