/*
 * Screen hosted in FragmentShellActivity that shows one of two consent texts, chosen by a flag in
 * its arguments. Its close button finishes the whole host activity.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.databinding.FragmentDirectAddConsentBinding;
import com.garvonix.ui.activities.FragmentShellActivity;

import java.util.Map;

/**
 * Explains what adding people to a class directly means and the consent it takes; the wording
 * differs when the class has children in it. Closing it ends the screen.
 */
public class DirectAddConsentFragment extends BaseFragment {

    private static final String ARG_HAS_CHILDREN = "has_children";

    /**
     * Builds the intent with the application context rather than a caller's.
     */
    public static Intent getIntent(boolean classHasChildren) {
        return getIntent(TeacherApp.Companion.getAppContext(), classHasChildren);
    }

    public static Intent getIntent(Context context, boolean classHasChildren) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_HAS_CHILDREN, classHasChildren);
        // The shell activity hosts this fragment with the flag as its arguments, a fixed title and
        // the up button enabled.
        return new FragmentShellActivity.IntentBuilder(context, DirectAddConsentFragment.class)
                .setArguments(args)
                .setTitle(R.string.direct_add_consent_title)
                .setDisplayHomeAsUpEnabled(true)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FragmentDirectAddConsentBinding binding = FragmentDirectAddConsentBinding.inflate(inflater, container, false);
        // Missing arguments read as false, so the general message is shown.
        boolean hasChildren = getArguments() != null && getArguments().getBoolean(ARG_HAS_CHILDREN);
        binding.message.setText(hasChildren
                ? R.string.direct_add_consent_message_children
                : R.string.direct_add_consent_message);
        binding.closeButton.setOnClickListener(v -> {
            // Finishing ends the shell activity, not only this fragment; the null check skips a
            // tap that arrives after detach.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return binding.getRoot();
    }

    @Override
    public String getScreenName(Map<String, Object> buffer) {
        // Fixed tracking name, reported when the screen resumes.
        return "direct_add_consent";
    }
}
