/*
 * Dialog form for changing the signed-in user's password. This fragment supplies the views and the
 * request, and FormSubmitDialog picks up the positive button through getSubmitButton and runs the
 * field checks declared by the annotations on each tap. A passing form disables submit and shows
 * the spinner while the PATCH is in flight. The dialog then either closes on success or puts the
 * server's errors back on the fields through the keys in MatchServerErrors.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.network.V2;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.utils.ViewFinder;
import com.mobsandgeeks.saripaar.annotation.MatchServerErrors;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;

import java.util.Map;

/**
 * Changes the signed-in user's password: the current one and the new one are sent together, and
 * the server's field errors are shown on the matching field.
 */
public class ChangePasswordDialogFragment extends FormSubmitDialog {

    /**
     * Shorter passwords fail the local check before any request is made: a five-character entry
     * gets change_password_too_short on the new-password field and nothing is sent.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    public static ChangePasswordDialogFragment newInstance() {
        ChangePasswordDialogFragment fragment = new ChangePasswordDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        return fragment;
    }

    /**
     * Server field errors keyed current_password land on this view; if no key in the response
     * matches either field, the server's message is shown in an alert instead.
     */
    @Required
    @MatchServerErrors("current_password")
    private EnhancedEditText currentPasswordView;

    @Required
    @TextRule(minLength = MIN_PASSWORD_LENGTH, messageResId = R.string.change_password_too_short)
    @MatchServerErrors("password")
    private EnhancedEditText newPasswordView;

    private EnhancedButton positiveButton;
    private View progressView;

    @Nullable
    @Override
    public View getSubmitButton() {
        // FormSubmitDialog reads this once, after the view exists, so it relies on onCreateView
        // having already assigned positiveButton.
        return positiveButton;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_change_password, container, false);

        positiveButton = ViewFinder.byId(rootView, R.id.positive_button);
        progressView = ViewFinder.byId(rootView, R.id.progress);
        currentPasswordView = ViewFinder.byId(rootView, R.id.current_password);
        newPasswordView = ViewFinder.byId(rootView, R.id.new_password);

        EnhancedButton negativeButton = ViewFinder.byId(rootView, R.id.negative_button);
        // Cancel closes without sending anything; the state-loss variant still dismisses after the
        // activity's state is saved.
        negativeButton.setOnClickListener(new TrackableClickListener(v -> dismissAllowingStateLoss(), this, "cancel_change_password"));
        return rootView;
    }

    @Override
    protected void setProgressIndicator(boolean show) {
        // Guards against calls that arrive before onCreateView has assigned the view.
        if (progressView != null) {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getScreenName(@Nullable Map<String, Object> props) {
        return "change_password_dialog";
    }

    @Override
    public String getSubmitTrackableName() {
        return "change_password";
    }

    @Override
    public void onFormSubmitClick() {
        // Reached only after the form passed, with submit already disabled; success leaves submit
        // disabled because the dialog closes.
        PendingUser update = new PendingUser();
        update.setCurrentPassword(currentPasswordView.getText().toString());
        update.setPassword(newPasswordView.getText().toString());
        V2.getInstance().users().patchCurrentUser(update,
                (statusCode, user, additionalData) -> {
                    // The reply can arrive after the dialog is gone, and requireContext would
                    // throw on a detached fragment.
                    if (!isAdded()) {
                        return;
                    }
                    Toast.makeText(requireContext(), R.string.change_password_saved, Toast.LENGTH_SHORT).show();
                    dismissAllowingStateLoss();
                },
                error -> {
                    if (isAdded()) {
                        // FormSubmitDialog's handler re-enables submit, hides progress and maps
                        // validation errors onto the two fields.
                        onResponseFail(error);
                    }
                });
    }
}
