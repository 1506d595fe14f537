/*
 * Handles a password entry step that serves either registration or a password reset. In
 * registration mode the password is prefilled from user preferences and saved back to them; in
 * reset mode onNextPressed sends it to the user endpoint and clears a partial-auth flag on
 * success. Both modes need MIN_PASSWORD_LENGTH characters before going on, and the Next button and
 * terms link follow the current text.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.garvonix.model.PendingUser;
import com.garvonix.model.User;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.CreatePasswordViewer;
import com.garvonix.utils.SharedPrefUtils;

public class CreatePasswordPresenter extends BasePresenter<CreatePasswordViewer> {

    /**
     * A five-character password keeps Next hidden and shows the error on press; six or more
     * passes.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * Starts empty and is replaced by each text change; in reset mode nothing is prefilled from
     * preferences.
     */
    @NonNull String password = "";
    private final boolean isResetPassword;

    public CreatePasswordPresenter(boolean isResetPassword) {
        super(CreatePasswordViewer.class);

        this.isResetPassword = isResetPassword;
        if (!isResetPassword) {
            password = SharedPrefUtils.USER_PREFS.getString("registration_password", "");
        }
    }

    @Override
    public void initialize() {
    }

    @Override
    public void cleanup() {
    }

    @Override
    protected void doUpdateView() {
        refreshNextButton(false);

        viewer().setPassword(password);
        // The terms link is shown only while the password field is empty.
        viewer().showTermsOfServiceLink(TextUtils.isEmpty(this.password));
    }

    public void onPasswordChanged(String password) {
        this.password = password;
        refreshNextButton(true);
        // Any edit hides an error shown after an earlier too-short attempt.
        viewer().showInvalidPasswordError(false, true);
        viewer().showTermsOfServiceLink(TextUtils.isEmpty(password));
    }

    public void onNextPressed() {
        if (password.length() >= MIN_PASSWORD_LENGTH) {
            if (isResetPassword) {
                final PendingUser user = new PendingUser();
                user.setPassword(password);

                API.v2().user().patchUser(user, new RemindRequest.OnResponseSuccessListener<User>() {
                    @Override
                    public void onResponseSuccess(int statusCode, User data, Bundle headers) {
                        // The flag is removed only after the server accepts the new password.
                        SharedPrefUtils.USER_PREFS.remove("has_partial_auth_token");

                        viewer().onPasswordCreated();
                    }
                }, new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        viewer().showNetworkError(error);
                    }
                });

            } else {
                // Registration only stores the password locally; nothing is sent to the server at
                // this step.
                SharedPrefUtils.USER_PREFS.putString("registration_password", password);
                viewer().onPasswordCreated();
            }

        } else {
            refreshNextButton(false);
            viewer().showInvalidPasswordError(true, true);
        }
    }

    private void refreshNextButton(boolean animated) {
        viewer().showNextButton(password.length() >= MIN_PASSWORD_LENGTH, animated);
    }
}
