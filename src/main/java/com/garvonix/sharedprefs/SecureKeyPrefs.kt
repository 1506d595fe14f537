package com.garvonix.sharedprefs

import android.util.Base64
import com.garvonix.core.SharedPrefsModule
import com.garvonix.core.SharedPrefsWrapper
import java.security.SecureRandom

/**
 * Keeps the passphrase the local Room database is encrypted with: made once at random on first
 * use, then read back from the persistent prefs (sign-out clears the default ones, not the database).
 */
object SecureKeyPrefs : RmdBasePrefs() {

    override fun getPrefs(): SharedPrefsModule = SharedPrefsWrapper.getPersistent()

    private const val KEY_SECURE_KEY = "secure_key"
    private const val KEY_BYTES = 32

    @JvmStatic
    @Synchronized
    fun getSecureKey(): String {
        getString(KEY_SECURE_KEY)?.takeIf { it.isNotEmpty() }?.let { return it }
        val bytes = ByteArray(KEY_BYTES).also { SecureRandom().nextBytes(it) }
        val key = Base64.encodeToString(bytes, Base64.NO_WRAP)
        putString(KEY_SECURE_KEY, key)
        return key
    }
}
