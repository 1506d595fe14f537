/*
 * Shows a full-screen prompt dialog whose two buttons both just dismiss it. The two buttons differ
 * only in the analytics tag they pass to TrackableClickListener. The host context must implement
 * NewNavigationDismissListener, which is captured in onAttach. The host is notified from
 * onDismiss, so it hears about every close, whether from a button or any other route.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garvonix.R;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class NewNavigationPromptDialog extends BaseDialogFragment {

    public static final String TAG = NewNavigationPromptDialog.class.getName();

    public interface NewNavigationDismissListener {
        void onNewNavigationDismiss();
    }



    private NewNavigationDismissListener dismissListener;

    public static NewNavigationPromptDialog newInstance() {
        return new NewNavigationPromptDialog();
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Unchecked cast: a host that does not implement NewNavigationDismissListener fails here
        // with ClassCastException at attach time.
        dismissListener = (NewNavigationDismissListener) context;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-frame style drops the dialog's own frame, so the inflated layout supplies
        // everything on screen, themed with Holo light.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_navigation_prompt_dialog, container, false);

        ViewFinder.byId(view, R.id.dialog_menu_button).setOnClickListener(
                new TrackableClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissal is skipped when isTransactionSafe returns false, which leaves
                        // the dialog open.
                        if (isTransactionSafe()) {
                            dismiss();
                        }
                    }
                }, this, "menu_button"));

        ViewFinder.byId(view, R.id.got_it_button).setOnClickListener(
                new TrackableClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same behaviour as the menu button; only the tracking tag, cta_button,
                        // differs.
                        if (isTransactionSafe()) {
                            dismiss();
                        }
                    }
                }, this, "cta_button"));

        return view;
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismiss handling, so the listener is called once for each dismissal.
        dismissListener.onNewNavigationDismiss();
    }



    @Override
    public int getDesiredHeight() {
        // Both desired dimensions are MATCH_PARENT, which asks for the full width and height of
        // the window.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDesiredWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public String getScreenName(@Nullable Map<String, Object> props) {
        return "new_navigation_prompt";
    }
}
