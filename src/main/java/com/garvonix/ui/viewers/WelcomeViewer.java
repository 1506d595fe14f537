package com.garvonix.ui.viewers;

import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.garvonix.network.RemindRequestException;

import java.util.Set;

public interface WelcomeViewer {

    void setLogin(String num);

    void goToSigninActivity();

    void goToSignupActivity();

    void showNetworkError(RemindRequestException error);

    void showConfirmEmailModal();

    void trackConfirm(String email);

    void showInvalidLoginError();

    void setAutoCompleteEmails(Set<String> emails);

    void showNextButton(boolean visible, boolean enabled);

    void onUserReady();

    void onAutoLoggedIn();

    /**
     * Both keyboard animations take a flag, so each can run in either direction.
     */
    void animateViewsForKeyboardUp(boolean show);

    void animateViewsForKeyboardDown(boolean show);

    void showCheckToast(String message);

    void initGoogleAuthModule();

    void showGAuthErrorDialog(int errorCode);

    /**
     * Throws IntentSender.SendIntentException when the resolution cannot be started, and callers
     * must handle it.
     */
    void startGAuthResolution(ConnectionResult connectionResult) throws IntentSender.SendIntentException;

    void sendGAuthResolutionIntent(Intent intent);

    void showGAuthProgressIndicator(boolean show);

    void showErrorDialog(String error);
}
