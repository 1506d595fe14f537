/*
 * Renders the sign-in screen and hands user actions to a SigninPresenter, which calls back through
 * the SigninViewer methods to update fields, errors, progress indicators and navigation. Text
 * watchers, the keyboard Done/Enter action, the menu item and click listeners send login and
 * password changes and sign-in requests to the presenter. For Google sign-in, the presenter asks
 * this fragment to build a GAuthModule. The sign-in activity result comes back here and is passed
 * on as either a server auth code or a failure message. Between onViewCreated and onDestroyView
 * the fragment listens on an event bus for claim-or-merge and device verification events, and on
 * success it starts the splash screen and finishes the host activity.
 */
package com.garvonix.features.signin

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.GoogleApiAvailability
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.arch.showSnackbar
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.features.devicemerging.ClaimAccountActivity
import com.garvonix.features.forgotpassword.ForgotPasswordActivity
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.features.settings.twostep.ClaimOrMergeNeeded
import com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog
import com.garvonix.features.settings.twostep.CodeVerificationViewModel
import com.garvonix.features.settings.twostep.ConfirmationType
import com.garvonix.features.settings.twostep.DeviceVerificationSuccess
import com.garvonix.network.RemindRequestException
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.splash.SplashActivity
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.fragments.GPlusProgressDialog
import com.garvonix.ui.presenters.modules.GAuthModule
import com.garvonix.ui.views.GenericTopBanner
import com.garvonix.ui.views.RmdProgressBar
import com.garvonix.utils.GcmUtils
import com.garvonix.utils.PermissionManager
import com.garvonix.utils.RmdCommonUtils
import com.garvonix.utils.SimpleTextWatcher
import com.squareup.otto.Subscribe

import kotlin.jvm.JvmStatic

class SignInFragment : BaseMvpFragment<SigninPresenter>(), SigninViewer {
    /**
     * Built lazily by initGoogleAuthModule and kept for later calls, so a repeated init reuses
     * this module instead of creating another.
     */
    private var gAuthModule: GAuthModule? = null

