/*
 * Opens a time picker dialog at the hour and minute of a given moment, read in the device's
 * default zone. When the user confirms, only the hour and minute picked go to the target fragment;
 * the day and the time zone are not passed.
 */
package com.garvonix.ui.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

/**
 * Picks a time of day, starting at the given time. The target fragment (an
 * {@link OnTimeSetListener}) gets the hour and minute picked.
 */
public class TimePickerFragment extends BaseDialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Bundle key for the starting moment in milliseconds.
     */
    private static final String ARG_START_AT = "start_at";

    public interface OnTimeSetListener {
        void onTimeSet(int hour, int minute);
    }

    /**
     * The argument is kept in the fragment's bundle, so the starting time survives recreation.
     */
    public static TimePickerFragment newInstance(long startAtMillis) {
        Bundle args = new Bundle();
        args.putLong(ARG_START_AT, startAtMillis);
        TimePickerFragment fragment = new TimePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // The current time is used only when the key is absent, which newInstance never allows.
        calendar.setTimeInMillis(requireArguments().getLong(ARG_START_AT, System.currentTimeMillis()));
        return new TimePickerDialog(requireContext(), this,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(requireContext()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Nothing is delivered unless the target implements this class's OnTimeSetListener.
        Fragment target = getTargetFragment();
        if (target instanceof OnTimeSetListener) {
            ((OnTimeSetListener) target).onTimeSet(hourOfDay, minute);
        }
    }
}
