package com.garvonix.features.welcome

import com.garvonix.network.ApiErrorCode
import com.garvonix.network.RemindRequestException

/**
 * What WelcomePresenter asks of the welcome screen (WelcomeFragment): the email-or-phone field and
 * its continue button, the Google sign-in button, and where a known or new user goes next.
 */
interface WelcomeViewer {

    fun setLogin(login: String)

    fun setAutoCompleteEmails(accountsEmail: Set<String>)

    fun showNextButton(show: Boolean, animate: Boolean)

    fun showInvalidLoginError()

    fun animateViewsForKeyboardUp(isGAuthAvailable: Boolean)

    fun animateViewsForKeyboardDown(isGAuthAvailable: Boolean)

    /** A known user with a password signs in on the password screen. */
    fun goToSigninActivity()

    /** A one-time code went to the address; the code sheet takes it from here. */
    fun showVerificationScreen(address: String, isEmail: Boolean, isNewUser: Boolean)

    fun onDeviceVerificationSucceeded()

    fun onAutoLoggedIn()

    fun onUserReady()

    fun showConfirmEmailModal()

    fun trackConfirm(context: String)

    fun showCheckToast(message: String)

    fun initGoogleAuthModule()

    fun showGAuthErrorDialog(errorCode: Int)

    fun showGAuthProgressIndicator(show: Boolean)

    fun showErrorDialog(errorMessage: String)

    fun showNetworkError(error: RemindRequestException)

    fun showUpgradeDialog(apiErrorCode: ApiErrorCode, upgradeMessage: String)
}
