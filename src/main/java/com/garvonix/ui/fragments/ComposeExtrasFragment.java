/*
 * Shows the compose screen's extra buttons for scheduling and attaching a file, plus an audio note
 * button when the device check passes and a microphone feature is present. Clicks go to an
 * OnActionListener taken from the target fragment if one is set, otherwise from the host activity,
 * or set directly with setOnActionListener. The listener is also told when the view is destroyed,
 * and every callback is skipped while no listener is present.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import com.garvonix.R;
import com.garvonix.utils.DeviceUtils;

public class ComposeExtrasFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "ComposeExtrasFragment";

    private OnActionListener onActionListener;

    /**
     * A target fragment takes precedence over the activity. If the chosen object does not
     * implement OnActionListener, the field keeps whatever it held, such as a listener passed
     * earlier through setOnActionListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // attach from target fragment if there is one, otherwise from activity
        Object listener = getTargetFragment() != null ? getTargetFragment() : activity;

        try {
            onActionListener = (OnActionListener) listener;
        } catch (ClassCastException e) {
            // the listener is optional
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_compose_extras, container, false);
        rootView.findViewById(R.id.compose_scheduler_button).setOnClickListener(this);
        rootView.findViewById(R.id.file_attach_button).setOnClickListener(this);

        // show audio note button only when a microphone is available
        PackageManager pm = getActivity().getPackageManager();
        boolean showAudio = !DeviceUtils.isAndroidOnChrome() && pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);

        View audio = rootView.findViewById(R.id.audio_note_attach_button);
        // A hidden audio button gets no click listener, so the audio case in onClick is reached
        // only when the button is shown.
        if (showAudio) {
            audio.setVisibility(View.VISIBLE);
            audio.setOnClickListener(this);
        } else {
            audio.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Tells the listener the buttons are gone, after the superclass has torn down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (onActionListener != null) {
            onActionListener.onDestroyExtrasView();
        }
    }

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Simple click listener for the compose extras
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_attach_button:
                if (onActionListener != null) {
                    onActionListener.onAttachFileButtonClick();
                }
                break;
            case R.id.compose_scheduler_button:
                if (onActionListener != null) {
                    onActionListener.onScheduleButtonClick();
                }
                break;
            case R.id.audio_note_attach_button:
                if (onActionListener != null) {
                    onActionListener.onAttachAudioNoteButtonClick();
                }
                break;
        }
    }

    /**
     * Callback for the button clicks on the extras fragment
     */
    public interface OnActionListener {
        void onDestroyExtrasView();

        void onAttachFileButtonClick();

        void onScheduleButtonClick();

        void onAttachAudioNoteButtonClick();
    }
}
