/*
 * Each method enqueues one Retrofit call from RemindApiWrapper with a callback built by callback,
 * which turns the HTTP outcome into a call on one of the two listeners.
 */
package com.garvonix.features.settings.accountsettings.accountlinking

import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.RemindApiService
import com.garvonix.shared.network.RemindApiWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both calls go through the app's REST service ([RemindApiService]); the answer's "url" is the
 * link handed on.
 */
class AccountLinkingRepoImpl : AccountLinkingRepo {

    override fun getExternalAuthLink(
        authorizationUrl: String,
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<String>,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener
    ) = RemindApiWrapper.get().getAccountLinkingAuthUrl(authorizationUrl)
        .enqueue(callback(onResponseSuccessListener, onResponseFailListener))

    override fun sendRedirectUrl(
        redirectUrl: String,
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<String>,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener
    ) = RemindApiWrapper.get().sendAccountLinkingRedirectUrl(redirectUrl)
        .enqueue(callback(onResponseSuccessListener, onResponseFailListener))

    private fun callback(
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<String>,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener
    ) = object : Callback<Map<String, String>> {
        override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) {
            if (response.isSuccessful) {
                // The success listener gets the body's url value, which is null when the body is
                // empty or has no url key.
                onResponseSuccessListener.onResponseSuccess(response.body()?.get("url"))
            } else {
                // A non-2xx answer fails with the HTTP reason phrase as the message.
                onResponseFailListener.onResponseFail(RemindRequestException(message = response.message()))
            }
        }

        override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {
            // A transport or conversion failure passes the throwable's message, which may be null.
            onResponseFailListener.onResponseFail(RemindRequestException(message = t.message))
        }
    }
}
