/*
 * Defines the backend calls the product detail presenter makes: fetching the available plans and
 * verifying a billing purchase token, each reporting through separate success and failure
 * callbacks.
 */
package com.garvonix.features.settings.accountsettings.products

import com.garvonix.network.OnResponseListeners

interface ProductDetailRepo {

    fun verifyPurchase(
            productId: String,
            purchaseToken: String,
            successListener: OnResponseListeners.OnResponseSuccessListener<IndividualPlanModel>,
            failureListener: OnResponseListeners.OnResponseFailListener)

    fun getProductPlans(
            successListener: OnResponseListeners.OnResponseSuccessListener<List<IndividualPlanModel>>,
            failureListener: OnResponseListeners.OnResponseFailListener)
}
