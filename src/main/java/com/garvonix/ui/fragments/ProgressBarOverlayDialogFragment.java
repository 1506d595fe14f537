/*
 * Builds its dialog entirely in code: a Dialog styled with Dialog_Overlay whose content is a
 * full-size FrameLayout holding a single RmdProgressBar. The spinner uses the brand circular
 * indeterminate drawable and a square size taken from the spinner_size dimension. It carries the
 * id progress_bar so it can be found inside the dialog.
 */
package com.garvonix.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garvonix.R;
import com.garvonix.ui.views.RmdProgressBar;

/**
 * A full screen overlay dialog showing a centered indeterminate progress spinner.
 */
public class ProgressBarOverlayDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The activity serves as the context for the dialog and for every view built here.
        FragmentActivity activity = getActivity();

        Dialog dialog = new Dialog(activity, R.style.Dialog_Overlay);

        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ProgressBar progressBar = new RmdProgressBar(activity);

        progressBar.setId(R.id.progress_bar);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(activity, R.drawable.brand_progress_indeterminate_circular));

        // The same pixel size for width and height keeps the spinner square, and CENTER gravity
        // puts it in the middle of the full-size FrameLayout.
        int spinnerSize = getResources().getDimensionPixelSize(com.garvonix.ui.R.dimen.spinner_size);
        FrameLayout.LayoutParams progressBarLayoutParams = new FrameLayout.LayoutParams(spinnerSize, spinnerSize);
        progressBarLayoutParams.gravity = Gravity.CENTER;

        progressBar.setLayoutParams(progressBarLayoutParams);
        layout.addView(progressBar);

        dialog.setContentView(layout);

        return dialog;
    }
}
