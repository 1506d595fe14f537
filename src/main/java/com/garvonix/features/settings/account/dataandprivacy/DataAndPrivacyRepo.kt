/*
 * Declares the suspending account-removal call, which returns success or an exception.
 */
package com.garvonix.features.settings.account.dataandprivacy

interface DataAndPrivacyRepo {
    suspend fun removeAccount(): com.garvonix.network.Result<Unit, Exception>
}