    /**
     * Only the accounts permission request is handled. Its results are logged as events, and
     * Google sign-in continues only when every requested permission was granted. Other request
     * codes are ignored.
     */
    override fun onSafeRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PermissionManager.PERMISSION_GET_ACCOUNTS -> {
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults)
                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    presenter?.onGAuthPermissionGranted()
                }
            }
            else -> { }
        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_in, container, false)
    }
    /**
     * The merge token stays null when there are no arguments or no "merge_token" key. It is passed
     * to the presenter with the Play Services availability result and a new repository.
     */
    override fun createPresenter(): SigninPresenter {
        var mergeToken: String? = null
        val arguments = this.arguments
        if (arguments != null && arguments.containsKey("merge_token")) {
            mergeToken = arguments.getString("merge_token")
        }
        return SigninPresenter(GcmUtils.checkPlayServicesAvailable(activity), mergeToken, SignInRepositoryImpl())
    }

    /**
     * Bus registration here is paired with unregistration in onDestroyView, so a recreated view
     * registers again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.signInAddressInput)
                .addTextChangedListener(object : SimpleTextWatcher() {
                    override fun onChanged(s: String) {
                        presenter?.onLoginChanged(s)
                    }
                })
        // Because && binds tighter than ||, sign-in fires on an Enter key-down event or on the
        // Done action. Returning false leaves the event unconsumed, so default editor handling
        // still runs.
        requireView().findViewById<EditText>(R.id.signInPasswordInput)
                .setOnEditorActionListener { v, actionId, event ->
                    if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER
                            || actionId == EditorInfo.IME_ACTION_DONE) {
                        presenter?.onSigninClicked()
                    }
                    false
                }
        requireView().findViewById<EditText>(R.id.signInPasswordInput)
                .addTextChangedListener(object : SimpleTextWatcher() {
                    override fun onChanged(s: String) {
                        presenter?.onPasswordChanged(s)
                    }
                })
        requireView().findViewById<EnhancedTextView>(R.id.signInForgotPassword)
                .setOnClickListener(TrackableClickListener({ presenter?.onForgotPasswordClicked() }, this, "forgot_password"))
        requireView().findViewById<RelativeLayout>(R.id.gplus_sign_in_button)
                .setOnClickListener(TrackableClickListener({ presenter?.onGAuthButtonClicked() }, this, "google_login"))
        setTitle(R.string.sign_in_btn)
        // Without this, onCreateOptionsMenu is not called and the sign-in menu item never appears.
        setHasOptionsMenu(true)
        EventBusWrapper.get().register(this)
    }

    override fun getTopBanner(): GenericTopBanner {
        return requireView().findViewById(R.id.signInTopBar)
    }
    /**
     * Moving the selection to login.length puts the cursor after the last character. For "ann" the
     * cursor lands at index 3, so further typing appends.
     */
    override fun setLogin(login: String) {
        requireView().findViewById<EditText>(R.id.signInAddressInput)
                .setText(login)
        requireView().findViewById<EditText>(R.id.signInAddressInput).setSelection(login.length)
    }

    /**
     * Passing null clears the error indicator on the field.
     */
    override fun showLoginError(errorMessage: String?) {
        requireView().findViewById<EditText>(R.id.signInAddressInput)
                .error = errorMessage
    }
    override fun showPasswordError(errorMessage: String?) {
        requireView().findViewById<EditText>(R.id.signInPasswordInput)
                .error = errorMessage
    }
    /**
     * Stopping also dismisses the Google progress dialog, so one call ends both indicators.
     * showProgressBar, by contrast, only toggles the inline bar.
     */
    override fun setProgressIndicator(started: Boolean) {
        if (started) {
            requireView().findViewById<RmdProgressBar>(R.id.signInProgressBar)
                    .visibility = View.VISIBLE
        } else {
            requireView().findViewById<RmdProgressBar>(R.id.signInProgressBar)
                    .visibility = View.GONE
            showGAuthProgressIndicator(false)
        }
    }
    override fun showProgressBar(show: Boolean) {
        requireView().findViewById<RmdProgressBar>(R.id.signInProgressBar)
                .visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * When isTransactionSafe is false the request is dropped, not deferred.
     */
    override fun goToForgotPassword(login: String?) {
        if (isTransactionSafe) {
            val intent = ForgotPasswordActivity.getIntent(activity, login)
            startActivity(intent)
        }
    }

    override fun onSignInSuccess() {
        if (isTransactionSafe) {
            activity?.run {
                val intent = Intent(this, SplashActivity::class.java)
                // Carry over the redirect the hosting activity was started with
                intent.putExtra("redirect_after_login",
                        this.intent.getParcelableExtra<Intent>("redirect_after_login"))
                // With CLEAR_TOP and the finish() below, the host activity is removed and the
                // splash activity takes its place.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                this@SignInFragment.startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Repeated calls reuse the existing module but still re-run initGoogleApiClient and register
     * it with the presenter again.
     */
    override fun initGoogleAuthModule(mergeToken: String?) {
        if (gAuthModule == null) {
            gAuthModule = GAuthModule(requireActivity(), mergeToken)
        }
        gAuthModule?.initGoogleApiClient()
        gAuthModule?.let { presenter?.addGoogleAuthModule(it) }
    }

    /**
     * In the animated path, the early returns skip the fade when the button already has the target
     * state, so a repeated show or hide does not replay it. The fade is attached before the
     * visibility changes. The non-animated path sets visibility directly.
     */
    override fun showGPlusButton(show: Boolean, animate: Boolean) {
        if (animate) {
            if (show) {
                val gPlusSignInButton = requireView().findViewById<RelativeLayout>(R.id.gplus_sign_in_button)
                if (gPlusSignInButton.visibility == View.VISIBLE) return

                val animFadeIn = AnimationUtils.loadAnimation(TeacherApp.appContext,
                        android.R.anim.fade_in)
                requireView().findViewById<RelativeLayout>(R.id.gplus_sign_in_button).animation = animFadeIn

                requireView().findViewById<RelativeLayout>(R.id.gplus_sign_in_button).visibility = View.VISIBLE
            } else {
                val gPlusSignInButton = requireView().findViewById<RelativeLayout>(R.id.gplus_sign_in_button)
                if (gPlusSignInButton.visibility != View.VISIBLE) return

                val animFadeOut = AnimationUtils.loadAnimation(TeacherApp.appContext,
                        android.R.anim.fade_out)
                requireView().findViewById<RelativeLayout>(R.id.gplus_sign_in_button).animation = animFadeOut

                requireView().findViewById<RelativeLayout>(R.id.gplus_sign_in_button).visibility = View.GONE
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.gplus_sign_in_button)
                    .visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Network errors share the same handling as other failed responses through onResponseFail.
     */
    override fun onNetworkError(error: RemindRequestException) {
        onResponseFail(error)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.sign_in_fragment, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The menu button and the password field's Done action both reach onSigninClicked.
            R.id.sign_in_button -> {
                presenter?.onSigninClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showErrorDialog(errorMessage: String?) {
        generalAlert(errorMessage)
    }

    override fun showKeyboardForLogin() {
        showKeyboardForView(requireView().findViewById(R.id.signInAddressInput))
    }

    override fun showKeyboardForPassword() {
        showKeyboardForView(
                requireView().findViewById(R.id.signInPasswordInput))
    }

    /**
     * Dialog lookup and display use the same tag, and showDialogIfDoesNotExist avoids stacking a
     * second dialog. Removal uses commitAllowingStateLoss so it does not throw after state has
     * been saved.
     */
    override fun showGAuthProgressIndicator(show: Boolean) {
        if (!isTransactionSafe) return

        val progressDialog = parentFragmentManager.findFragmentByTag("GPlusProgressDialog")

        if (show) {
            RmdCommonUtils.showDialogIfDoesNotExist(activity, GPlusProgressDialog(),
                    "GPlusProgressDialog", false)
        } else if (progressDialog != null) {
            parentFragmentManager.beginTransaction().remove(progressDialog).commitAllowingStateLoss()
        }
    }

    override fun showGAuthErrorDialog(errorCode: Int) {
        if (isTransactionSafe) {
            // getErrorDialog may return null, in which case nothing is shown.
            GoogleApiAvailability.getInstance().getErrorDialog(
                    requireActivity(), errorCode, 108)?.show()
        }
    }

    /**
     * Any request code other than the Google one goes to ClaimAccountActivity's handler. It
     * supplies a string resource id for the snackbar text, and the snackbar callback reports the
     * device as confirmed.
     */
    override fun onSafeActivityResult(requestCode: Int, responseCode: Int, data: Intent?) = when (requestCode) {
        // Result of the Google sign-in flow
        121 -> handleSignInResult(data)
        else -> ClaimAccountActivity.handleClaimAccountResult(requestCode, responseCode, data) { id ->
            showSnackbar(getString(id)) {
                presenter?.deviceConfirmed()
            }
        }
    }

    /**
     * A successful task can still hand a null serverAuthCode to the presenter. A failed task sends
     * a localized error message instead of the exception.
     */
    private fun handleSignInResult(data: Intent?) {
        val result = GoogleSignIn.getSignedInAccountFromIntent(data)
        if (result.isSuccessful) {
            presenter?.onGAuthTokenReceived(result.result?.serverAuthCode)
        } else {
            presenter?.onGAuthFail(ResourcesWrapper.get().getString(R.string.google_auth_error))
        }
    }

    @Subscribe
    fun onClaimOrMergeNeeded(event: ClaimOrMergeNeeded) {
        startActivityForResult(ClaimAccountActivity.getIntent(requireContext(), event.claimToken),
                ClaimAccountActivity.REQUEST_CODE)
    }

    @Subscribe
    fun onPhoneVerificationSuccessEvent(event: DeviceVerificationSuccess) {
        presenter?.deviceConfirmed()
    }

    override fun showCodeVerificationDialog(address: String, confirmationReason: CodeVerificationViewModel.ConfirmationReasons?) {
        // Shown for an unauthenticated confirmation and tagged with the dialog's class name.
        CodeVerificationBottomSheetDialog.newInstance(address, false, false, null,
                ConfirmationType.UnAuthedConfirmation, null, confirmationReason)
                .show(parentFragmentManager, CodeVerificationBottomSheetDialog::class.java.simpleName)
    }

    /**
     * The metadata is ignored; the name is fixed.
     */
    override fun getScreenName(metadata: Map<String, Any>): String {
        return "sign_in"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusWrapper.get().unregister(this)
    }

    companion object {
        @JvmStatic
        fun newInstance(extras: Bundle?): Fragment {
            val signInFragment = SignInFragment()
            if (extras != null) {
                signInFragment.arguments = extras
            }
            return signInFragment
        }

        const val TAG = "SignInFragment"
    }
}
