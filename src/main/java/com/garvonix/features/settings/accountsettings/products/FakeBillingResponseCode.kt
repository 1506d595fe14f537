/*
 * Implements BillingResponseCodes with every code returning the one private value fakeResponse.
 */
package com.garvonix.features.settings.accountsettings.products

object FakeBillingResponseCode : BillingResponseCodes {

    /**
     * All eleven codes share this value, so any two codes compare equal. For example, a response
     * that matches ok also matches error and userCancelled.
     */
    private const val fakeResponse = 0

    override val ok
        get() = fakeResponse
    override val userCancelled
        get() = fakeResponse
    override val serviceDisconnected
        get() = fakeResponse
    override val serviceUnavailable
        get() = fakeResponse
    override val featureNotSupported
        get() = fakeResponse
    override val billingUnavailable
        get() = fakeResponse
    override val itemAlreadyOwned 
        get() = fakeResponse
    override val itemUnavailable
        get() = fakeResponse
    override val itemNotOwned
        get() = fakeResponse
    override val developerError
        get() = fakeResponse
    override val error
        get() = fakeResponse
}
