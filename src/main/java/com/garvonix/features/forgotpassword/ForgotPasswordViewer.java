/*
 * All six callbacks are called by ForgotPasswordPresenter and implemented by
 * ForgotPasswordFragment.
 */
package com.garvonix.features.forgotpassword;

import com.garvonix.network.RemindRequestException;

public interface ForgotPasswordViewer {
    void setPhoneOrEmail(String phoneOrEmail);
    void enableNextButton(boolean shouldEnableNextButton);
    void showError(RemindRequestException ex);
    void showPasswordInstructionsDialog();
    void goToVerifySMSScreen(String address);
    void goToCreateNewPasswordScreen(String code, String address);
}
