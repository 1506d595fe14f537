package com.garvonix.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.garvonix.R;
import com.garvonix.network.RemindRequestException;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * Base of the dialog fragments that make network requests: a failed request is shown to the user.
 */
public abstract class RestfulDialog extends BaseDialogFragment implements RemindRequest.OnResponseFailListener {

    public void hideKeyboard() {
        View view = getDialog() != null && getDialog().getCurrentFocus() != null
                ? getDialog().getCurrentFocus() : getView();
        if (view == null || getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboardForView(@Nullable View view) {
        if (view == null || getContext() == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the message in a dialog with an OK button, when a dialog can be shown now.
     */
    public void generalAlert(@Nullable String message) {
        if (!isTransactionSafe()) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows the request's error message (a general one when the server gave none).
     */
    public void onResponseFail(RemindRequestException error) {
        String message = error.getErrorMessage();
        if (message == null || message.isEmpty()) {
            message = getContext() != null ? getContext().getString(R.string.request_failed_message) : "";
        }
        generalAlert(message);
    }
}
