/*
 * Handles the SMS code step of sign-up: the user types the code and a stored verification token
 * plus that code are posted to the devices API. newInstance packs the phone number and an
 * already-logged-in flag into the arguments, and the success callback reads that flag back. A text
 * watcher hides the error line and moves the next button as the field fills or empties, while
 * Enter or the Done action submits through validateAndNext. On success the returned token becomes
 * the access token, sign-up preferences are updated and the listener is told to move on; on
 * failure the invalid-code message is shown.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.shared.models.TokenWithDevice;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class VerifyPhoneFragment extends BaseSignUpFragment implements TextWatcher, TextView.OnEditorActionListener {
    public static final String TAG = "VerifyPhoneFragment";
    public static final String UNCONFIRMED_NUMBER = "unconfirmed_number";
    public static final String ALREADY_LOGGED_IN = "already_loggeed_in";

    private EnhancedEditText verificationCodeEditText;
    private EnhancedTextView invalidPassword;

    public static VerifyPhoneFragment newInstance(String phoneNumber, boolean alreadyLoggedIn) {
        VerifyPhoneFragment fragment = new VerifyPhoneFragment();
        Bundle args = new Bundle();
        args.putString(UNCONFIRMED_NUMBER, phoneNumber);
        // alreadyLoggedIn decides in the success callback whether the partial auth flag is stored.
        args.putBoolean(ALREADY_LOGGED_IN, alreadyLoggedIn);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getMainViewResource() {
        return R.layout.fragment_verify_phone;
    }

    @Override
    public String getScreenName(Map<String, Object> metaData) {
        return "sms_code_verification";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        verificationCodeEditText = (EnhancedEditText) ViewFinder.byId(v, R.id.verification_code);
        verificationCodeEditText.addTextChangedListener(this);
        verificationCodeEditText.setOnEditorActionListener(this);
        invalidPassword = (EnhancedTextView) ViewFinder.byId(v, R.id.invalid_password);

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check matters because this hint can arrive before onCreateView, while the edit
        // text is still null. Each time the page becomes visible, next is enabled and a non-empty
        // code saved under registration_password is placed in the field, which also fires
        // afterTextChanged.
        if (getView() != null && isVisibleToUser) {
            nextButton.setEnabled(true);
            String autoPassword = SharedPrefUtils.USER_PREFS.getString("registration_password");
            if (!TextUtils.isEmpty(autoPassword)) {
                verificationCodeEditText.setText(autoPassword, TextView.BufferType.SPANNABLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides the error message. Trimming makes whitespace count as empty: "  " has
        // trimmed length 0, so next slides down, while " 12" slides it up.
        AnimationUtils.fadeViewOut(invalidPassword, 100L);
        if (s.toString().trim().length() > 0) {
            AnimationUtils.animateViewUp(nextButton, 250L);
        } else {
            AnimationUtils.animateViewDown(nextButton, 250L);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Hardware Enter counts only on key down, so the matching key up doesn't submit twice; the
        // Done action counts with or without an event. Returning true consumes the action.
        if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode()
                == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            validateAndNext();
            return true;
        }
        return false;
    }

    @Override
    protected void validateAndNext() {
        // Defaults to empty, so a missing token and an empty one take the same branch below.
        String verificationToken = SharedPrefUtils.USER_PREFS.getString("sms_verification_token", "");
        RmdLog.warn("About to send destructive call to post SMS verification via UI event");

        // The tap is recorded before any check, so it is logged even when nothing is sent.
        RemindEventHelper.sendTapEvent(this, "next");

        if (TextUtils.isEmpty(verificationToken)) {
            // With no token there is nothing to verify against, so the screen steps back; if a
            // transaction is not safe, nothing happens at all.
            if (isTransactionSafe()) {
                RmdLog.error("Unexpected state in VPF: Token is null, did you get here via an error?");
                getActivity().onBackPressed();
            }
        } else {
            String code = verificationCodeEditText.getText().toString();
            // The field is cleared before the request, so a failed attempt leaves it empty;
            // clearing also fires afterTextChanged. The code itself is sent untrimmed, as typed.
            verificationCodeEditText.setText("");

            if (!TextUtils.isEmpty(code)) {
                API.v2().devices().postSMS(verificationToken, code, new RemindRequest.OnResponseSuccessListener<TokenWithDevice>() {
                    @Override
                    public void onResponseSuccess(final int code, TokenWithDevice tokenWithDevice, RmdBundle extras) {
                        // Only a user not already logged in gets the partial auth flag.
                        boolean alreadyLoggedIn = getArguments().getBoolean(ALREADY_LOGGED_IN);
                        if (!alreadyLoggedIn) {
                            SharedPrefUtils.USER_PREFS.putBoolean("has_partial_auth_token", true);
                        }

                        // The server's token replaces the current access token before the listener
                        // advances.
                        API.getAccessTokenManager().setAccessToken(tokenWithDevice.getToken());

                        SharedPrefUtils.USER_PREFS.remove("user_need_verify_phone");

                        if (listener != null) {
                            listener.nextPressed();
                        }
                    }
                }, new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(final RemindRequestException error) {
                        RmdLog.warn("Got an error posting SMS verification: %s", error);
                        // Both visibility and alpha are set, so the message shows whatever state
                        // the earlier fade left it in.
                        invalidPassword.setVisibility(View.VISIBLE);
                        invalidPassword.setAlpha(1f);
                    }
                });
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
