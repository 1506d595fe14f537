package com.garvonix.ui.fragments;

import androidx.fragment.app.DialogFragment;

import com.garvonix.eventtracking.Trackable;

import java.util.Map;

/**
 * Base of the app's dialog fragments: each is a screen for event tracking, named by its class
 * unless it says otherwise.
 */
public class BaseDialogFragment extends DialogFragment implements Trackable {

    @Override
    public String getScreenName(Map<String, Object> buffer) {
        return getClass().getSimpleName();
    }
}
