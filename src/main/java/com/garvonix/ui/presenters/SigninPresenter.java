/*
 * Drives a sign-in screen. It holds the typed login and password, validates them, requests a
 * session token, and then sends the viewer to the feed or reports a network error. Construction
 * restores the last attempted login from user prefs and starts a background thread that clears all
 * databases. When Google auth is available, the viewer is asked on bind to create the module,
 * which comes back through addGoogleAuthModule; button, permission and token events are then
 * forwarded to it. The isSigningIn and hasFailedLogin flags, changed by the token callbacks,
 * decide what the progress bar and Google button show.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.database.DBProcessor;
import com.garvonix.model.AuthCredentials;
import com.garvonix.model.Group;
import com.garvonix.model.User;
import com.garvonix.model.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.ui.presenters.modules.GAuthModule;
import com.garvonix.ui.viewers.SigninViewer;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;

import java.util.List;

/**
 * Presenter for sign in screen.
 */
@SuppressWarnings("ConstantConditions")
public class SigninPresenter extends BasePresenter<SigninViewer> {

    /**
     * Kept trimmed by onLoginChanged. It is sent as the email in the credentials and passed on to
     * the forgot-password screen.
     */
    @NonNull private String login = "";
    @NonNull private String password = "";

    /**
     * Sent as the access token in the credentials. Whether it is non-empty is also passed to
     * getToken as a flag, and it is handed to the viewer when the Google module is set up.
     */
    @Nullable private final String mergeToken;

    /**
     * True while a token request is outstanding. refreshProgressBar mirrors it to the viewer.
     */
    private boolean isSigningIn;
    /**
     * Set after a failed token request and never cleared here. Once set, refreshGPlusButton keeps
     * the Google button shown even after a password is typed.
     */
    private boolean hasFailedLogin;
    /**
     * One-shot flag: the first doUpdateView moves keyboard focus, then clears it so later
     * refreshes leave focus alone.
     */
    private boolean shouldForceKeyboard = true;

    private boolean isGAuthAvailable = false;

    @Nullable
    GAuthModule gAuthModule;

