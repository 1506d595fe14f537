/*
 * Takes an email address or phone number and starts account recovery for it. An email gets a
 * password reset request followed by an instructions dialog; a phone number gets an SMS
 * verification request followed by the phone verification screen. It builds on FormSubmitFragment,
 * using the reset_password action item as its submit control, and revalidates after every text
 * change so that item's enabled state stays current. isValidEmailOrNumber trims the field,
 * classifies it and stores the trimmed text in userIdentifier for onFormSubmitClick, so it runs on
 * each submit path first: onOptionsItemSelected, onClick and onEditorAction.
 */
package com.garvonix.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.activities.NeedVerifyPhoneActivity;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class ForgotPasswordFragment extends FormSubmitFragment implements TextWatcher, TextView.OnEditorActionListener {

    public static final String TAG = "ForgotPasswordFragment";

    /**
     * Set together by isValidEmailOrNumber; text matching both patterns sets both, and
     * onFormSubmitClick then treats it as an email because it checks isUsingEmail first.
     */
    private boolean isUsingEmail;
    private boolean isUsingNumber;

    private static final String ARGS_KEY_INITIAL_EMAIL = "initial_email";

    private EnhancedEditText emailOrPhoneView;
    private View progressBarView;
    /**
     * Trimmed text from the latest classification; this exact value is sent to the server.
     */
    private String userIdentifier;

    public static final String SHOW_CHOOSER = "show_chooser";

    public static ForgotPasswordFragment newInstance(@Nullable String initialEmail) {
        Bundle args = new Bundle();
        args.putString(ARGS_KEY_INITIAL_EMAIL, initialEmail);
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        emailOrPhoneView = ViewFinder.byId(view, R.id.forgot_password_email_or_number);
        // Prefills only on first creation, so text restored after recreation is not overwritten by
        // the argument; the cursor goes to the end.
        if (savedInstanceState == null) {
            String initialEmail = getArguments().getString(ARGS_KEY_INITIAL_EMAIL);
            if (initialEmail != null) {
                emailOrPhoneView.setText(getArguments().getString(ARGS_KEY_INITIAL_EMAIL));
                emailOrPhoneView.setSelection(initialEmail.length());
            }
        }
        emailOrPhoneView.addTextChangedListener(this);
        emailOrPhoneView.setOnEditorActionListener(this);

        progressBarView = ViewFinder.byId(view, R.id.progress_indicator);
        return view;
    }

    @Override
    public void onFormPrepared() {
        updateSubmitButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A menu selection reaches the base class only when the text is an email or number;
        // otherwise it returns false and the base never sees it.
        return isValidEmailOrNumber() && super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // Same gate for view clicks: invalid text never reaches the base submit handling.
        if (isValidEmailOrNumber())
            super.onClick(v);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_forgot_password_abs, menu);
    }

    @Override
    protected SubmitButton getSubmitButton() {
        // The submit control is a menu item, so the base class enables and disables it through the
        // options menu.
        return SubmitButton.actionItem(R.id.ai_reset_password);
    }

    @Override
    protected void setProgressIndicator(boolean running) {
        progressBarView.setVisibility(running ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFormSubmitClick() {
        if (isUsingEmail) {
            // Passing this routes failures to the shared onResponseFail, which re-enables the
            // submit item; on success the item is re-enabled and the instructions dialog is added
            // with commitAllowingStateLoss, so the commit does not throw if state was already
            // saved.
            API.v2().session().resetPassword(userIdentifier,
                    new RemindRequest.OnResponseSuccessListener<Void>() {
                        @Override
                        public void onResponseSuccess(int statusCode, Void response, final Bundle additionalData) {
                            if (isTransactionSafe()) {
                                setSubmitButtonEnabled(true);

                                ForgotPasswordInstructionsDialog dialog = new ForgotPasswordInstructionsDialog();
                                getFragmentManager()
                                        .beginTransaction()
                                        .add(dialog, "ForgotPasswordInstructionsDialog")
                                        .commitAllowingStateLoss();
                            }
                        }
                    }, this);
        } else if (isUsingNumber) {
            // On success, the verification screen opens with no first value, the number second and
            // false; on failure, the server's message is set on the field before the shared
            // handling re-enables submit.
            API.v2().devices().postSMSVerification(userIdentifier,
                    new RemindRequest.OnResponseSuccessListener<Map>() {
                        @Override
                        public void onResponseSuccess(int statusCode, Map response, Bundle additionalData) {
                            if (isTransactionSafe()) {
                                Intent needVerify = new Intent(getContext(), NeedVerifyPhoneActivity.class);
                                needVerify.putExtra("number_to_verify", userIdentifier);
                                startActivity(NeedVerifyPhoneActivity.getIntent(null, userIdentifier, false));
                            }
                        }
                    }, new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException exception) {
                            emailOrPhoneView.setError(exception.getErrorMessage());
                            ForgotPasswordFragment.this.onResponseFail(exception);
                        }
                    });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandled = false;
        // Enter key-down or Done refreshes the classification and then runs the base validator
        // through validateAndSubmit; the event is consumed either way.
        if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN) &&
                (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || actionId == EditorInfo.IME_ACTION_DONE) {
            isValidEmailOrNumber();
            validateAndSubmit();
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit revalidates only to refresh the submit item's enabled state, not to submit.
        updateSubmitButton();
    }

    @Override
    public String getScreenName(Map<String, Object> extras) {
        return "forgot_password";
    }

    public boolean isValidEmailOrNumber() {
        userIdentifier = emailOrPhoneView.getText().toString().trim();
        // String.matches must match the whole trimmed text, not just part of it; surrounding
        // spaces are removed first, so "  text " is tested as "text".
        isUsingNumber = userIdentifier.matches(RemindPatterns.getPhonePattern().toString());
        isUsingEmail = userIdentifier.matches(RemindPatterns.getEmailPattern().toString());
        return isUsingNumber || isUsingEmail;
    }

}
