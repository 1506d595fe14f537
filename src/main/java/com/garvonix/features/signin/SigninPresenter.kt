/*
 * Drives an email-or-phone and password sign-in screen with an optional Google sign-in path,
 * pushing every visible state to a SigninViewer. Field edits arrive through onLoginChanged and
 * onPasswordChanged. onSigninClicked validates the form, then asks the V2 session for a token,
 * sending a 403 to the verification code flow and any other failure to a network error. The flags
 * isSigningIn and hasFailedLogin are read by refreshProgressBar and refreshGPlusButton, so each
 * change to them is followed by a refresh. Google sign-in is handed to a GAuthModule whose events
 * are forwarded once addGoogleAuthModule registers it.
 */
package com.garvonix.features.signin

import android.text.TextUtils
import com.garvonix.R
import com.garvonix.arch.BasePresenter
import com.garvonix.features.settings.twostep.CodeVerificationViewModel
import com.garvonix.models.AuthCredentials
import com.garvonix.models.User
import com.garvonix.models.UserWithToken
import com.garvonix.network.ApiErrorCode
import com.garvonix.network.RemindRequestException
import com.garvonix.network.V2
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.ui.presenters.modules.GAuthModule
import com.garvonix.users.UserWrapper
import com.garvonix.utils.RemindPatterns

