/*
 * Runs the sign-in screen where a user types an email or phone number or chooses Google sign-in.
 * The fragment forwards clicks, editor actions, focus changes and text edits on the email input to
 * a WelcomePresenter. The presenter calls back through the WelcomeViewer methods to show errors,
 * dialogs, progress and keyboard animations. The clicks that start a login are accepted only while
 * the shared WelcomeViewModel's viewState reports canLogin. A Google sign-in result comes back
 * through onSafeActivityResult, and a phone verification comes back through an event bus
 * subscription that is active only between onStart and onStop.
 */
package com.garvonix.features.welcome

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.features.settings.account.AccountRepositoryImpl
import com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog
import com.garvonix.features.settings.twostep.ConfirmationType
import com.garvonix.features.settings.twostep.ConfirmationUIEvents
import com.garvonix.features.settings.twostep.DeviceVerificationSuccess
import com.garvonix.features.signin.welcome.WelcomeViewModel
import com.garvonix.network.ApiErrorCode
import com.garvonix.network.RemindRequestException
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.activities.UserEntryActivity
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.ui.fragments.BaseDialogFragment
import com.garvonix.ui.fragments.ConfirmationDialogFragment
import com.garvonix.ui.fragments.GPlusProgressDialog
import com.garvonix.ui.fragments.UpdateDialogFragment
import com.garvonix.ui.presenters.modules.GAuthModule
import com.garvonix.ui.utility.setSelectionSafely
import com.garvonix.ui.views.BackAwareAutoCompleteTextView
import com.garvonix.ui.views.GenericTopBanner
import com.garvonix.utils.AnimationUtils
import com.garvonix.utils.GcmUtils
import com.garvonix.utils.PermissionManager
import com.garvonix.utils.ResUtil
import com.garvonix.utils.RmdCommonUtils
import com.garvonix.utils.SimpleTextWatcher
import com.garvonix.utils.ViewUtils
import com.squareup.otto.Subscribe

/**
 * Implements WelcomeViewer so the presenter can drive the UI, and BackHandleInterface so the host
 * can ask whether back was consumed.
 */
