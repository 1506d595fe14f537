/*
 * Stores sign-up input and PII consent as four separate preference entries, one key for each. Each
 * property getter, setter and remove call reads or writes only its own key, through the
 * SharedPrefsModule that the wrapper returns at the moment of access. clearAll runs the four
 * removals in turn, so a key is cleared there only if it is removed in that method.
 */
package com.ixvevik.onboarding

import com.garvonix.core.SharedPrefsModule
import com.garvonix.core.SharedPrefsWrapper

/**
 * Keeps what a person entered while signing up in the app's default preferences (cleared on
 * sign-out), under the keys the older sign-up screens read too.
 */
class OnboardingModuleImpl : OnboardingModule {

    /**
     * Looked up on every access rather than held in a field, so each read or write goes to
     * whatever module the wrapper returns at that moment.
     */
    private val prefs: SharedPrefsModule
        get() = SharedPrefsWrapper.get()

    override var registrationEmail: String?
        get() = prefs.getString(REGISTRATION_EMAIL, null)
        set(value) = prefs.putString(REGISTRATION_EMAIL, value)

    override var registrationPassword: String?
        get() = prefs.getString(REGISTRATION_PASSWORD, null)
        set(value) = prefs.putString(REGISTRATION_PASSWORD, value)

    override var registrationNumber: String?
        get() = prefs.getString(REGISTRATION_NUMBER, null)
        set(value) = prefs.putString(REGISTRATION_NUMBER, value)

    override fun removeRegistrationEmail() = prefs.remove(REGISTRATION_EMAIL)

    override fun removeRegistrationNumber() = prefs.remove(REGISTRATION_NUMBER)

    override fun removeRegistrationPassword() = prefs.remove(REGISTRATION_PASSWORD)

    /**
     * Defaults to false, so consent that was never set, or that removePiiConsent or clearAll
     * dropped, reads as not given.
     */
    override fun hasGivenPiiConsent(): Boolean = prefs.getBoolean(PII_CONSENT_GIVEN, false)

    override fun setPiiConsentGiven(given: Boolean) = prefs.putBoolean(PII_CONSENT_GIVEN, given)

    override fun removePiiConsent() = prefs.remove(PII_CONSENT_GIVEN)

    override fun clearAll() {
        removeRegistrationEmail()
        removeRegistrationNumber()
        removeRegistrationPassword()
        removePiiConsent()
    }

    private companion object {
        const val REGISTRATION_EMAIL = "registration_email"
        const val REGISTRATION_PASSWORD = "registration_password"
        const val REGISTRATION_NUMBER = "registration_number"
        const val PII_CONSENT_GIVEN = "pii_consent_given"
    }
}
