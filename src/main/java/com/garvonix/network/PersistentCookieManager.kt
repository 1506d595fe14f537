package com.garvonix.network

import android.content.Context
import java.net.CookieManager
import java.net.CookiePolicy
import net.gotev.cookiestore.SharedPreferencesCookieStore

object PersistentCookieManager {

    /**
     * Name of the shared preferences file; renaming it loses cookies already stored.
     */
    private const val COOKIE_STORE_FILE_NAME = "cookies"

    /**
     *  Creates a cookie manager whose cookies are persisted in shared preferences.
     */
    fun Context.persistentCookieManager(): CookieManager {
        // Every manager built here reads and writes the same preferences file.
        val cookieStore = SharedPreferencesCookieStore(this, COOKIE_STORE_FILE_NAME)
        /**
         *  java.net.CookiePolicy.ACCEPT_ALL: all cookies will be accepted.
         */
        return CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL)
    }
}
