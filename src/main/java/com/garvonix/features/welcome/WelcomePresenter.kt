/*
 * Drives the welcome screen where a user types an email or phone number and moves on to sign-in or
 * sign-up. The typed login and field focus decide whether the next button shows and which keyboard
 * animation runs. On next, the server is asked whether the identifier is registered. A 404 starts
 * sign-up with a verification code. Otherwise an upgrade dialog may interrupt, and then the flow
 * goes to a code or to the sign-in screen. Google sign-in calls pass through the optional
 * GAuthModule, and auto-login arrives over the event bus, which is registered in initialize and
 * unregistered in cleanup.
 */
package com.garvonix.features.welcome

import android.os.Build
import com.garvonix.arch.BasePresenter
import com.garvonix.core.AppWrapper
import com.garvonix.core.RmdLog
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.events.AutoLoginEvent
import com.garvonix.eventtracking.UIEvent
import com.garvonix.features.settings.account.AccountRepository
import com.garvonix.logging.RemoteLoggingWrapper
import com.garvonix.models.AuthCredentials
import com.garvonix.models.User
import com.garvonix.models.UserWithToken
import com.garvonix.network.ApiErrorCode
import com.garvonix.network.RmdBundle
import com.garvonix.network.V2
import com.garvonix.shared.models.Profile
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.ui.presenters.modules.GAuthModule
import com.garvonix.users.UserWrapper
import com.garvonix.utils.RemindPatterns
import com.squareup.otto.Subscribe
import com.ixvevik.onboarding.OnboardingWrapper

