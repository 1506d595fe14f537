/*
 * Screen callbacks the create-password presenter drives: Next and error visibility, password
 * prefill, success, network errors, and a return to phone verification with identifier and
 * message.
 */
package com.garvonix.features.onboarding.createpassword;

import androidx.annotation.Nullable;

import com.garvonix.network.RemindRequestException;

public interface CreatePasswordViewer {
    void showNextButton(boolean enabled, boolean animate);
    void setPassword(@Nullable String password);
    void showInvalidPasswordError(boolean isError, boolean animate);
    void onPasswordCreated();
    void showTermsOfServiceLink();
    void showNetworkError(RemindRequestException error);
    void returnToVerifyPhoneScreen(String phoneNumber, String errorMessage);
}
