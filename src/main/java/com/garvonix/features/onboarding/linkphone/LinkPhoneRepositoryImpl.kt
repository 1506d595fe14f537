/*
 * Stores or clears a boolean flag in shared preferences marking phone linking during registration,
 * and turns the devices API's callback-based code request into a suspending call. requestCode
 * hands a success and a failure listener to the devices source, and both write into one
 * CompletableDeferred that the caller awaits.
 */
package com.garvonix.features.onboarding.linkphone

import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result as RmdResult
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.DevicesOperations
import com.garvonix.shared.network.requests.RemindRequest
import kotlinx.coroutines.CompletableDeferred

class LinkPhoneRepositoryImpl(
    private val prefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
    private val devicesSource : DevicesOperations = V2.getInstance().devices()
   ) : LinkPhoneRepository {

    override fun removeUserRegistrationLinkPhone() {
        prefsModule.remove(REGISTRATION_LINK_PHONE)
    }

    override fun setUserRegistrationLinkPhone() {
        prefsModule.putBoolean(REGISTRATION_LINK_PHONE, true)
    }

    override suspend fun requestCode(address: String): RmdResult<MutableMap<*, *>, RemindRequestException> {
        // Only the first complete call takes effect, so a second callback cannot replace the
        // result.
        val deferred = CompletableDeferred<RmdResult<MutableMap<*, *>, RemindRequestException>>()
        // A success wraps only the response map; the status code and bundle are dropped.
        devicesSource.requestCode(address, false, RemindRequest.OnResponseSuccessListener<MutableMap<*, *>> { statusCode, map, bundle ->
            deferred.complete(Success(map))
        },RemindRequest.OnResponseFailListener { deferred.complete(com.garvonix.network.Error(it)) })

        // Without a timeout, this suspends until a listener fires or the coroutine is cancelled.
        return deferred.await()
    }

    companion object {
        private const val REGISTRATION_LINK_PHONE = "registration_link_phone"
    }
}
