/*
 * Hosts the welcome screen, where the user types an email or phone number or starts Google
 * sign-in, and forwards every UI event to a WelcomePresenter. The presenter calls back through the
 * WelcomeViewer methods to animate views for the keyboard, show errors and dialogs, and open the
 * sign-up or sign-in activity. The presenter is built from the fragment arguments'
 * "verify_email_token" and a Play Services check. The host activity is held as the auth listener
 * between onAttach and onDetach, and it receives onUserReady. For Google sign-in, the presenter
 * gets a GAuthModule from initGoogleAuthModule, and the sign-in intent's result returns through
 * onSafeActivityResult with request code 121.
 */
package com.garvonix.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.collection.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.network.RemindRequestException;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.SignUpActivity;
import com.garvonix.ui.activities.UserEntryActivity;
import com.garvonix.ui.presenters.WelcomePresenter;
import com.garvonix.ui.presenters.modules.GAuthModule;
import com.garvonix.ui.viewers.WelcomeViewer;
import com.garvonix.ui.views.BackAwareAutoCompleteTextView;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.GcmUtils;
import com.garvonix.utils.ImageUtils;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the presenter's view through WelcomeViewer, and its onBackPressed returns whatever the
 * presenter decides.
 */
public class WelcomeFragment extends BaseMvpFragment<WelcomePresenter> implements BackHandleInterface, WelcomeViewer {

    public static final String TAG = "WelcomeFragment";

    /**
     * Used as the tracking screen name, as the confirm dialog's builder argument and inside
     * validation error events.
     */
    private static final String SCREEN_NAME = "splash_screen_sign_up";

    /**
     * Passed to the animators in milliseconds: 200 for fades and for the first step of each
     * keyboard animation, 250 for moving the next button and for the fade-in after the keyboard
     * goes down.
     */
    private static final long SHORT_DURATION_ANIMATION_TIME = 200;
    private static final long MEDIUM_DURATION_ANIMATION_TIME = 250;

    private EnhancedTextView welcomeScreenText;
    private EnhancedButton nextButton;
    private EnhancedTextView errorView;
    private BackAwareAutoCompleteTextView emailEditText;
    private View gplusContainer;

    /**
     * Used both as the dialog's request id and as the target fragment request code, so the
     * dialog's result comes back to this fragment under one id.
     */
    private static final int VERIFY_EMAIL_REQUEST_ID = 27;

    /**
     * Null before onAttach and after onDetach, which is why onUserReady and onAutoLoggedIn check
     * it first.
     */
    @Nullable
    protected InitialUserAuthListener listener;

    /**
     * Call back from top level container for initial authentication.
     */
    public interface InitialUserAuthListener {

        /**
         * Indicates that the user is ready.
         */
        void onUserReady();
    }

    /**
     * Any "verify_email_token" string in args is read later by createPresenter.
     */
    public static Fragment newInstance(Bundle args) {
        WelcomeFragment welcomeFragment = new WelcomeFragment();
        welcomeFragment.setArguments(args);
        return welcomeFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement InitialUserAuthListener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        listener = (InitialUserAuthListener) context;
    }

    @Override
    public void onDetach() {
        // Cleared so that late presenter callbacks after detach reach no activity.
        listener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_welcome_account, container, false);

