/*
 * Wraps the platform DatePickerDialog in a fragment. The start instant goes in as millis through
 * the arguments and is split into year, month and day in the device's default time zone. The
 * picked date is passed unchanged to the target fragment.
 */
package com.garvonix.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

/**
 * Picks a date, starting at the given time. The target fragment (an {@link OnDateSetListener})
 * gets the date picked.
 */
public class DatePickerFragment extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String ARG_START_AT = "start_at";

    public interface OnDateSetListener {
        /** month is 0-based, as Calendar gives it. */
        void onDateSet(int year, int month, int day);
    }

    public static DatePickerFragment newInstance(long startAtMillis) {
        Bundle args = new Bundle();
        args.putLong(ARG_START_AT, startAtMillis);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Without the key the current time is used; requireArguments still throws if no bundle was
        // set at all.
        calendar.setTimeInMillis(requireArguments().getLong(ARG_START_AT, System.currentTimeMillis()));
        return new DatePickerDialog(requireContext(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        Fragment target = getTargetFragment();
        if (target instanceof OnDateSetListener) {
            ((OnDateSetListener) target).onDateSet(year, month, dayOfMonth);
        }
    }
}
