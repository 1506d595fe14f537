/*
 * Sign-in screen for an email or phone login with a password, or for Google sign-in. Text edits,
 * the enter or done key, the menu sign-in item, the forgot-password link and the Google button are
 * all forwarded to SigninPresenter. The presenter answers through viewer methods. These set field
 * errors and progress indicators, show or hide the Google button, and navigate to WelcomeActivity
 * or ForgotPasswordActivity. On the Google path, a permission grant returns under request code 4
 * and is passed to the presenter. The sign-in result returns under 121 and becomes either a server
 * auth code or a failure message. An optional merge token from the arguments goes into the
 * presenter.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.network.RemindRequestException;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.ForgotPasswordActivity;
import com.garvonix.ui.activities.WelcomeActivity;
import com.garvonix.ui.presenters.SigninPresenter;
import com.garvonix.ui.presenters.modules.GAuthModule;
import com.garvonix.ui.viewers.SigninViewer;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.GcmUtils;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class SignInFragment extends BaseMvpFragment<SigninPresenter> implements SigninViewer {
    public static final String TAG = "SignInFragment";

    private EnhancedEditText emailOrPhoneView, passwordView;
    private View gplusButton, progressBarView;
    private GenericTopBanner topBanner;

    /**
     * Package-private and built lazily by initGoogleAuthModule, then reused on later calls.
     */
    GAuthModule gAuthModule;

    /**
     * With null extras no arguments are set, and createPresenter copes with getArguments() being
     * null.
     */
    public static Fragment newInstance(Bundle extras) {
        final SignInFragment fragment =  new SignInFragment();
        if (extras != null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_sign_in, container, false);

        topBanner = ViewFinder.byId(v, R.id.top_bar);

        emailOrPhoneView = ViewFinder.byId(v, R.id.teacher_flow_enter_email_or_phone);
        emailOrPhoneView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull final String s) {
                // Every edit is pushed to the presenter, so it always holds the current login
                // text.
                presenter.onLoginChanged(s);
            }
        });

        passwordView = ViewFinder.byId(v, R.id.teacher_flow_enter_password);
        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId,
                    final KeyEvent event) {
                // Sign in on a hardware enter key press or the keyboard's done action
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.onSigninClicked();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the sign-in request.
                return false;
            }
        });
        passwordView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull final String s) {
                presenter.onPasswordChanged(s);
            }
        });

        progressBarView = v.findViewById(R.id.progress_indicator);
        v.findViewById(R.id.teacher_flow_forgot_password).setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onForgotPasswordClicked();
            }
        }, this, "forgot_password"));

        gplusButton = ViewFinder.byId(v, R.id.gplus_sign_in_button);
        gplusButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionManager permissionManager = PermissionManager.getInstance();
                // If the permission is not enabled, nothing reaches the presenter here; a later
                // grant arrives through onSafeRequestPermissionsResult with request code 4.
                if (permissionManager.isPermissionEnabled(SignInFragment.this,
                        PermissionManager.PermissionReq.GET_ACCOUNTS)) {
                    presenter.onGAuthButtonClicked();
                }
            }
        }, this, "google_login"));

        setTitle(R.string.sign_in_btn);
        // Without this flag onCreateOptionsMenu is never called and the sign-in menu item would
        // not appear.
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    protected void setProgressIndicator(final boolean started) {
        // Starting shows only the bar, but stopping also dismisses the Google progress dialog, so
        // one call clears both indicators.
        if (started) {
            progressBarView.setVisibility(View.VISIBLE);
        } else {
            progressBarView.setVisibility(View.GONE);
            showGAuthProgressIndicator(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.sign_in_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        // This menu item triggers the same presenter call as the done key on the password field.
        if (item.getItemId() == R.id.sign_in_button) {
            presenter.onSigninClicked();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public String getScreenName(final Map<String, Object> metadata) {
        return "sign_in";
    }

    @Override
    protected GenericTopBanner getTopBanner() {
        // topBanner is null until onCreateView runs, so before that the base class banner is used.
        if (topBanner != null) {
            return topBanner;
        }
        return super.getTopBanner();
    }

    @Override
    protected SigninPresenter createPresenter() {

        String mergeCredential = null;
        Bundle args = getArguments();
        // The merge token is optional and stays null when the key is absent.
        if (args != null && args.containsKey("merge_token")) {
            mergeCredential = args.getString("merge_token");
        }
        // Play Services availability is checked once, when the presenter is created, and not
        // rechecked later.
        boolean gpsIsAvailable = GcmUtils.checkPlayServicesAvailable(getActivity());

        return new SigninPresenter(gpsIsAvailable, mergeCredential);
    }

    @Override
    public void setLogin(String login) {
        emailOrPhoneView.setText(login);
        // Moves the cursor to the end of the prefilled text; a null login would throw here.
        emailOrPhoneView.setSelection(login.length());
    }

    @Override
    public void showKeyboardForPassword() {
        showKeyboardForView(passwordView);
    }

    @Override
    public void showKeyboardForLogin() {
        showKeyboardForView(emailOrPhoneView);
    }

    @Override
    public void showGPlusButton(boolean show, boolean animate) {
        // Animations run only when the visibility actually changes, so repeated calls do not
        // replay the fade; the non-animated branch sets visibility directly.
        if (animate) {
            if (show) {
                if (gplusButton.getVisibility() != View.VISIBLE) {
                    Animation animFadeIn = AnimationUtils.loadAnimation(TeacherApp.getAppContext(),
                            android.R.anim.fade_in);                                                                         // fade the g sign in button in
                    gplusButton.setAnimation(animFadeIn);
                    gplusButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (gplusButton.getVisibility() == View.VISIBLE) {
                    Animation animFadeOut = AnimationUtils.loadAnimation(TeacherApp.getAppContext(),
                            android.R.anim.fade_out);                                                                         // fade the g sign in button out
                    gplusButton.setAnimation(animFadeOut);
                    gplusButton.setVisibility(View.GONE);
                }
            }
        } else {
            gplusButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onNetworkError(RemindRequestException e) {
        onResponseFail(e);
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        generalAlert(errorMessage);
    }

    @Override
    public void showLoginError(String errorMessage) {
        emailOrPhoneView.setError(errorMessage);
    }

    @Override
    public void showPasswordError(String errorMessage) {
        passwordView.setError(errorMessage);
    }

    @Override
    public void goToFeed() {
        if (isTransactionSafe()) {
            Activity activity = getActivity();

            Intent i = new Intent(activity, WelcomeActivity.class);
            // Copies the redirect extra from the hosting activity's intent, which is null if that
            // intent had none.
            i.putExtra("redirect_after_login",
                    (Parcelable) activity.getIntent().getParcelableExtra("redirect_after_login"));
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Close this activity no matter how this sign in is started
            startActivity(i);
            // Finishing the activity keeps back navigation from returning to the sign-in screen.
            activity.finish();
        }
    }

    @Override
    public void goToForgotPassword(String login) {
        if (isTransactionSafe()) {
            Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
            intent.putExtra("initial_email", login);
            startActivity(intent);
        }
    }

    @Override
    public void onSafeActivityResult(int requestCode, int responseCode, Intent data) {
        switch (requestCode) {
            // Only request code 121 is handled; results for any other request code are ignored.
            case 121:
                GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(googleSignInResult);
                break;
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // On success only the account's server auth code goes to the presenter; on failure it
        // receives the status message, which may be null.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            presenter.onGAuthTokenReceived(acct.getServerAuthCode());
        } else {
            presenter.onGAuthFail(result.getStatus().getStatusMessage());
        }
    }

    @Override
    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            // Permission results are always logged for request code 4, but the presenter is
            // notified only if every requested permission was granted.
            case 4:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    presenter.onGAuthPermissionGranted();
                }
                break;
        }
    }

    @Override
    public void showGAuthErrorDialog(int errorCode) {
        if (isTransactionSafe()) {
            // The dialog is skipped entirely when a fragment transaction is not safe.
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode, getActivity(), 108);
            errorDialog.show();
        }
    }

    @Override
    public void showGAuthProgressIndicator(boolean show) {
        if (isTransactionSafe()) {
            // The dialog is found by the same tag it is shown with, so hiding removes exactly the
            // dialog that showing added.
            Fragment progressDialog = getFragmentManager().findFragmentByTag("GPlusProgressDialog");
            if (show) {
                CommonUtils.showDialogIfDoesNotExist(getActivity(), new GPlusProgressDialog(), "GPlusProgressDialog", false);
            } else if (progressDialog != null) {
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state.
                getFragmentManager().beginTransaction().remove(progressDialog).commitAllowingStateLoss();
            }
        }

    }

    @Override
    public void showProgressBar(boolean show) {
        progressBarView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initGoogleAuthModule(String mergeToken) {
        // The module is created only once, but the API client is initialised and the module is
        // handed to the presenter on every call.
        if (gAuthModule == null) {
            gAuthModule = new GAuthModule(getActivity(), mergeToken);
        }
        gAuthModule.initGoogleApiClient();
        presenter.addGoogleAuthModule(gAuthModule);
    }
}
