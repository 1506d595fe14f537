/*
 * Declares what a sign-in screen supports: login and password fields, each with its own error and
 * keyboard request, a progress bar, error dialogs, and a separate progress indicator and error
 * dialog for Google sign-in, whose module starts with a merge token.
 */
package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

public interface SigninViewer {
    void goToForgotPassword(String emailOrPhoneNumber);

    void setLogin(String login);

    void showLoginError(String error);

    void showPasswordError(String error);

    void showKeyboardForLogin();

    void showKeyboardForPassword();

    void showProgressBar(boolean show);

    void goToFeed();

    void showErrorDialog(String msg);

    void onNetworkError(RemindRequestException e);

    void showGAuthProgressIndicator(boolean show);

    void showGAuthErrorDialog(int errorCode);

    void initGoogleAuthModule(String mergeToken);

    /**
     * The animated flag chooses between a fade and an immediate change of visibility.
     */
    void showGPlusButton(boolean visible, boolean animated);
}