    public SigninPresenter(boolean gAuthAvailable, String mergeToken) {
        super(SigninViewer.class);
        isGAuthAvailable = gAuthAvailable;
        this.mergeToken = mergeToken;
        // Prefills the login with the value saved by onSigninClicked on the previous attempt.
        login = SharedPrefUtils.USER_PREFS.getString("temp_login");

        // asynchronously clear databases
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DBProcessor.getInstance().clearAllDatabases();
            }
        };
        // The clearing runs on a plain thread so the constructor does not block, and nothing here
        // waits for it to finish.
        new Thread(runnable).start();
    }

    @Override
    public void initialize() {
    }

    @Override
    public void bindViewer(@Nullable SigninViewer viewer) {
        super.bindViewer(viewer);
        // The module is requested only while none is attached. After addGoogleAuthModule sets it,
        // rebinding the viewer does not ask again.
        if (isGAuthAvailable && gAuthModule == null) {
            viewer().initGoogleAuthModule(mergeToken);
        }
    }

    @Override
    protected void doUpdateView() {
        viewer().setLogin(login);
        refreshGPlusButton(false);
        refreshProgressBar();

        if (shouldForceKeyboard) {
            // For example, a login prefilled from prefs sends focus to the password field instead.
            if (login.isEmpty()) {
                viewer().showKeyboardForLogin();
            } else {
                viewer().showKeyboardForPassword();
            }
            shouldForceKeyboard = false;
        }
    }

    @Override
    public void cleanup() {

    }

    /**
     * Handles the login button press event.
     */
    public void onSigninClicked() {
        // validateForm reports field errors to the viewer itself, so nothing else happens here
        // when the form is invalid.
        boolean isValid = validateForm(login, password);

        if (isValid) {
            isSigningIn = true;
            refreshProgressBar();

            AuthCredentials credentials = AuthCredentials.builder()
                    .setEmail(login)
                    .setAccessToken(mergeToken)
                    .setPassword(password)
                    .build();
            // Saved before the request, so it persists even if sign-in fails and the next
            // presenter prefills it.
            SharedPrefUtils.USER_PREFS.putString("temp_login", login);

            // The second argument is true only when a merge token was supplied.
            API.v2().session().getToken(credentials, !TextUtils.isEmpty(mergeToken),
                    new RemindRequest.OnResponseSuccessListener<UserWithToken>() {
                        @Override
                        public void onResponseSuccess(int statusCode, UserWithToken response, Bundle additionalData) {
                            // When the new-user prompt applies, groups are fetched first, and both
                            // success and failure go to the feed. On that path isSigningIn stays
                            // true, so the progress bar remains until navigation.
                            if (PromptPrefs.shouldShowPrompt("new_user_experience")) {
                                API.v2().classes().getGroups(new RemindRequest.OnResponseSuccessListener<List<Group>>() {
                                    @Override
                                    public void onResponseSuccess(int statusCode, List<Group> response, Bundle additionalData) {
                                        viewer().goToFeed();
                                    }
                                }, new RemindRequest.OnResponseFailListener() {
                                    @Override
                                    public void onResponseFail(RemindRequestException error) {
                                        viewer().goToFeed();
                                    }
                                });
                            } else {
                                isSigningIn = false;
                                refreshProgressBar();
                                viewer().goToFeed();
                            }
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            // Marking the failure makes refreshGPlusButton show the Google button
                            // even though a password is present.
                            hasFailedLogin = true;
                            refreshGPlusButton(true);
                            isSigningIn = false;
                            refreshProgressBar();

                            viewer().onNetworkError(error);
                        }
                    });
        }
    }

    private void refreshProgressBar() {
        viewer().showProgressBar(isSigningIn);
    }

    /**
     * Handles the forgot password button press event.
     */
    public void onForgotPasswordClicked() {
        viewer().goToForgotPassword(login);
    }

    /**
     * Handle changing the password text.
     */
    public void onPasswordChanged(String password) {
        // A non-empty password hides the Google button unless a login has already failed. Clearing
        // the password shows it again.
        this.password = password;
        refreshGPlusButton(true);
    }

    /**
     * Handle changing the login text.
     */
    public void onLoginChanged(String login) {
        // Only the login is trimmed; the password is stored exactly as typed.
        this.login = login.trim();
    }

    /**
     * Handles the onGAuthButtonClicked event from the activity.
     */
    public void onGAuthButtonClicked() {
        // The module is null until addGoogleAuthModule runs, so clicks before that are ignored.
        if (gAuthModule != null) {
            gAuthModule.onGAuthButtonClicked();
        }
    }

    /**
     * Handles the onGAuthPermissionGranted event from the activity.
     */
    public void onGAuthPermissionGranted() {
        if (gAuthModule != null) {
            gAuthModule.onPermissionsGranted();
        }
    }

    /**
     * Both checks always run, so login and password errors can appear together. String.matches
     * needs the whole login to match the pattern's regex.
     */
    private boolean validateForm(@NonNull String login, @NonNull String password) {
        boolean isLoginValid = true;

        if (!login.matches(RemindPatterns.getEmailOrPhonePattern().pattern())) {
            viewer().showLoginError(ResUtil.getString(R.string.error_invalid_email_or_phone));
            isLoginValid = false;
        }

        boolean isPasswordValid = !password.isEmpty();

        if (!isPasswordValid) {
            viewer().showPasswordError(ResUtil.getString(R.string.field_password_required));
        }

        return isLoginValid && isPasswordValid;
    }

    /**
     * Show or hide the G+ signin button.
     */
    private void refreshGPlusButton(boolean animated) {
        // Example with Google auth available: password "" shows the button; "abc" with no failed
        // login hides it; "abc" after a failure shows it.
        boolean enabled = (hasFailedLogin || password.isEmpty()) && isGAuthAvailable;
        viewer().showGPlusButton(enabled, animated);
    }

    /**
     * Passes the code from the Google flow to the module, which reports results through the
     * listener set in addGoogleAuthModule.
     */
    public void onGAuthTokenReceived(String code) {
        gAuthModule.onGoogleTokenReceived(code);
    }

    public void onGAuthFail(String msg) {
        viewer().showErrorDialog(msg);
    }

    /**
     * The listener maps module events onto viewer calls, and a created user goes straight to the
     * feed. The module is then registered through addModule.
     */
    public void addGoogleAuthModule(@NonNull GAuthModule googleAuthModule) {
        this.gAuthModule = googleAuthModule;
        this.gAuthModule.setListener(new GAuthModule.Listener() {
            @Override
            public void showGAuthProgressIndicator(boolean show) {
                viewer().showGAuthProgressIndicator(show);
            }

            @Override
            public void showGAuthErrorDialog(int errorCode) {
                viewer().showGAuthErrorDialog(errorCode);
            }

            @Override
            public void onUserCreated(User user) {
                viewer().goToFeed();
            }

            @Override
            public void showGeneralErrorDialog(String message) {
                viewer().showErrorDialog(message);
            }
        });
        addModule(gAuthModule);
    }
}
