/*
 * Shows a rating prompt with three buttons: "rate" opens the app's store listing and then
 * dismisses, while "later" and "no" only dismiss. No choice is stored or sent by this code, so the
 * three buttons differ only in whether the store opens.
 */
package com.garvonix.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.TeacherApp;
import com.garvonix.databinding.FragmentAppRaterDialogBinding;

import java.util.Map;

/**
 * Asks the user to rate the app: "rate" opens the app's page in the store, "later" and "no" close
 * the dialog.
 */
public class RatingFragment extends BaseDialogFragment {

    public static final String TAG = RatingFragment.class.getSimpleName();

    public static RatingFragment newInstance() {
        return new RatingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FragmentAppRaterDialogBinding binding = FragmentAppRaterDialogBinding.inflate(inflater, container, false);
        binding.appRateStore.setOnClickListener(v -> {
            openStorePage();
            // The dialog dismisses even when the store was not opened, because openStorePage
            // returns quietly when there is no activity.
            dismissAllowingStateLoss();
        });
        binding.appRateLater.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.appRateNo.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }

    private void openStorePage() {
        if (getActivity() == null) {
            return;
        }
        // The market URI is tried first. When no app handles it, ActivityNotFoundException leads
        // to the web URL instead, which a browser can open.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, TeacherApp.Companion.getMarketURI()));
        } catch (ActivityNotFoundException noStoreApp) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TeacherApp.Companion.getMarketURL())));
        }
    }

    @Override
    public String getScreenName(Map<String, Object> buffer) {
        return "app_rater";
    }
}
