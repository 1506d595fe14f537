/*
 * Supplies billing response codes as integer properties, so each implementation picks the values
 * that responses are compared against.
 */
package com.garvonix.features.settings.accountsettings.products

interface BillingResponseCodes {

    val ok: Int
    val serviceDisconnected: Int
    val serviceUnavailable: Int
    val billingUnavailable: Int
    val featureNotSupported: Int
    val itemAlreadyOwned: Int
    val developerError: Int
    val itemUnavailable: Int
    val userCancelled: Int
    val error: Int
    val itemNotOwned: Int
}
