/*
 * Edits a subscriber's first and last name in a dialog and returns the result to a
 * ConfirmationDialogFragment.UserSelectionListener. In onAttach the listener is taken from the
 * target fragment when one is set, otherwise from the host context. The fields are prefilled from
 * the arguments. Submitting sends a Bundle with the edited names through onApprove; the negative
 * button sends onCancel. Both use request code 5 and then dismiss with state loss allowed, and an
 * outside touch does not close the dialog.
 */
package com.garvonix.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mobsandgeeks.saripaar.annotation.Required;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.core.RmdLog;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class RenameSubscriberDialogFragment extends FormSubmitDialog implements View.OnClickListener {

    /**
     * The names go into the arguments under first_name and last_name, which onCreateView reads
     * back. The dialog style is fixed here when the instance is built.
     */
    public static RenameSubscriberDialogFragment newInstance(String firstName, String lastName) {
        RenameSubscriberDialogFragment fragment = new RenameSubscriberDialogFragment();
        Bundle args = new Bundle();
        args.putString("first_name", firstName);
        args.putString("last_name", lastName);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        return fragment;
    }

    public ConfirmationDialogFragment.UserSelectionListener listener;
    // the layout's name fields are edit texts (EnhancedEditText), where the new name is typed
    @Required private EnhancedEditText firstNameView;
    @Required private EnhancedEditText lastNameView;

    private EnhancedButton positiveButton;

    @Nullable
    @Override
    public View getSubmitButton() {
        return positiveButton;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The target fragment takes priority over the context. A failed cast is logged and
        // rethrown as IllegalArgumentException naming the caller's class.
        Object fragment = context;
        Fragment target = getTargetFragment();
        if (target != null) {
            fragment = target;
        }

        try {
            listener = (ConfirmationDialogFragment.UserSelectionListener) fragment;
        } catch (ClassCastException e) {
            String err = "RemoveSubscriberDialog caller " + fragment.getClass().getName() +
                    " must implement callback";
            RmdLog.error(err);
            throw new IllegalArgumentException(err);
        }
    }

    @Override
    public void onClick(View v) {
        // The negative button reports onCancel with request code 5 and a null bundle, then
        // dismisses. Every click, this one included, is then also passed to
        // FormSubmitDialog.onClick.
        if (v.getId() == R.id.negative_button) {
            listener.onCancel(5, null);
            dismissAllowingStateLoss();
        }
        super.onClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // An outside touch leaves the dialog open, so the user has to use one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = R.layout.dialog_fragment_rename_subscriber;

        View rootView = inflater.inflate(layout, container, false);

        positiveButton = ViewFinder.byId(rootView, R.id.positive_button);

        EnhancedButton negativeButton = ViewFinder.byId(rootView, R.id.negative_button);
        // This fragment is itself the click listener, so taps land in onClick above with the
        // tracking tag no_rename.
        negativeButton.setOnClickListener(new TrackableClickListener(this, this, "no_rename"));

        firstNameView = ViewFinder.byId(rootView, R.id.rename_first_name);
        lastNameView = ViewFinder.byId(rootView, R.id.rename_last_name);

        // Prefills both fields from the arguments, so a missing name leaves that field empty for
        // the user to fill.
        firstNameView.setText(getArguments().getString("first_name"));
        lastNameView.setText(getArguments().getString("last_name"));

        return rootView;
    }

    @Override
    public String getScreenName(@Nullable Map<String, Object> props) {
        return "rename_subscriber_dialog";
    }

    @Override
    public String getSubmitTrackableName() {
        // Tracking tag for the submit action, the counterpart of no_rename on the negative button.
        return "yes_rename";
    }

    @Override
    public void onFormSubmitClick() {
        // return the user selection to the caller
        Bundle selection = new Bundle();
        selection.putString("first_name", firstNameView.getText().toString());
        selection.putString("last_name", lastNameView.getText().toString());
        // Uses the same request code 5 as the cancel path, so the listener receives both outcomes
        // under one code.
        listener.onApprove(5, selection);
        dismissAllowingStateLoss();
    }
}
