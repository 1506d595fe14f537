/*
 * Drives a create-password screen in one of two modes: resetting a password with an SMS
 * verification code, or setting one during registration. The password lives in presenter state, is
 * replaced on every edit, and is checked against a six-character minimum only when Next is
 * pressed. Reset mode sends the identifier, code and password to the session API. Registration
 * mode stores the password in the onboarding wrapper and, if a user is already authenticated,
 * patches that user before reporting success. Each success path tells the viewer the password was
 * created and records the terms-of-service flag.
 */
package com.garvonix.features.onboarding.createpassword;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevik.onboarding.OnboardingWrapper;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.V2;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.users.AccessTokenWrapper;
import com.garvonix.users.UserWrapper;

public class CreatePasswordPresenter extends BasePresenter<CreatePasswordViewer> {

    private static final int MIN_PASSWORD_LENGTH = 6;
    private final boolean isResetPassword;
    private String password = "";
    private String userIdentifier;
    private String smsVerificationCode;

    public CreatePasswordPresenter(@Nullable String userIdentifier, @Nullable String verificationCode, boolean isResetPassword) {
        super(CreatePasswordViewer.class);
        // Reset mode needs both a non-empty identifier and the flag, so a null or empty identifier
        // with true still gives registration mode.
        this.isResetPassword = !TextUtils.isEmpty(userIdentifier) && isResetPassword;
        this.userIdentifier = userIdentifier;
        this.smsVerificationCode = verificationCode;
        if (!this.isResetPassword) {
            // Registration mode prefills the field from the stored registration password, so
            // returning to this screen shows the earlier entry.
            this.password = OnboardingWrapper.get().getRegistrationPassword();
        }
    }

    @Override
    public void initialize() {}

    @Override
    public void cleanup() {}

    @Override
    protected void doUpdateView() {
        refreshNextButton(false);
        viewer().setPassword(password);
        viewer().showTermsOfServiceLink();
    }

    public void onPasswordChanged(@NonNull String password) {
        this.password = password;
        refreshNextButton(true);
        // Any edit clears a shown length error at once, even if the new text is still too short.
        viewer().showInvalidPasswordError(false, true);
    }

    public void onNextPressed() {
        // Length is the only check: "abcde" (5) shows the error, "abcdef" (6) proceeds.
        if (password.length() >= MIN_PASSWORD_LENGTH) {
            if (isResetPassword) {
                V2.getInstance().session().setPasswordUsingSmsVerificatioNCode(
                    userIdentifier, smsVerificationCode, password, (statusCode, response, bundle) -> {
                    // On reset success the partial-auth flag is removed before the viewer and
                    // event calls, the same pair onPasswordCreated makes.
                    SharedPrefsWrapper.get().remove("has_partial_auth_token");
                    viewer().onPasswordCreated();
                    sendPasswordCreatedEvent();
                    },
                    error ->
                    {
                        // An invalid token sends the user back to phone verification with the
                        // identifier and server message; every other error only shows a network
                        // error.
                        if (error.getErrorCode() == ApiErrorCode.INVALID_TOKEN) {
                            viewer().returnToVerifyPhoneScreen(userIdentifier,error.getErrorMessage());
                        }
                        else
                            viewer().showNetworkError(error);
                    });
            } else {
                // Stored before any network call, so the onboarding wrapper keeps the password
                // even if the patch below fails.
                OnboardingWrapper.get().setRegistrationPassword(password);
                if (AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated()) {
                    PendingUser user = new PendingUser();
                    user.setPassword(password);
                    V2.getInstance().users().patchCurrentUser(
                            user, (statusCode, response, bundle) -> {
                                // The patched user from the response is saved to prefs before
                                // success is reported.
                                UserWrapper.getInstance().saveToUserPrefs(response);
                                onPasswordCreated();
                            }, error -> viewer().showNetworkError(error));
                } else {
                    // With no authenticated user there is no network call; the password is only
                    // held in the onboarding wrapper.
                    onPasswordCreated();
                }
            }
        } else {
            // The Next button is refreshed without animation when it is pressed with a short
            // password.
            refreshNextButton(false);
            viewer().showInvalidPasswordError(true, true);
        }
    }

    private void onPasswordCreated() {
        viewer().onPasswordCreated();
        sendPasswordCreatedEvent();
    }

    private void refreshNextButton(boolean animate) {
        viewer().showNextButton(password.length() >= MIN_PASSWORD_LENGTH, animate);
    }

    /**
     * Marks the terms of service as viewed in shared prefs.
     */
    private void sendPasswordCreatedEvent() {
        SharedPrefsWrapper.get().putBoolean("user_view_tos", true);
    }
}