class WelcomeFragment : BaseMvpFragment<WelcomePresenter>(), WelcomeViewer, BackHandleInterface {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_welcome_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Next button taps are reported under "email_entry_next" and reach the presenter only when
        // viewState has a value and canLogin is true; a null state ignores the tap.
        requireView().findViewById<EnhancedButton>(R.id.welcome_account_next_button)
            .setOnClickListener(
                TrackableClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            val currentState = activityViewModel.viewState.value
                            if (currentState != null && currentState.canLogin) {
                                presenter.onNextButtonClicked()
                                // The keyboard is hidden only after the presenter has handled the
                                // tap; the Enter/Done path below does not hide it.
                                hideKeyboard()
                            }
                        }
                    },
                    this,
                    "email_entry_next"
                )
            )
        // An IME back press on the input goes to the same presenter.onBackPressed as a system back
        // press, but its returned Boolean is dropped here.
        requireView().findViewById<BackAwareAutoCompleteTextView>(R.id.welcome_account_email_input)
            .setBackPressedListener(object : BackAwareAutoCompleteTextView.BackPressedListener {
                override fun onImeBack(v: BackAwareAutoCompleteTextView) {
                    presenter.onBackPressed()
                }
            })
        requireView().findViewById<BackAwareAutoCompleteTextView>(R.id.welcome_account_email_input)
            .onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // The presenter receives every focus gain and loss.
                presenter.onLoginFocusChange(hasFocus)
            }
        }
        requireView().findViewById<BackAwareAutoCompleteTextView>(R.id.welcome_account_email_input)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    // Accepts a hardware Enter key-down or the soft keyboard's Done action. The
                    // event is nullable, so a Done action with a null event is still caught by the
                    // actionId check.
                    if ((event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                        val currentState = activityViewModel.viewState.value
                        if (currentState != null && currentState.canLogin) {
                            presenter.onNextButtonClicked()
                            // Returns true only when the presenter was called, so a blocked or
                            // unrelated action falls through to the default editor handling.
                            return true
                        }
                    }
                    return false
                }
            })
        // The null delegate means a tap on the input is only tracked as "email_entry" and has no
        // other effect.
        requireView().findViewById<BackAwareAutoCompleteTextView>(R.id.welcome_account_email_input)
            .setOnClickListener(
                TrackableClickListener(
                    null,
                    this,
                    "email_entry"
                )
            )
        (requireView().findViewById<View?>(R.id.welcome_account_email_input) as AutoCompleteTextView).hint = getString(R.string.enter_your_email_or_phone)
        val googleSignInButton = view.findViewById<View>(R.id.welcome_account_google_sign_in_button)
        // The Google button is forced visible here regardless of availability; its taps are gated
        // by canLogin like the next button.
        googleSignInButton.visibility = View.VISIBLE
        googleSignInButton.setOnClickListener(TrackableClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentState = activityViewModel.viewState.value
                if (currentState != null && currentState.canLogin) {
                    presenter.onGAuthButtonClicked()
                }
            }
        }, this, "google_auth_signup"))
    }

    override fun getTopBanner(): GenericTopBanner {
        val topBanner: GenericTopBanner = super.getTopBanner()
        // Top padding equal to the status bar height pushes the banner content below the status
        // bar.
        topBanner.setPadding(0, statusBarHeight, 0, 0)
        return topBanner
    }

    override fun initGoogleAuthModule() {
        // The module gets its API client initialised before the presenter receives it, so the
        // presenter never holds an uninitialised module.
        val module: GAuthModule = GAuthModule(requireActivity())
        module.initGoogleApiClient()
        presenter.addGoogleAuthModule(module)
    }

    override fun createPresenter(): WelcomePresenter {
        // The Play Services check runs once, when the presenter is built; the presenter keeps that
        // result from then on.
        return WelcomePresenter(AccountRepositoryImpl(), GcmUtils.checkPlayServicesAvailable(activity))
    }

    /**
     * From here on every edit goes to presenter.onLoginChanged and fades the error text out over
     * 200 ms. This includes edits made by setLogin, so an invalid-login error vanishes as soon as
     * the input text changes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<BackAwareAutoCompleteTextView>(R.id.welcome_account_email_input)
            .addTextChangedListener(object : SimpleTextWatcher() {
                override fun onChanged(editableText: String) {
                    presenter.onLoginChanged(editableText)
                    AnimationUtils.fadeViewOut(
                        requireView().findViewById<EnhancedButton>(R.id.welcome_account_error_text),
                        SHORT_DURATION_ANIMATION_TIME
                    )
                }
            })
    }

    override fun goToSigninActivity() {
        // Skipped when a transaction would be unsafe. Otherwise UserEntryActivity starts with
        // user_type 1, and the host intent's redirect_after_login is passed on, which is null when
        // the host has none.
        if (isTransactionSafe) {
            val intent: Intent = Intent(requireContext(), UserEntryActivity::class.java)
            intent.putExtra("user_type", 1)
            intent.putExtra(
                "redirect_after_login",
                requireActivity().intent.getParcelableExtra<Intent>("redirect_after_login")
            )
            startActivity(intent)
        }
    }

    override fun onAutoLoggedIn() {
        // Auto-login is only reported as an event; no UI changes here.
        RemindEventHelper.sendAutoLoginEvent()
    }

    override fun onSafeActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        // Request codes other than the Google sign-in one are left to the base class.
        when (requestCode) {
            // Result returned from launching the Google sign-in intent
            121 -> handleSignInResult(data)
            else -> super.onSafeActivityResult(requestCode, responseCode, data)
        }
    }

    private fun handleSignInResult(result: Intent?) {
        // The task wraps the sign-in result. On success the server auth code is forwarded, or null
        // when the account itself is null; on failure the presenter gets a localised error message
        // instead.
        val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(result)
        if (task.isSuccessful()) {
            val signInAccount: GoogleSignInAccount? = task.getResult()
            presenter.onGAuthTokenReceived(if (signInAccount != null) signInAccount.getServerAuthCode() else null)
        } else {
            presenter.onGAuthFail(ResourcesWrapper.get().getString(R.string.google_auth_error))
        }
    }

    override fun onSafeRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the GET_ACCOUNTS request is handled. Permission events are fired for every result,
        // but the presenter is told only when all permissions are granted; any denial ends the
        // flow here silently.
        when (requestCode) {
            PermissionManager.PERMISSION_GET_ACCOUNTS -> {
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults)
                if (PermissionManager.getInstance()
                        .allPermissionsGranted(permissions, grantResults)
                ) {
                    presenter.onGAuthPermissionGranted()
                }
            }
        }
    }

    /**
     * Sets the message first, then fades the view in over 200 ms, then logs a validation failure
     * tagged "invalid_email_error".
     */
    override fun showInvalidLoginError() {
        (requireView().findViewById<View?>(R.id.welcome_account_error_text) as TextView).text = ResourcesWrapper.get()
            .getString(R.string.error_invalid_email_or_phone)
        AnimationUtils.fadeViewIn(
            requireView().findViewById<EnhancedButton>(R.id.welcome_account_error_text),
            SHORT_DURATION_ANIMATION_TIME
        )
        sendValidationErrorEvent("invalid_email_error")
    }

    override fun getScreenName(metadata: Map<String, Any>): String {
        // The metadata is ignored; every event from this screen uses the same screen name.
        return SCREEN_NAME
    }

    override fun showConfirmEmailModal() {
        if (!isTransactionSafe) {
            return
        }
        // The negative button is hidden, so the only choice is OK. Request id 27 is set on the
        // dialog and again as the target request code, so its result returns to this fragment
        // under that id.
        val dialog: ConfirmationDialogFragment = ConfirmationDialogFragment.Builder(SCREEN_NAME)
            .setNegativeButtonHidden(true)
            .setTitle(ResourcesWrapper.get().getString(R.string.welcome_back))
            .setMessage(
                ResourcesWrapper.get()
                    .getString(R.string.since_youve_subscribed_to_remind_before_verify_email)
            )
            .setPositiveButtonText(ResUtil.getText(R.string.okay))
            .setRequestId(VERIFY_EMAIL_REQUEST_ID)
            .build()
        dialog.setTargetFragment(this, VERIFY_EMAIL_REQUEST_ID)
        dialog.show(getParentFragmentManager(), null)
    }


    override fun setLogin(login: String) {
        (requireView().findViewById<View?>(R.id.welcome_account_email_input) as AutoCompleteTextView).setText(login)
        if (login.length > 0) { // put cursor at end of text
            (requireView().findViewById<View?>(R.id.welcome_account_email_input) as BackAwareAutoCompleteTextView).setSelectionSafely(
                login.length
            )
        }
    }


    override fun setAutoCompleteEmails(accountsEmail: Set<String>) {
        // The set is copied into a list in the set's iteration order, and each suggestion row uses
        // the single-select layout.
        val emailAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
            requireActivity(),
            R.layout.list_row_single_select,
            ArrayList<String>(accountsEmail)
        )
        (requireView().findViewById<View?>(R.id.welcome_account_email_input) as BackAwareAutoCompleteTextView).setAdapter(
            emailAdapter
        )
    }

    override fun showErrorDialog(errorMessage: String) {
        // Delegates to the base class alert.
        generalAlert(errorMessage)
    }

    override fun showNetworkError(error: RemindRequestException) {
        // Network failures take the base class response-failure path unchanged.
        onResponseFail(error)
    }

    override fun showCheckToast(message: String) {
        if (!isTransactionSafe) {
            return
        }
        // The success crouton is shown on the host activity, and only when a transaction is safe.
        ViewUtils.makeSuccessCrouton(getActivity(), message).show()
    }

    override fun showGAuthProgressIndicator(show: Boolean) {
        if (!isTransactionSafe) {
            return
        }
        // The progress dialog is found by the same tag it is shown under; hiding removes it with
        // state loss allowed, and a missing dialog makes hiding a no-op.
        val progressDialog: Fragment? =
            getParentFragmentManager().findFragmentByTag("GPlusProgressDialog")
        if (show) {
            RmdCommonUtils.showDialogIfDoesNotExist(
                activity,
                GPlusProgressDialog(), "GPlusProgressDialog", false
            )
        } else if (progressDialog != null) {
            getParentFragmentManager().beginTransaction().remove(progressDialog)
                .commitAllowingStateLoss()
        }
    }

    override fun showGAuthErrorDialog(errorCode: Int) {
        if (isTransactionSafe) {
            // getErrorDialog can return null, so the result is shown only when a dialog exists.
            GoogleApiAvailability.getInstance().getErrorDialog(
                requireActivity(), errorCode, 108
            )?.show()
        }
    }

    /**
     * With animate, the button slides up or down over 250 ms; without it, visibility switches at
     * once between VISIBLE and GONE.
     */
    override fun showNextButton(show: Boolean, animate: Boolean) {
        if (animate) {
            if (show) {
                AnimationUtils.animateViewUp(
                    requireView().findViewById<EnhancedButton>(R.id.welcome_account_next_button),
                    MEDIUM_DURATION_ANIMATION_TIME
                )
            } else {
                AnimationUtils.animateViewDown(
                    requireView().findViewById<View>(R.id.welcome_account_next_button),
                    MEDIUM_DURATION_ANIMATION_TIME
                )
            }
        } else {
            (requireView().findViewById<View?>(R.id.welcome_account_next_button) as TextView?)!!.visibility =
                if (show) View.VISIBLE else View.GONE
        }
    }

    private fun sendValidationErrorEvent(error: String) {
        // Each validation event carries two keys, the fixed screen name and the error tag.
        val metadata: MutableMap<String, Any> = ArrayMap()
        metadata["screen_name"] = getScreenName(metadata)
        metadata["error"] = error
        RemindEventHelper.sendEvent("errors.validation_failed",
            metadata)
    }

    override fun onBackPressed(): Boolean {
        // The host's back handling is consumed only when the presenter returns true.
        return presenter.onBackPressed()
    }

    /**
     * Animates the views for the keyboard going down: the subtitle fades in, and once it is
     * visible the GoogleSignIn container and the email input fade in together.
     *
     * The error text and next button are hidden directly.
     *
     * @param isGAuthAvailable whether the GoogleSignIn container should be made visible
     */
    override fun animateViewsForKeyboardDown(isGAuthAvailable: Boolean) {
        // Hide email to keep it hidden while the subtitle fades in, otherwise it shows while subtitle fades.
        (requireView().findViewById<View?>(R.id.welcome_account_email_input) as BackAwareAutoCompleteTextView).clearFocus()
        (requireView().findViewById<View?>(R.id.welcome_account_email_input) as BackAwareAutoCompleteTextView).alpha = 0f
        (requireView().findViewById<View?>(R.id.welcome_account_subtitle) as TextView).visibility = View.VISIBLE

        // A single target value animates from the current alpha to 1 over 200 ms. With the 250 ms
        // follow-up, the whole sequence takes about 450 ms.
        val fadeInSubtitleObjectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            requireView().findViewById<EnhancedTextView>(R.id.welcome_account_subtitle),
            View.ALPHA,
            1.0f
        )
        fadeInSubtitleObjectAnimator.duration = SHORT_DURATION_ANIMATION_TIME
        fadeInSubtitleObjectAnimator.start()

        // The listener is attached after start(), which still works because the end callback fires
        // later, once the animation finishes.
        fadeInSubtitleObjectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // The end callback can arrive after the fragment can no longer safely touch its
                // views, so the follow-up is dropped then.
                if (!isTransactionSafe) {
                    return
                }
                // The container becomes visible only when Google auth is available. Its alpha is
                // still animated to 1 below whenever the container exists, but without this it
                // stays hidden.
                if (isGAuthAvailable) {
                    requireView().findViewById<LinearLayout?>(R.id.welcome_account_google_sign_in_container)
                        ?.setVisibility(View.VISIBLE)
                }
                val showSubtitleAnimatorSet: AnimatorSet = AnimatorSet()
                val signInButton: View? =
                    requireView().findViewById<LinearLayout?>(R.id.welcome_account_google_sign_in_container)

                if (signInButton != null) {
                    val fadeInGoogleSignInButtonObjectAnimator: ObjectAnimator? =
                        ObjectAnimator.ofFloat(
                            signInButton, View.ALPHA, 1.0f
                        )
                    val emailInput: View? =
                        requireView().findViewById<BackAwareAutoCompleteTextView>(R.id.welcome_account_email_input)
                    // The email input returns from the alpha of 0 set at the start together with
                    // the container, so both appear in one 250 ms fade.
                    if (emailInput != null) {
                        showSubtitleAnimatorSet.playTogether(
                            fadeInGoogleSignInButtonObjectAnimator,
                            ObjectAnimator.ofFloat(emailInput, View.ALPHA, 1.0f)
                        )
                        showSubtitleAnimatorSet.duration = MEDIUM_DURATION_ANIMATION_TIME
                        showSubtitleAnimatorSet.start()
                    }
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })

        // The null check covers layouts without an error view; the cancel stops a pending fade so
        // it cannot undo the INVISIBLE state set next.
        if (requireView().findViewById<View?>(R.id.welcome_account_error_text) != null) {
            // if the error text view is not animating then we need to reset view to make sure permanent state is initialized properly
            requireView().findViewById<View?>(R.id.welcome_account_error_text)!!.animate()
                .cancel()
            (requireView().findViewById<View?>(R.id.welcome_account_error_text) as TextView?)!!.visibility =
                View.INVISIBLE
        }
        // if the next button is not animating then we explicitly set the view's state to be invisible
        requireView().findViewById<View?>(R.id.welcome_account_next_button)!!.animate()
            .cancel()
        (requireView().findViewById<View?>(R.id.welcome_account_next_button) as TextView?)!!.visibility =
            View.INVISIBLE
    }

    /**
     * Animates the views for the keyboard coming up: the GoogleSignIn container is hidden, the
     * subtitle and the email input fade out, then the email input fades back in and the next
     * button is raised if an email has been entered.
     *
     * @param isGAuthAvailable whether the GoogleSignIn container is shown and has to be hidden
     */
    override fun animateViewsForKeyboardUp(isGAuthAvailable: Boolean) {
        // Holds the fade-out of the subtitle and email input together.
        val showEmailFieldAnimatorSet: AnimatorSet? = AnimatorSet()

        // With Google auth available, the container is hidden at once with alpha 0 and INVISIBLE,
        // with no animation, so it no longer shows while the keyboard rises.
        if (isGAuthAvailable) {
            val googleSignInButton: View =
                requireView().findViewById<LinearLayout>(R.id.welcome_account_google_sign_in_container)
            googleSignInButton.setAlpha(0f)
            // make the google signin button disappear/invisible
            val googleSignInButtonContainer: View =
                requireView().findViewById<LinearLayout>(R.id.welcome_account_google_sign_in_container)
            googleSignInButtonContainer.setVisibility(View.INVISIBLE)
        }

        val fadeOutSubtitle: ObjectAnimator? = ObjectAnimator.ofFloat(
            requireView().findViewById<EnhancedTextView>(R.id.welcome_account_subtitle),
            View.ALPHA,
            0.0f
        )
        // Despite its name, this animator takes the email input's alpha to 0, so the input fades
        // out together with the subtitle.
        val fadeInEmailInput: ObjectAnimator? = ObjectAnimator.ofFloat(
            requireView().findViewById<BackAwareAutoCompleteTextView>(R.id.welcome_account_email_input),
            View.ALPHA,
            0.0f
        )
        // The set's duration overrides each child's, so both fades take 200 ms.
        showEmailFieldAnimatorSet!!.duration = SHORT_DURATION_ANIMATION_TIME
        showEmailFieldAnimatorSet.playTogether(fadeOutSubtitle, fadeInEmailInput)
        showEmailFieldAnimatorSet.start()

        // Once the fade out is done, hide the subtitle, fade the email input back in and raise
        // the next button if an email has been entered.
        showEmailFieldAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // The end callback can run after the view is gone, so the follow-up work is
                // skipped then.
                if (view == null) {
                    return
                }
                // GONE rather than INVISIBLE lets the subtitle's space collapse once it has faded.
                val subtitle: TextView? =
                    requireView().findViewById<EnhancedTextView>(R.id.welcome_account_subtitle)
                if (subtitle != null) {
                    subtitle.visibility = View.GONE
                }
                val emailInput: View? =
                    requireView().findViewById<BackAwareAutoCompleteTextView>(R.id.welcome_account_email_input)
                if (emailInput != null) {
                    // The input fades back in over another 200 ms, so it is away for about 400 ms
                    // in total.
                    val fadeInEmailInputAnimator: ObjectAnimator = ObjectAnimator.ofFloat(emailInput, View.ALPHA, 1.0f)
                    fadeInEmailInputAnimator.duration = SHORT_DURATION_ANIMATION_TIME
                    fadeInEmailInputAnimator.start()

                    val emailText: String =
                        requireView().findViewById<AutoCompleteTextView?>(R.id.welcome_account_email_input)?.text
                            .toString()
                    // Whitespace does not count: "   " trims to length 0 and leaves the button
                    // down, while "a@b" raises it over 250 ms.
                    if (emailText.trim().length > 0) {
                        val nextButton: View? =
                            requireView().findViewById<EnhancedButton>(R.id.welcome_account_next_button)
                        if (nextButton != null) {
                            AnimationUtils.animateViewUp(nextButton, MEDIUM_DURATION_ANIMATION_TIME)
                        }
                    }
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
    }

    override fun trackConfirm(context: String) {
        // Records a "confirm_email" tap with the caller's context string.
        RemindEventHelper.sendTapEvent(this, "confirm_email", context)
    }

    override fun onUserReady() {
        // A finished Google sign-in is passed on to the shared view model, not handled here.
        activityViewModel.onGoogleAccountSignedIn()
    }

    override fun showVerificationScreen(address: String, isEmail: Boolean, isNewUser: Boolean) {
        // Picks the email or SMS flow from isEmail. The bottom sheet is shown on the parent
        // fragment manager under its class's simple name, and the view model then learns whether
        // the user is new.
        val verificationFlow: ConfirmationUIEvents.SignUpFlow =
            if (isEmail) ConfirmationUIEvents.SignUpFlow.Email else ConfirmationUIEvents.SignUpFlow.SMS
        CodeVerificationBottomSheetDialog.newInstance(
            address,
            false,
            true,
            null,
            ConfirmationType.UnAuthedConfirmation,
            verificationFlow
        )
            .show(
                parentFragmentManager,
                CodeVerificationBottomSheetDialog::class.java.simpleName
            )
        activityViewModel.onVerificationFlowStarted(isNewUser)
    }

    override fun onDeviceVerificationSucceeded() {
        // Relays a verified device to the shared view model.
        activityViewModel.onVerificationCodeResult()
    }


    /**
     * The bus calls this only while registered, between onStart and onStop. The event's contents
     * are not read; it only prompts the presenter.
     */
    @Subscribe
    fun onPhoneVerified(success: DeviceVerificationSuccess) {
        this.presenter.onDeviceVerificationSucceeded()
    }

    // Shared with the activity; created through a plain no-argument constructor
    private val activityViewModel: WelcomeViewModel by activityViewModels {
        // The factory ignores the requested class and always builds a WelcomeViewModel by
        // reflection, so the cast is unchecked. The delegate is lazy and resolves against the host
        // activity on first use.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                WelcomeViewModel::class.java.newInstance() as T
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration here and unregistration in onStop keep the subscription tied to the started
        // state.
        EventBusWrapper.get().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusWrapper.get().unregister(this)
    }

    override fun showUpgradeDialog(apiErrorCode: ApiErrorCode, upgradeMessage: String) {
        // The update dialog is shown on the child fragment manager, and its dismissal is reported
        // to the presenter.
        val dialog: BaseDialogFragment =
            UpdateDialogFragment.newInstance(apiErrorCode, upgradeMessage)
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                presenter.updateDialogDismissed()
            }
        })
        dialog.show(getChildFragmentManager(), UpdateDialogFragment::class.java.getSimpleName())
    }

    override fun onDestroyView() {
        // No view cleanup beyond the base class.
        super.onDestroyView()
    }

    companion object {
        private const val SCREEN_NAME: String = "splash_screen_sign_up"
        /**
         * Used for the error fade, the subtitle and email fades, and the email input's return.
         */
        private const val SHORT_DURATION_ANIMATION_TIME: Long = 200
        /**
         * Used for the next button slides and the Google container fade.
         */
        private const val MEDIUM_DURATION_ANIMATION_TIME: Long = 250
        /**
         * Used both as the confirm-email dialog's request id and as its target request code.
         */
        private const val VERIFY_EMAIL_REQUEST_ID: Int = 27

        fun newInstance(extras: Bundle?): Fragment {
            val authFragment: Fragment = WelcomeFragment()
            // The extras become the fragment arguments as given; null leaves the fragment without
            // arguments.
            authFragment.setArguments(extras)
            return authFragment
        }

        /**
         * The simple class name, available to callers as a fragment tag.
         */
        val TAG: String = WelcomeFragment::class.java.getSimpleName()
    }
}
