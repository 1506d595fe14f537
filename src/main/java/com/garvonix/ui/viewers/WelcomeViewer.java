/*
 * Declares what the welcome screen supports: a login field with email autocomplete and an
 * invalid-login error, a next button with optional animation, routes to sign-in or sign-up, a
 * confirm-email modal with tracking, and Google sign-in with its own progress, error dialog and
 * resolution steps.
 */
package com.garvonix.ui.viewers;

import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.garvonix.network.RemindRequestException;

import java.util.Set;

public interface WelcomeViewer {

    void setLogin(String login);

    void goToSigninActivity();

    void goToSignupActivity();

    void showNetworkError(RemindRequestException error);

    void showConfirmEmailModal();

    void trackConfirm(String context);

    void showInvalidLoginError();

    void setAutoCompleteEmails(Set<String> emails);

    void showNextButton(boolean visible, boolean animated);

    void onUserReady();

    void onAutoLoggedIn();

    /**
     * Both keyboard animations take whether Google sign-in is available, so its container is
     * hidden or shown with them.
     */
    void animateViewsForKeyboardUp(boolean isGAuthAvailable);

    void animateViewsForKeyboardDown(boolean isGAuthAvailable);

    void showCheckToast(String message);

    void initGoogleAuthModule();

    void showGAuthErrorDialog(int errorCode);

    /**
     * Declares IntentSender.SendIntentException, so the caller must handle the case where the
     * resolution intent cannot be sent.
     */
    void startGAuthResolution(ConnectionResult connectionResult) throws IntentSender.SendIntentException;

    /**
     * Takes the intent produced by a resolution, separately from startGAuthResolution, which takes
     * the failed connection result.
     */
    void sendGAuthResolutionIntent(Intent intent);

    void showGAuthProgressIndicator(boolean show);

    void showErrorDialog(String error);
}
