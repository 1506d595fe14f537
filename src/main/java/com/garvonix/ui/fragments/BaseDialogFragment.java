package com.garvonix.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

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

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        int width = getDesiredWidth();
        int height = getDesiredHeight();
        if (dialog != null && (width != 0 || height != 0)) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(width != 0 ? width : window.getAttributes().width,
                        height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * The dialog window's width (a size in pixels or a ViewGroup.LayoutParams constant); 0 keeps
     * the theme's.
     */
    public int getDesiredWidth() {
        return 0;
    }

    /**
     * The dialog window's height, as for {@link #getDesiredWidth()}; 0 wraps the content.
     */
    public int getDesiredHeight() {
        return 0;
    }

    /**
     * True while the dialog is attached to a live activity whose state is not saved yet.
     */
    public boolean isTransactionSafe() {
        FragmentActivity activity = getActivity();
        return isAdded()
                && !isDetached()
                && !isRemoving()
                && activity != null
                && !activity.isFinishing()
                && !getParentFragmentManager().isStateSaved();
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
