package com.garvonix.features.welcome;

import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.RemindRequestException;

import java.util.Set;

/**
 * What WelcomePresenter asks of the welcome screen (WelcomeFragment): the email-or-phone field and
 * its continue button, the Google sign-in button, and where a known or new user goes next.
 */
public interface WelcomeViewer {

    void setLogin(String login);

    void setAutoCompleteEmails(Set<String> accountsEmail);

    void showNextButton(boolean show, boolean animate);

    void showInvalidLoginError();

    void animateViewsForKeyboardUp(boolean isGAuthAvailable);

    void animateViewsForKeyboardDown(boolean isGAuthAvailable);

    /** A known user with a password signs in on the password screen. */
    void goToSigninActivity();

    /** A one-time code went to the address; the code sheet takes it from here. */
    void showVerificationScreen(String address, boolean isEmail, boolean isNewUser);

    void onDeviceVerificationSucceeded();

    void onAutoLoggedIn();

    void onUserReady();

    void showConfirmEmailModal();

    void trackConfirm(String context);

    void showCheckToast(String message);

    void initGoogleAuthModule();

    void showGAuthErrorDialog(int errorCode);

    void showGAuthProgressIndicator(boolean show);

    void showErrorDialog(String errorMessage);

    void showNetworkError(RemindRequestException error);

    void showUpgradeDialog(ApiErrorCode apiErrorCode, String upgradeMessage);
}
