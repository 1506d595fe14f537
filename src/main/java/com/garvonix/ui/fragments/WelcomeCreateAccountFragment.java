/*
 * Runs the email step of a sign-up welcome screen. A typed email is checked against a pattern,
 * then the API is asked whether it is already registered. A success response means the address is
 * taken and shows an error. A 404 in onResponseFail means it is free, so the email is saved to
 * user preferences and the listener is asked to start new-user setup. keyboardUpViews and
 * keyboardDownViews swap between an editing layout, with the title and sign-in options hidden, and
 * a resting one. The keyBoardUp flag they set drives back handling and the Next button's position,
 * and it survives recreation through the saved instance state.
 */
package com.garvonix.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.tasks.SetupEmailAutoCompleteTask;
import com.garvonix.ui.views.BackAwareAutoCompleteTextView;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.ImageUtils;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class WelcomeCreateAccountFragment extends BaseWelcomeFragment implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener, BackHandleInterface, BackAwareAutoCompleteTextView.BackPressedListener {
    public static final String TAG = "WelcomeCreateAccountFragment";

    /**
     * Bundle key under which keyBoardUp is saved and restored across recreation.
     */
    private static final String KEYBOARD_UP = "keyboard_up";
    private final long SHORT_DURATION_ANIMATION_TIME = 200;
    private final long MEDIUM_DURATION_ANIMATION_TIME = 250;

    private BackAwareAutoCompleteTextView emailEditText;
    private EnhancedTextView errorView;
    private EnhancedTextView welcomeScreenText;
    private EnhancedButton nextButton;
    private View loginContainer;
    private View gplusContainer;
    /**
     * Set when the email field's own back press closes the keyboard, so the following
     * onBackPressed call returns true once and clears it instead of acting again.
     */
    private boolean imeBackHandled;
    /**
     * True while the editing layout is shown; set by keyboardUpViews, cleared by keyboardDownViews
     * and again after a 404 response.
     */
    private boolean keyBoardUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welcome_account, container, false);
        welcomeScreenText = ViewFinder.byId(rootView, R.id.welcome_screen_text);
        nextButton = ViewFinder.byId(rootView, R.id.next_button);
        // onClick switches on view id for the Next button, Google button and login container; any
        // other id, such as the email field's, does nothing there.
        nextButton.setOnClickListener(new TrackableClickListener(this, this, "email_entry_next"));

        errorView = ViewFinder.byId(rootView, R.id.error_text);
        emailEditText = ViewFinder.byId(rootView, R.id.create_account_email);
        emailEditText.setBackPressedListener(this);
        emailEditText.setOnFocusChangeListener(this);
        emailEditText.addTextChangedListener(this);
        emailEditText.setOnEditorActionListener(this);
        emailEditText.setOnClickListener(new TrackableClickListener(this, this, "email_entry"));

        gplusContainer = ViewFinder.byId(rootView, R.id.gplus_sign_in_container);
        loginContainer = ViewFinder.byId(rootView, R.id.login_container);
        loginContainer.setOnClickListener(new TrackableClickListener(this, this, "log_in_switch"));

        View gplusSignInButton = rootView.findViewById(R.id.gplus_sign_in_button);
        // The button and its container both follow showGPlusButton, shown together or removed from
        // layout together.
        if (showGPlusButton) {
            gplusSignInButton.setVisibility(View.VISIBLE);
            gplusSignInButton.setOnClickListener(new TrackableClickListener(this, this, "google_auth_signup"));
            if (gplusContainer != null) {
                gplusContainer.setVisibility(View.VISIBLE);
            }
        } else {
            gplusSignInButton.setVisibility(View.GONE);
            if (gplusContainer != null) {
                gplusContainer.setVisibility(View.GONE);
            }
        }

        // Registers this fragment for changes to the user preferences, the same store that
        // receives registration_email after a 404.
        SharedPrefUtils.USER_PREFS.getPrefs().registerOnSharedPreferenceChangeListener(this);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        SimpleDraweeView backgroundImg = ViewFinder.byId(rootView, R.id.background_img);
        backgroundImg.setImageURI(ImageUtils.getAssetImageUri(R.drawable.android_splash_bg));

        // On recreation the saved flag is restored and the matching layout reapplied; it is queued
        // with post so it runs on a later pass of the main thread, once the returned view is in
        // place.
        if (savedInstanceState != null) {
            keyBoardUp = savedInstanceState.getBoolean(KEYBOARD_UP);
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (keyBoardUp) {
                        keyboardUpViews();
                    } else {
                        keyboardDownViews();
                    }
                }
            });
        }

        // Fills the email field's suggestions in the background.
        setupAutoCompleteViews();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEYBOARD_UP, keyBoardUp);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onImeBack(BackAwareAutoCompleteTextView ctrl) {
        imeBackHandled = true;
        keyboardDownViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_button:
                validateAndNext();
                break;
            case R.id.gplus_sign_in_button:
                connectToGoogle();
                break;
            case R.id.login_container:
                if (listener != null) {
                    listener.onReturningUserRequested();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit hides the previous error. The Next button slides up only when the trimmed text
        // is non-empty and the editing layout is shown; typing only spaces, or editing while
        // resting, keeps it down.
        AnimationUtils.fadeViewOut(errorView, SHORT_DURATION_ANIMATION_TIME);
        if (editable.toString().trim().isEmpty() || !keyBoardUp) {
            AnimationUtils.animateViewDown(nextButton, MEDIUM_DURATION_ANIMATION_TIME);
        } else {
            AnimationUtils.animateViewUp(nextButton, MEDIUM_DURATION_ANIMATION_TIME);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean validAndNext = false;

        // Accepts a hardware Enter key-down or the IME Done action; returning true tells the
        // TextView the action was consumed, false leaves the default handling.
        if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            validateAndNext();
            validAndNext = true;
        }

        return validAndNext;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus from the resting layout switches to editing; focus while already up
        // does nothing.
        if (hasFocus && !keyBoardUp) {
            keyboardUpViews();
        }
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        return "splash_screen_sign_up";
    }

    /**
     * String.matches needs the whole text to fit the pattern. A match sends a registered-email
     * lookup with this fragment as the third argument; a taken address arrives in the success
     * callback and a 404 in onResponseFail.
     */
    private void validateAndNext() {
        hideKeyboard();
        String email = emailEditText.getText().toString();
        if (email.matches(RemindPatterns.getEmailPattern().toString())) {
            API.getInstance().getV2().profiles().getRegisteredEmail(email, new RemindRequest.OnResponseSuccessListener<Void>() {
                @Override
                public void onResponseSuccess(int statusCode, Void wrapper, Bundle metadata) {
                    // The response may arrive after the screen changed, so the error is shown only
                    // when isTransactionSafe allows.
                    if (isTransactionSafe()) {
                        errorView.setText(ResUtil.getString(R.string.email_already_registered_title));
                        AnimationUtils.fadeViewIn(errorView, 100);
                        sendValidationErrorEvent("registered_email_error");
                    }
                }
            }, this);
        } else {
            // A malformed address is rejected without any request, with its own tracked error
            // label.
            errorView.setText(ResUtil.getString(R.string.error_invalid_email));
            AnimationUtils.fadeViewIn(errorView, SHORT_DURATION_ANIMATION_TIME);
            sendValidationErrorEvent("invalid_email_error");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the press once right after an IME back, or returns a raised layout to rest;
        // false lets the caller handle back normally.
        if (imeBackHandled) {
            imeBackHandled = false;
            return true;
        } else if (keyBoardUp) {
            keyboardDownViews();
            return true;
        }

        return false;
    }

    @Override
    public void onResponseFail(int statusCode, ApiErrorCode remindErrorCode, String errorDescription, Map<String, String> fieldErrors) {
        // A 404 from the lookup means the email is not registered: it is stored under
        // registration_email for the next step, new-user setup is requested and the layout resets.
        // Other failures, and a 404 when the fragment is not transaction-safe, go to the base
        // handling.
        if (statusCode == 404 && isTransactionSafe()) {
            SharedPrefUtils.USER_PREFS.putString("registration_email", emailEditText.getText().toString());
            listener.onNewUserRequested();
            keyBoardUp = false;
            keyboardDownViews();
        } else {
            super.onResponseFail(statusCode, remindErrorCode, errorDescription, fieldErrors);
        }
    }

    private void setupAutoCompleteViews() {
        SetupEmailAutoCompleteTask task = new SetupEmailAutoCompleteTask() {
            @Override
            protected void onPostExecute(Collection<String> emailsOnDevice) {
                if (isTransactionSafe()) {
                    // The device's emails are copied into a list that backs the field's
                    // autocomplete suggestions.
                    ArrayAdapter<String> nameAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_row_single_select, new ArrayList<>(emailsOnDevice));
                    emailEditText.setAdapter(nameAdapter);
                }
            }
        };

        task.execute(null, null);
    }

    /**
     * Options vanish at once, while the title and email field fade out together. When that ends,
     * the title leaves the layout and only the email field fades back in. The Next button rises
     * only if the field already holds non-blank text, matching the rule in afterTextChanged.
     */
    protected void keyboardUpViews() {
        imeBackHandled = false;
        keyBoardUp = true;
        if (showGPlusButton) {
            gplusContainer.setAlpha(0.0f);
            gplusContainer.setVisibility(View.INVISIBLE);
        }
        loginContainer.setAlpha(0.0f);
        loginContainer.setVisibility(View.INVISIBLE);

        AnimatorSet fadingOutAnimatorSet = new AnimatorSet();
        ObjectAnimator fadeOutTitleAnimator = ObjectAnimator.ofFloat(welcomeScreenText, View.ALPHA, 0f);
        ObjectAnimator fadeOutEnterUrlAnimator = ObjectAnimator.ofFloat(emailEditText, View.ALPHA, 0f);
        fadingOutAnimatorSet.setDuration(SHORT_DURATION_ANIMATION_TIME);
        fadingOutAnimatorSet.playTogether(fadeOutTitleAnimator, fadeOutEnterUrlAnimator);
        fadingOutAnimatorSet.start();
        fadingOutAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                welcomeScreenText.setVisibility(View.GONE);
                ObjectAnimator fadeInOutTextAnimator = ObjectAnimator.ofFloat(emailEditText, View.ALPHA, 1f);
                fadeInOutTextAnimator.setDuration(SHORT_DURATION_ANIMATION_TIME);
                fadeInOutTextAnimator.start();

                if (!emailEditText.getText().toString().trim().isEmpty()) {
                    AnimationUtils.animateViewUp(nextButton, MEDIUM_DURATION_ANIMATION_TIME);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    protected void keyboardDownViews() {
        keyBoardUp = false;
        // Clearing focus lets a later tap refocus the field, which onFocusChange needs in order to
        // switch back to the editing layout.
        emailEditText.clearFocus();
        // The email field is hidden at once and reappears only at the end of the sequence,
        // together with the options.
        emailEditText.setAlpha(0.0f);
        welcomeScreenText.setVisibility(View.VISIBLE);
        ObjectAnimator fadeInTitleAnimator = ObjectAnimator.ofFloat(welcomeScreenText, View.ALPHA, 1f);
        fadeInTitleAnimator.setDuration(SHORT_DURATION_ANIMATION_TIME);
        fadeInTitleAnimator.start();
        fadeInTitleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once the title has fully faded in; options and email field then fade in
                // together over the medium duration.
                if (showGPlusButton) {
                    gplusContainer.setVisibility(View.VISIBLE);
                }
                loginContainer.setVisibility(View.VISIBLE);

                AnimatorSet fadingInAnimatorSet = new AnimatorSet();
                ObjectAnimator fadeInOptionsAnimator = ObjectAnimator.ofFloat(gplusContainer, View.ALPHA, 1f);
                ObjectAnimator fadeInOptions2Animator = ObjectAnimator.ofFloat(loginContainer, View.ALPHA, 1f);
                ObjectAnimator fadeInEmailBox = ObjectAnimator.ofFloat(emailEditText, View.ALPHA, 1f);
                fadingInAnimatorSet.playTogether(fadeInOptionsAnimator, fadeInOptions2Animator, fadeInEmailBox);
                fadingInAnimatorSet.setDuration(MEDIUM_DURATION_ANIMATION_TIME);
                fadingInAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });



        // Pending animations on the error text and Next button are cancelled before hiding them,
        // so a running fade cannot finish over the hidden state.
        if( errorView != null ){
            errorView.animate().cancel();
            errorView.setVisibility(View.INVISIBLE);
        }

        if( nextButton != null ) {
            nextButton.animate().cancel();
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports a validation failure as errors.validation_failed with this screen's name and the
     * given label, for example error=invalid_email_error.
     */
    private void sendValidationErrorEvent(String errorText) {
        ArrayMap<String, Object> googleAnalyticsProps = new ArrayMap<>();
        googleAnalyticsProps.put("screen_name", getScreenName(googleAnalyticsProps));
        googleAnalyticsProps.put("error", errorText);
        RemindEventHelper.sendEvent("errors.validation_failed", googleAnalyticsProps);
    }
}