        welcomeScreenText = ViewFinder.byId(rootView, R.id.welcome_screen_text);
        nextButton = ViewFinder.byId(rootView, R.id.next_button);
        nextButton.setOnClickListener(
                new TrackableClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The presenter decides what "next" does with the current login, and the
                        // keyboard is hidden afterwards.
                        presenter.onNextButtonClicked();
                        hideKeyboard();
                    }
                }, this, "email_entry_next")
        );
        errorView = ViewFinder.byId(rootView, R.id.error_text);
        emailEditText = ViewFinder.byId(rootView, R.id.create_account_email);
        emailEditText.setBackPressedListener(new BackAwareAutoCompleteTextView.BackPressedListener()
        {
            @Override
            public void onImeBack(BackAwareAutoCompleteTextView editText) {
                // A keyboard back press in the field is routed to the presenter just like a system
                // back press.
                presenter.onBackPressed();
            }
        });

        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.onLoginFocusChange(hasFocus);
            }
        });
        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // && binds tighter than ||, so this matches either a non-null Enter key-down event
                // or an IME "done" action, whatever the event.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {

                    presenter.onNextButtonClicked();
                    handled = true;
                }
                // Returning false for any other action leaves it to the widget's default handling.
                return handled;
            }
        });
        // Registers no click behaviour of its own, only the "email_entry" tracking label.
        emailEditText.setOnClickListener(new TrackableClickListener(null, this, "email_entry"));
        emailEditText.setHint(ResUtil.getString(R.string.enter_your_email_or_phone));

        gplusContainer = ViewFinder.byId(rootView, R.id.gplus_sign_in_container);
        View gplusButton = rootView.findViewById(R.id.gplus_sign_in_button);

        // Forced visible in code whatever the layout says, while its container's visibility is
        // driven by the keyboard animations.
        gplusButton.setVisibility(View.VISIBLE);
        gplusButton.setOnClickListener(
                new TrackableClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        presenter.onGAuthButtonClicked();
                    }
                }, this, "google_auth_signup")
        );

        SimpleDraweeView background = ViewFinder.byId(rootView, R.id.background_img);
        background.setImageURI(ImageUtils.getAssetImageUri(R.drawable.android_splash_bg));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Each edit is passed to the presenter, and any visible error fades out as soon as the
        // text changes.
        emailEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onChanged(@NonNull String text) {
                presenter.onLoginChanged(text);
                AnimationUtils.fadeViewOut(errorView, SHORT_DURATION_ANIMATION_TIME);
            }
        });
    }

    @Override
    protected WelcomePresenter createPresenter() {
        // The token stays null when there are no arguments or the key is absent.
        Bundle args = getArguments();
        String token = null;
        if(args != null) {
            token = args.getString("verify_email_token");
        }
        // Play Services availability is checked once, here, and handed to the presenter with the
        // token.
        return new WelcomePresenter(GcmUtils.checkPlayServicesAvailable(getActivity()), token);
    }


    @Override
    public String getScreenName(@Nullable Map<String, Object> properties) {
        return SCREEN_NAME;
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    /*************
     * UI Helper methods
     */


    @Override
    public void animateViewsForKeyboardUp(boolean isGAuthAvailable) {
        // The Google container is hidden at once, with no animation, and only when Google auth is
        // offered.
        if (isGAuthAvailable) {
            gplusContainer.setAlpha(0f);
            gplusContainer.setVisibility(View.INVISIBLE);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators go to alpha 0 and play together for 200 ms; the end listener below then
        // removes the welcome text from the layout and fades the email field back to 1.
        ObjectAnimator fadeOutSplashMessage = ObjectAnimator.ofFloat(welcomeScreenText, View.ALPHA, 0f);
        ObjectAnimator fadeInEmailField = ObjectAnimator.ofFloat(emailEditText, View.ALPHA, 0f);
        animatorSet.setDuration(SHORT_DURATION_ANIMATION_TIME);
        animatorSet.playTogether(fadeOutSplashMessage, fadeInEmailField);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                welcomeScreenText.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(emailEditText, View.ALPHA, 1f);
                animator.setDuration(SHORT_DURATION_ANIMATION_TIME);
                animator.start();
                // The next button rises only if the trimmed text is non-empty, so a field holding
                // just spaces keeps it hidden.
                if (!emailEditText.getText().toString().trim().isEmpty()) {
                    AnimationUtils.animateViewUp(nextButton, MEDIUM_DURATION_ANIMATION_TIME);
                }
            }
        });
    }

    @Override
    public void animateViewsForKeyboardDown(final boolean isGAuthAvailable) {
        // Show the welcome message, then fade the email field and google sign in back in
        emailEditText.clearFocus();
        // The field is made transparent at once so it can fade in after the welcome text returns.
        emailEditText.setAlpha(0f);
        welcomeScreenText.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(welcomeScreenText, View.ALPHA, 1f);
        animator.setDuration(SHORT_DURATION_ANIMATION_TIME);
        animator.start();
        // After the 200 ms welcome fade, the Google container and email field fade to alpha 1
        // together over 250 ms. The container is made visible only when Google auth is available,
        // though its alpha is animated in either case.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isGAuthAvailable) {
                    gplusContainer.setVisibility(View.VISIBLE);
                }
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator gplusFadeIn = ObjectAnimator.ofFloat(gplusContainer, View.ALPHA, 1f);
                ObjectAnimator emailFadeIn = ObjectAnimator.ofFloat(emailEditText, View.ALPHA, 1f);
                animatorSet.playTogether(gplusFadeIn, emailFadeIn);
                animatorSet.setDuration(MEDIUM_DURATION_ANIMATION_TIME);
                animatorSet.start();
            }
        });
        // Hide the email error and the next button
        if (errorView != null) {
            // Cancelling any running fade first stops an animation that is still going from
            // showing the view again after it is set INVISIBLE.
            errorView.animate().cancel();
            errorView.setVisibility(View.INVISIBLE);
        }
        if (nextButton != null) {
            nextButton.animate().cancel();
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNetworkError(RemindRequestException error) {
        onResponseFail(error);
    }

    @Override
    public void showConfirmEmailModal() {
        // Shows a dialog with only a positive button, targeted back at this fragment with
        // VERIFY_EMAIL_REQUEST_ID.
        if (isTransactionSafe()) {
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment
                    .Builder(SCREEN_NAME)
                    .setNegativeButtonHidden(true)
                    .setTitle(ResUtil.getString(R.string.welcome_back))
                    .setMessage(ResUtil.getString(R.string.since_youve_subscribed_to_remind_before_verify_email))
                    .setPositiveButtonText(ResUtil.getText(R.string.okay))
                    .setRequestId(VERIFY_EMAIL_REQUEST_ID).build();
            dialogFragment.setTargetFragment(this, VERIFY_EMAIL_REQUEST_ID);
            dialogFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showCheckToast(String message) {
        if (isTransactionSafe()) {
            // Skipped entirely when isTransactionSafe returns false, so the message is dropped
            // rather than queued.
            ViewUtils.makeSuccessCrouton(getActivity(), message).show();
        }
    }

    @Override
    public void trackConfirm(String context) {
        RemindEventHelper.sendTapEvent(this, "confirm_email", context);
    }

    @Override
    public void initGoogleAuthModule() {
        // A new module is built and its API client initialised on each call, then handed to the
        // presenter, which owns it from then on.
        GAuthModule gAuthModule = new GAuthModule(getActivity());
        gAuthModule.initGoogleApiClient();
        presenter.addGoogleAuthModule(gAuthModule);
    }

    // Tracking

    // Reports a validation error together with the current screen name
    private void sendValidationErrorEvent(String errorElement) {
        ArrayMap<String, Object> metadata = new ArrayMap<>();
        // getScreenName ignores the map passed in and returns SCREEN_NAME, so the map can be
        // passed while it is still being filled.
        metadata.put("screen_name", getScreenName(metadata));
        metadata.put("error", errorElement);
        RemindEventHelper.sendEvent("errors.validation_failed", metadata);
    }

    @Override
    protected GenericTopBanner getTopBanner() {
        GenericTopBanner banner = super.getTopBanner();
        // On KitKat and later, the banner gets top padding equal to the status bar height.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            banner.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        return banner;
    }


    /*
     * View Interface Methods
     */

    @Override
    public void onUserReady() {
        // Forwards the presenter's ready signal to the host only while one is attached.
        if(listener != null) {
            listener.onUserReady();
        }
    }

    @Override
    public void showErrorDialog(String message) {
        generalAlert(message);
    }

    @Override
    public void setAutoCompleteEmails(Set<String> emails) {
        // The set is copied into a list, so the suggestion order follows the set's iteration
        // order.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), R.layout.list_row_single_select,
                        new ArrayList<>(emails));
        emailEditText.setAdapter(adapter);
    }

    @Override
    public void setLogin(String login) {
        emailEditText.setText(login);
        // Puts the cursor after the last character; login must not be null, since its length is
        // read.
        emailEditText.setSelection(login.length());
    }

    @Override
    public void showNextButton(boolean show, boolean animated) {
        // Animated changes slide the button up or down over 250 ms, otherwise visibility switches
        // at once between VISIBLE and GONE.
        if(animated) {
            if(show) {
                AnimationUtils.animateViewUp(nextButton, MEDIUM_DURATION_ANIMATION_TIME);
            } else {
                AnimationUtils.animateViewDown(nextButton, MEDIUM_DURATION_ANIMATION_TIME);
            }
        } else {
            nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void goToSignupActivity() {
        if (isTransactionSafe()) {
            // Started with the application context instead of the hosting activity.
            startActivity(new Intent(TeacherApp.getAppContext(), SignUpActivity.class));
        }
    }

    @Override
    public void showInvalidLoginError() {
        // The message is set before the fade-in so the old text never shows, and a validation
        // event is logged each time.
        errorView.setText(ResUtil.getString(R.string.error_invalid_email_or_phone));
        AnimationUtils.fadeViewIn(errorView, SHORT_DURATION_ANIMATION_TIME);
        sendValidationErrorEvent("invalid_email_error");
    }

    @Override
    public void goToSigninActivity() {
        if (isTransactionSafe()) {
            Intent intent = new Intent(TeacherApp.getAppContext(), UserEntryActivity.class);
            intent.putExtra("user_type", 1);
            // Forwards the hosting activity's "redirect_after_login" extra, which is null when
            // that intent has none.
            intent.putExtra("redirect_after_login",
                    (Parcelable) getActivity().getIntent().getParcelableExtra("redirect_after_login"));
            startActivity(intent);
        }
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 121 is handled, the code that sendGAuthResolutionIntent starts the
        // sign-in intent with.
        switch (requestCode) {
            case 121:
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(signInResult);
                break;
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // On success the account's server auth code goes to the presenter; otherwise the status
        // message is passed to onGAuthFail.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            presenter.onGAuthTokenReceived(acct.getServerAuthCode());
        } else {
            presenter.onGAuthFail(result.getStatus().getStatusMessage());
        }
    }

    @Override
    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Permission events are fired for every result under code 4, but the presenter is told
            // only when all the requested permissions were granted.
            case 4:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    presenter.onGAuthPermissionGranted();
                }
                break;
        }
    }

    @Override
    public void startGAuthResolution(ConnectionResult result) throws IntentSender.SendIntentException {
        if (isTransactionSafe()) {
            // Resolution and the error dialog below both use request code 108 with the hosting
            // activity.
            result.startResolutionForResult(getActivity(), 108);
        }
    }

    @Override
    public void showGAuthErrorDialog(int errorCode) {
        if (isTransactionSafe()) {
            GooglePlayServicesUtil.getErrorDialog(errorCode, getActivity(), 108).show();
        }
    }

    @Override
    public void sendGAuthResolutionIntent(Intent signInIntent) {
        if (isTransactionSafe()) {
            startActivityForResult(signInIntent, 121);
        }
    }

    @Override
    public void showGAuthProgressIndicator(boolean show) {
        if (isTransactionSafe()) {
            // The dialog is found by tag so that hiding can remove an existing one; showing goes
            // through showDialogIfDoesNotExist with the same tag.
            Fragment gplusProgressDialog = getFragmentManager().findFragmentByTag("GPlusProgressDialog");
            if (show) {
                CommonUtils.showDialogIfDoesNotExist(getActivity(), new GPlusProgressDialog(), "GPlusProgressDialog",
                        false);
            } else if (gplusProgressDialog != null) {
                // Removed with commitAllowingStateLoss so hiding still goes through after the
                // activity state has been saved.
                getFragmentManager()
                        .beginTransaction()
                        .remove(gplusProgressDialog)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onAutoLoggedIn() {
        // The auto-login event is sent only while a listener is attached, just before the host is
        // told the user is ready.
        if(listener != null) {
            RemindEventHelper.sendAutoLoginEvent();
            listener.onUserReady();
        }
    }


}
