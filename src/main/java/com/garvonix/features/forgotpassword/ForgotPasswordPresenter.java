/*
 * Holds the typed text and acts on it. Each change rechecks the text against the phone and email
 * patterns to set the next item. Enter or next stores the text and sets isSubmit, then
 * doUpdateView pushes the text to the view, rechecks it and submits once. An email starts a
 * password reset and a phone number starts an SMS code request. Success opens instructions or
 * verification; errors go to showError.
 */
package com.garvonix.features.forgotpassword;

import android.text.TextUtils;

import com.garvonix.arch.BasePresenter;
import com.garvonix.core.AppPreferences;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.utils.RemindPatterns;

import java.util.Map;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordViewer> {
    private String phoneOrEmail;
    /**
     * Set only by a submit action and cleared by doUpdateView, so other view refreshes send no
     * request.
     */
    private boolean isSubmit;

    public ForgotPasswordPresenter(String initialEmail) {
        super(ForgotPasswordViewer.class);
        this.phoneOrEmail = initialEmail;
    }

    private void onResetPasswordSuccess(int status, Void result, RmdBundle rmdBundle) {
        viewer().showPasswordInstructionsDialog();
    }

    private void onResetPasswordError(RemindRequestException ex) {
        viewer().showError(ex);
    }

    private void onSmsCodeSuccess(int status, Map result, RmdBundle rmdBundle) {
        // A missing address key becomes the string "null" through String.valueOf.
        viewer().goToVerifySMSScreen(String.valueOf(result.get("address")));
    }

    private void onSmsCodeError(RemindRequestException ex) {
        viewer().showError(ex);
    }

    private void setNextButton() {
        // Enable or disable the next button
        if (TextUtils.isEmpty(phoneOrEmail)) {
            viewer().enableNextButton(false);
        } else {
            String trimmedPhoneOrEmail = phoneOrEmail.trim();
            // String.matches needs the whole trimmed text to fit the pattern; surrounding spaces
            // are ignored because of the trim.
            boolean isPhone = trimmedPhoneOrEmail.matches(RemindPatterns.getPhonePattern().toString());
            boolean isEmail = trimmedPhoneOrEmail.matches(RemindPatterns.getEmailPattern().toString());
            viewer().enableNextButton(isEmail || isPhone);
        }
    }

    private void submit(String text) {
        text = text.trim();
        boolean isPhone = text.matches(RemindPatterns.getPhonePattern().toString());
        boolean isEmail = text.matches(RemindPatterns.getEmailPattern().toString());

        // Email is chosen if the text matches both patterns. Text matching neither sends no
        // request and shows no error.
        if (isEmail) {
            V2.getInstance().session().resetPassword(text, this::onResetPasswordSuccess, this::onResetPasswordError);
        } else if (isPhone) {
            V2.getInstance().session().getSmsVerificationCode(text, this::onSmsCodeSuccess, this::onSmsCodeError);
        }
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void doUpdateView() {
        viewer().setPhoneOrEmail(phoneOrEmail);

        setNextButton();

        if (isSubmit) {
            submit(phoneOrEmail);
        }
        isSubmit = false;
    }

    @Override
    public void initialize() {

    }

    public void onEmailOrPhoneChange(String newString) {
        phoneOrEmail = newString;
        setNextButton();
    }

    public void onKeyboardEnter(String text) {
        phoneOrEmail = text;
        isSubmit = true;
        doUpdateView();
    }

    public void onNextButtonClick(String text) {
        phoneOrEmail = text;
        isSubmit = true;
        doUpdateView();
    }

    public void onReturnFromVerifySMSScreen(String code, String address) {
        // Mark that a partial auth token is present
        AppPreferences.PreferenceTypes.Default.sharedPref().putBoolean("has_partial_auth_token", true);

        // Once we verify sms code, we go to the next screen where user enters in new password
        viewer().goToCreateNewPasswordScreen(code, address);
    }
}
