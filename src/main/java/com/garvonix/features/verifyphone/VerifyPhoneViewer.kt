/*
 * Screen contract for phone verification: two ways to move on, feedback for an invalid entry, and
 * next-button animations.
 */
package com.garvonix.features.verifyphone

interface VerifyPhoneViewer {
    fun showNextImmediate(userIdentifier: String, code: String)
    fun showNextAfterSmsPost(userIdentifier: String, code: String, token: String)
    fun showInvalidVerification()
    fun fadeOutInvalidPassword()

    fun animateNextButtonDown()
    fun animateNextButtonUp()
}
