package com.ixvevik.onboarding

/**
 * What a person entered while signing up, kept until sign-up is done (or given up).
 */
interface OnboardingModule {
    var registrationEmail: String?
    var registrationPassword: String?
    var registrationNumber: String?

    fun removeRegistrationEmail()
    fun removeRegistrationNumber()
    fun removeRegistrationPassword()

    fun hasGivenPiiConsent(): Boolean
    fun setPiiConsentGiven(given: Boolean)
    fun removePiiConsent()

    /**
     * Forgets everything entered.
     */
    fun clearAll()
}