class WelcomePresenter constructor(
    repo: AccountRepository,
    private val isGAuthAvailable: Boolean
) :
    BasePresenter<WelcomeViewer>(WelcomeViewer::class.java) {

    /**
     * Stays null until the repository callback delivers the addresses; doUpdateView skips
     * autocomplete until then.
     */
    private var accountsEmail: Set<String>? = null
    /**
     * Seeded from the stored last login, then replaced by trimmed input from onLoginChanged.
     */
    private var login: String = UserWrapper.getInstance().userLastLogin
    private var loginHasFocus = false
    private var needsPassword = false
    /**
     * Set by a successful auto-login token exchange and cleared by the next doUpdateView, so
     * onAutoLoggedIn fires once per success.
     */
    private var shouldAutoLogin = false
    private var gAuthModule: GAuthModule? = null

    /**
     * Regex.matches needs the whole login to fit the pattern; a matching substring is not enough.
     */
    private val isUsingEmail: Boolean
        get() = RemindPatterns.getEmailPattern().toRegex().matches(login)

    private val isUsingNumber: Boolean
        get() = RemindPatterns.getPhonePattern().toRegex().matches(login)

    init {
        // updateView runs inside the callback so the autocomplete list appears whenever the emails
        // arrive, even after the first render.
        repo.getEmails { accountsEmail = it; updateView() }
    }

    /**
     * The listener routes the module's user-created, progress and error callbacks to the viewer;
     * addModule also attaches it to the presenter.
     */
    public fun addGoogleAuthModule(gAuthModule: GAuthModule) {
        this.gAuthModule = gAuthModule
        this.gAuthModule?.setListener(
            object : GAuthModule.Listener {
                override fun onUserCreated(user: User) {
                    viewer().onUserReady()
                }

                override fun showGAuthProgressIndicator(show: Boolean) {
                    viewer().showGAuthProgressIndicator(show)
                }

                override fun showGeneralErrorDialog(errorMessage: String) {
                    viewer().showErrorDialog(errorMessage)
                }
            })
        addModule(gAuthModule)
    }

    override fun cleanup() {
        EventBusWrapper.get().unregister(this)
    }

    override fun doUpdateView() {
        // A full refresh redraws the next button without animation; only typing animates it.
        refreshNextButton(false)

        if (accountsEmail != null) {
            viewer().setAutoCompleteEmails(accountsEmail!!)
        }

        viewer().setLogin(login)

        if (shouldAutoLogin) {
            // Clearing the flag before notifying keeps a later refresh from repeating the
            // auto-login.
            shouldAutoLogin = false
            viewer().onAutoLoggedIn()
        }
    }

    override fun initialize() {
        EventBusWrapper.get().register(this)
        UIEvent("mobile_sign_up_modal.name_password_page.view").send()
    }

    @Subscribe
    fun onAutoLoginEventReceived(event: AutoLoginEvent) {
        // Trades the event's auto-login token for a session; success flags auto-login and
        // refreshes the view, failure is only logged.
        V2.getInstance().session()
            .getToken(
                AuthCredentials.builder().setAuthToken(event.autoLoginToken).build(),
                RemindRequest.OnResponseSuccessListener<UserWithToken> { _, _, _ ->
                    shouldAutoLogin = true
                    updateView()
                },
                RemindRequest.OnResponseFailListener { error ->
                    RmdLog.error(
                        "Autologin request failed with error: " + error.errorMessage
                    )
                }
            )
    }

    fun onBackPressed(): Boolean {
        // While the login field has focus, back only drops focus (keyboard-down animation) and is
        // consumed; otherwise false lets the caller handle it.
        return if (loginHasFocus) {
            onLoginFocusChange(false)

            true
        } else {
            false
        }
    }

    fun onDeviceVerificationSucceeded() {
        viewer().onDeviceVerificationSucceeded()
    }

    fun onGAuthButtonClicked() {
        gAuthModule?.onGAuthButtonClicked()
    }

    fun onGAuthFail(errorMessage: String?) {
        viewer().showGAuthProgressIndicator(false)
        viewer().showErrorDialog(errorMessage)
    }

    fun onGAuthPermissionGranted() {
        gAuthModule?.onPermissionsGranted()
    }

    fun onGAuthTokenReceived(token: String?) {
        gAuthModule?.onGoogleTokenReceived(token)
    }

    fun onLoginChanged(login: String) {
        this.login = login.trim()
        refreshNextButton(true)
    }

    fun onLoginFocusChange(hasFocus: Boolean) {
        // Repeated focus events with the same value return early, so animations don't rerun.
        if (loginHasFocus == hasFocus) return
        loginHasFocus = hasFocus
        refreshKeyboardViews()
    }

    fun onNextButtonClicked() {
        // The email check is captured at click time and reused in the failure callback to pick
        // email or number sign-up.
        val usingEmail = isUsingEmail

        // A login matching neither pattern gets an inline error and no request is sent.
        if (!isUsingNumber && !usingEmail) {
            viewer().showInvalidLoginError()
            return
        }

        // Saved before the request, so the field is prefilled next time even if the lookup fails.
        UserWrapper.getInstance().setUserLastLogin(login)

        V2.getInstance().profiles().getRegisteredUserIdentifier(
            login,
            RemindRequest.OnResponseSuccessListener<Profile> { _, response, rmdBundle ->
                needsPassword = response.needPassword()

                // A recommended upgrade stops here after showing the dialog; updateDialogDismissed
                // later resumes with the needsPassword already stored.
                if (headerInfoFoundAndParsed(rmdBundle)) {
                    return@OnResponseSuccessListener
                }

                continueWithLogin()
            },
            RemindRequest.OnResponseFailListener { error ->
                if (error.statusCode == 404) {
                    // Unknown identifier: start sign-up with a verification code. The sign-up
                    // wizard reads the address back: the email it posts, or the number it signs
                    // up by (and then asks an email for).
                    if (usingEmail) OnboardingWrapper.get().registrationEmail = login
                    else OnboardingWrapper.get().registrationNumber = login
                    sendVerificationCode(login, usingEmail, true)
                } else {
                    // Other failures are sent to remote logging with device, app version and login
                    // details, then shown as a network error.
                    val bundle = mutableMapOf(
                        "errorMessage" to error.errorMessage,
                        "appVersion" to AppWrapper.get().appVersion,
                        "Build.DEVICE" to Build.DEVICE,
                        "Build.MODEL" to Build.MODEL,
                        "login" to this.login,
                        "exceptionMessage" to (error.message ?: "")
                    )
                    RemoteLoggingWrapper.get().logException(
                        -1,
                        "v2/profiles?user_identifier=" + this.login,
                        mutableMapOf(),
                        bundle,
                        null,
                        error.message
                    )
                    viewer().showNetworkError(error)
                }

            }
        )
    }

    fun updateDialogDismissed() {
        continueWithLogin()
    }

    /**
     * If a password is needed, a verification code goes out as email unless the login matches the
     * phone pattern, with isNewUser false; otherwise the sign-in screen opens.
     */
    private fun continueWithLogin() {
        val usingNumber = isUsingNumber
        if (needsPassword) {
            sendVerificationCode(login, !usingNumber, false)
        } else {
            viewer().goToSigninActivity()
        }
    }

    private fun headerInfoFoundAndParsed(bundle: RmdBundle?): Boolean {
        // A null bundle yields false; otherwise the header code and info are read, with a missing
        // info treated as "".
        return bundle?.let {
            val codeString = it.getString("response_header_code", "")
            val info = it.getString("response_header_info", "")
            // This return leaves the whole method, not just the let block.
            return codeString != null && handleVersionChecking(
                ApiErrorCode.fromString(
                    codeString
                ), info ?: ""
            )
        }
            ?: false
    }

    private fun handleVersionChecking(
        apiErrorCode: ApiErrorCode,
        info: String
    ): Boolean {
        // Only UPGRADE_RECOMMENDED shows a dialog and halts the login flow; every other code lets
        // it continue.
        if (apiErrorCode == ApiErrorCode.UPGRADE_RECOMMENDED) {
            viewer().showUpgradeDialog(apiErrorCode, info)
            return true
        }
        return false
    }


    override fun bindViewer(viewer: WelcomeViewer?) {
        super.bindViewer(viewer)

        // Asks the viewer to set up Google auth when it is available and no module has been added
        // yet.
        if (isGAuthAvailable && gAuthModule == null) {
            viewer().initGoogleAuthModule()
        }

        // Reapplies the keyboard layout for the current focus only when a view is actually bound.
        if (isViewBound) {
            refreshKeyboardViews()
        }
    }

    private fun refreshKeyboardViews() {
        if (loginHasFocus) {
            viewer().animateViewsForKeyboardUp(isGAuthAvailable)
        } else {
            viewer().animateViewsForKeyboardDown(isGAuthAvailable)
        }
    }

    private fun refreshNextButton(animate: Boolean) {
        // The button shows only when the login is non-empty and the field has focus.
        viewer().showNextButton(login.isNotEmpty() && loginHasFocus, animate)
    }

    /**
     * Requests a code for the address with the second flag false; on success the verification
     * screen gets the address, channel and new-user flag.
     */
    private fun sendVerificationCode(login: String, isEmail: Boolean, isNewUser: Boolean) {
        V2.getInstance().devices().requestCode(
            login,
            false,
            RemindRequest.OnResponseSuccessListener<Map<*, *>> { _, _, _ ->
                viewer().showVerificationScreen(login, isEmail, isNewUser)
            },
            RemindRequest.OnResponseFailListener { viewer().showNetworkError(it) }
        )
    }
}
