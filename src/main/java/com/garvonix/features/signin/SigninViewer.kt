/*
 * Defines the screen operations SigninPresenter drives: field values, focus, the progress bar, the
 * Google button and its indicator, error messages, and navigation to password recovery or the code
 * verification dialog.
 */
package com.garvonix.features.signin

import com.garvonix.features.settings.twostep.CodeVerificationViewModel
import com.garvonix.network.RemindRequestException

interface SigninViewer {

    fun goToForgotPassword(login: String?)

    fun initGoogleAuthModule(mergeToken: String?)

    fun onNetworkError(error: RemindRequestException)

    fun onSignInSuccess()

    fun setLogin(login: String)

    /**
     * confirmationReason can be null when the presenter does not recognize the error code.
     */
    fun showCodeVerificationDialog(address: String,
                                   confirmationReason: CodeVerificationViewModel.ConfirmationReasons?)

    fun showErrorDialog(errorMessage: String?)

    fun showGAuthErrorDialog(errorCode: Int)

    fun showGAuthProgressIndicator(show: Boolean)

    fun showGPlusButton(show: Boolean, animate: Boolean)

    fun showKeyboardForLogin()

    fun showKeyboardForPassword()

    fun showLoginError(errorMessage: String?)

    fun showPasswordError(errorMessage: String?)

    fun showProgressBar(show: Boolean)
}
