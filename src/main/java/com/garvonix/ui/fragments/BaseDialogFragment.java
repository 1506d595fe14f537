package com.garvonix.ui.fragments;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garvonix.eventtracking.Trackable;

import java.util.Map;

/**
 * Base of the app's dialog fragments: each is a screen for event tracking, named by its class
 * unless it says otherwise. A caller may listen for the dialog being dismissed.
 */
public class BaseDialogFragment extends DialogFragment implements Trackable {

    @Nullable
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public String getScreenName(Map<String, Object> buffer) {
        return getClass().getSimpleName();
    }

    /**
     * Told each time this dialog is dismissed, whatever closed it.
     */
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
