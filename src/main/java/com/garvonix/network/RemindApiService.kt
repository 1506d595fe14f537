/*
 * Retrofit calls that fetch a full URL supplied by the caller and decode the response as a
 * string-to-string map.
 */
package com.garvonix.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface RemindApiService {

    @GET
    fun getAccountLinkingAuthUrl(@Url authUrl: String): Call<Map<String, String>>

    @GET
    fun sendAccountLinkingRedirectUrl(@Url redirectUrl:String): Call<Map<String, String>>
}
