/*
 * Lets the user sign in again with email and password and reports the outcome to a host that
 * implements LoginCompletedListener. Both fields carry Saripaar annotations. Submitting builds
 * AuthCredentials, swaps the button for the progress view and asks V2's session API for a token.
 * On success it sets didLogin, dismisses and calls loginCompleted. On failure it shows a toast and
 * restores the button. Cancelling before a successful login calls loginAvoided instead.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.garvonix.EmailPatternProvider;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.AuthCredentials;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

/**
 * A login dialog that allows the user to change their login.
 */
public class RageShakeLoginDialogFragment extends FormSubmitDialog {

    /**
     * The host hears loginCompleted after a token arrives, or loginAvoided when the dialog is
     * cancelled before that.
     */
    public interface LoginCompletedListener {

        void loginCompleted();

        void loginAvoided();
    }

    /**
     * Marked as required and checked against the pattern from EmailPatternProvider; assigned in
     * onCreateView.
     */
    @Required @Regex(patternProvider = EmailPatternProvider.class) private EnhancedEditText email;
    @Required private EnhancedEditText password;
    private EnhancedButton loginBtn;

    private View progress;
    /**
     * Set only by handleLoginSuccess. onCancel checks it so that a cancel after a successful login
     * does not also report loginAvoided.
     */
    private boolean didLogin;

    private LoginCompletedListener listener;

    public RageShakeLoginDialogFragment() {
        // The style is set in the constructor, so it is in place before any dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Nullable
    @Override
    public View getSubmitButton() {
        return loginBtn;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Unchecked cast: the host context must implement LoginCompletedListener or attaching
        // fails with ClassCastException.
        listener = (LoginCompletedListener) context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (!didLogin) {
            listener.loginAvoided();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rage_shake_login_dialog, container, false);

        progress = ViewFinder.byId(view, R.id.progress_indicator);
        email = ViewFinder.byId(view, R.id.email);
        password = ViewFinder.byId(view, R.id.password);
        loginBtn = ViewFinder.byId(view, R.id.btn_login);

        // The email is prefilled and the keyboard shown only on first creation; after recreation
        // the restored field text is kept. With a stored email the keyboard goes to the password
        // field, otherwise to the email field.
        if (savedInstanceState == null) {
            email.setText(UserWrapper.getInstance().getUserEmail());

            if (email.getText().length() != 0) {
                showKeyboardForView(password);
            } else {
                showKeyboardForView(email);
            }
        }

        // The button starts enabled; onFormSubmitClick disables it while a request is in flight.
        setSubmitButtonEnabled(true);

        return view;
    }

    @Override
    public void onFormSubmitClick() {
        AuthCredentials loginObject = AuthCredentials.Companion.builder()
                .setEmail(email.getText().toString())
                .setPassword(password.getText().toString())
                .build();

        setProgressIndicator(true);
        setSubmitButtonEnabled(false);

        // The request reports back later through one of the two lambdas, and the button stays
        // hidden and disabled until one of them runs.
        V2.getInstance().session().getToken(
                loginObject,
                (requestId, response, meta) -> handleLoginSuccess(requestId, response, meta),
                (exception) -> handleLoginFailure(exception)
        );
    }



    @Override
    public void setProgressIndicator(boolean showProgress) {
        if(showProgress) {
            loginBtn.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        } else {
            loginBtn.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
    }



    /**
     * Sets didLogin before dismissing, because dismissing can be followed by cancel handling that
     * checks the flag.
     */
    private void handleLoginSuccess(int requestId, UserWithToken user, RmdBundle meta) {
        didLogin = true;
        progress.setVisibility(View.GONE);
        dismiss();

        listener.loginCompleted();
    }

    /**
     * Restores the button and re-enables it so the user can retry. The exception details are not
     * shown.
     */
    private void handleLoginFailure(RemindRequestException rme) {
        Toast.makeText(getActivity(), "Failed to login.", Toast.LENGTH_SHORT).show();
        setProgressIndicator(false);
        setSubmitButtonEnabled(true);
    }

    @Override
    public String getScreenName(@Nullable Map<String, Object> props) {
        return "rage_shake_login_dialog";
    }
}