class SigninPresenter(
    private val isGAuthAvailable: Boolean,
    private val mergeToken: String?,
    private val repo: SignInRepository = SignInRepositoryImpl()
) : BasePresenter<SigninViewer>(SigninViewer::class.java) {

    /**
     * Set only by displayDefaultError and never cleared here, so after one failed attempt the
     * Google button stays eligible even while a password is typed.
     */
    private var hasFailedLogin: Boolean = false
    private var isSigningIn: Boolean = false
    private var password: String = ""
    private var login: String = ""
    private var gAuthModule: GAuthModule? = null
    /**
     * Lets doUpdateView focus a field only on its first run.
     */
    private var shouldForceKeyboard = true

    init {
        // Prefills the login field with the value saved by the last onSigninClicked.
        this.login = UserWrapper.getInstance().userLastLogin

        // Clear all local databases in the background
        Thread(Runnable {
            DBWrapper.getInstance().clearAllDatabases()
        }).start()
    }

    private fun displayDefaultError(error: RemindRequestException) {
        hasFailedLogin = true
        refreshGPlusButton(true)
        isSigningIn = false
        refreshProgressBar()
        // Both flags are updated before the viewer hears of the error, so the button and progress
        // bar already reflect the failure.
        viewer().onNetworkError(error)
    }

    private fun handleLoginConfirmation(reqEx: RemindRequestException) {
        // The reason is computed before the code is sent; an error code outside the three handled
        // pairs yields null, and null is passed to the dialog unchanged.
        val reason = toConfirmationReason(reqEx, login)
        repo.sendVerificationCode(login, RemindRequest.OnResponseSuccessListener<Map<*, *>> { statusCode, results, bundle ->
            viewer().showCodeVerificationDialog(login, reason)
        }, RemindRequest.OnResponseFailListener { error ->
            displayDefaultError(error)
        })
    }

    private fun refreshGPlusButton(animate: Boolean) {
        // Example: with Google sign-in available, an empty password shows the button; typing "abc"
        // hides it unless a login has already failed.
        viewer().showGPlusButton((hasFailedLogin || password.isEmpty()) && isGAuthAvailable, animate)
    }

    private fun refreshProgressBar() {
        viewer().showProgressBar(isSigningIn)
    }

    private fun toConfirmationReason(error: RemindRequestException, address: String)
            : CodeVerificationViewModel.ConfirmationReasons? {
        val reason: CodeVerificationViewModel.ConfirmationReasons?

        when (error.errorCode) {
            ApiErrorCode.UNCONFIRMED_EMAIL, ApiErrorCode.UNCONFIRMED_PHONE ->
                reason = CodeVerificationViewModel.ConfirmationReasons.Unconfirmed(address)

            ApiErrorCode.RECONFIRM_EMAIL, ApiErrorCode.RECONFIRM_PHONE ->
                reason = CodeVerificationViewModel.ConfirmationReasons.Reconfirm(address)

            ApiErrorCode.NEW_DEVICE_EMAIL, ApiErrorCode.NEW_DEVICE_PHONE ->
                reason = CodeVerificationViewModel.ConfirmationReasons.NewDevice(address)

            else -> reason = null
        }

        return reason
    }

    /**
     * Both checks always run, so an invalid login and an empty password are reported together
     * rather than one at a time.
     */
    private fun validateForm(login: String, password: String): Boolean {
        var isValid = true

        val pattern = RemindPatterns.getEmailOrPhonePattern().pattern()
        val match = login.matches(Regex(pattern))

        if (!match) {
            isValid = false
            viewer().showLoginError(
                ResourcesWrapper.get().getString(R.string.error_invalid_email_or_phone))
        }

        if (password.isEmpty()) {
            isValid = false
            viewer().showPasswordError(
                ResourcesWrapper.get().getString(R.string.field_password_required))
        }

        return isValid
    }

    fun addGoogleAuthModule(gAuthModule: GAuthModule) {
        this.gAuthModule = gAuthModule
        gAuthModule.setListener(object : GAuthModule.Listener {
            override fun showGAuthProgressIndicator(show: Boolean) {
                viewer().showGAuthProgressIndicator(show)
            }

            override fun showGeneralErrorDialog(errorMessage: String) {
                viewer().showErrorDialog(errorMessage)
            }

            override fun onUserCreated(user: User) {
                viewer().onSignInSuccess()
            }
        })

        addModule(gAuthModule)
    }

    /**
     * Clears the in-progress state and reports success, the same end state as the success branch
     * of onSigninClicked.
     */
    fun deviceConfirmed() {
        isSigningIn = false
        refreshProgressBar()
        viewer().onSignInSuccess()
    }

    override fun initialize() {
        // no-op
    }

    override fun doUpdateView() {
        viewer().setLogin(login)
        refreshGPlusButton(false)
        refreshProgressBar()

        if (shouldForceKeyboard) {
            if (login.isEmpty()) {
                viewer().showKeyboardForLogin()
            } else {
                viewer().showKeyboardForPassword()
            }

            shouldForceKeyboard = false
        }
    }

    /**
     * Forward a ForgotPassword click
     */
    fun onForgotPasswordClicked() {
        viewer().goToForgotPassword(login)
    }

    /**
     * Forward a GoogleAuth call
     */
    fun onGAuthButtonClicked() {
        gAuthModule?.onGAuthButtonClicked()
    }

    fun onGAuthFail(errorMessage: String?) {
        viewer().showGAuthProgressIndicator(false)
        viewer().showErrorDialog(errorMessage)
    }

    /**
     * Forward the permissionsGranted call to the GAuth module
     */
    fun onGAuthPermissionGranted() {
        gAuthModule?.onPermissionsGranted()
    }

    /**
     * Forward the onTokenReceived call to the GAuth module
     */
    fun onGAuthTokenReceived(authCode: String?) {
        gAuthModule?.onGoogleTokenReceived(authCode)
    }

    fun onLoginChanged(login: String) {
        this.login = login.trim()
    }

    fun onPasswordChanged(password: String) {
        this.password = password
        refreshGPlusButton(true)
    }

    fun onSigninClicked() {
        if (!validateForm(login, password)) {
            return
        }

        isSigningIn = true
        refreshProgressBar()

        val request = AuthCredentials.builder()
            .setEmail(login)
            .setAuthToken(mergeToken)
            .setPassword(password)
            .build()

        // Saved before the request runs, so the login is remembered even if sign-in fails.
        UserWrapper.getInstance().userLastLogin = login
        // The flag is true only when mergeToken is neither null nor empty.
        V2.getInstance().session().getToken(request, !TextUtils.isEmpty(mergeToken),
            RemindRequest.OnResponseSuccessListener<UserWithToken> { _, `object`, rmdBundle ->
                isSigningIn = false
                refreshProgressBar()
                viewer().onSignInSuccess()
            }, RemindRequest.OnResponseFailListener { error ->
            if (error.statusCode == 403) {
                // Handle device confirmation requirement
                handleLoginConfirmation(error)
            } else {
                displayDefaultError(error)
            }
        })
    }

    override fun bindViewer(viewer: SigninViewer?) {
        super.bindViewer(viewer)
        // Until a module is registered, each bind asks the viewer again to create one.
        if (isGAuthAvailable && gAuthModule == null) {
            this.viewer().initGoogleAuthModule(mergeToken)
        }
    }

    override fun cleanup() {
        // no-op
    }
}
