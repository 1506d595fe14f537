/*
 * Shows a time picker dialog titled from its arguments and returns a full timestamp rather than
 * just a time of day. The starting time is read in the given zone, or the device zone when none is
 * given. When the user confirms, the picked hour and minute go onto that same day with seconds
 * cleared. The result is then held within the optional earliest and latest times and passed to the
 * target fragment, together with its request code.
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
import java.util.TimeZone;

/**
 * Picks a time of day under a title, in a given time zone. The picked hour and minute are put on
 * the day of the starting time; a result before the earliest or after the latest time allowed
 * (-1 for no bound) is moved to that bound. The target fragment (an {@link OnTimeSetListener})
 * gets the result in milliseconds, with the request code it was set with.
 */
public class TimePickerDialogFragment extends BaseDialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Keys of the argument bundle, which outlives recreation of the fragment; ARG_MIN and ARG_MAX
     * hold -1 when there is no bound.
     */
    private static final String ARG_TIME = "time_millis";
    private static final String ARG_MIN = "min_time_millis";
    private static final String ARG_MAX = "max_time_millis";
    private static final String ARG_TITLE = "title";
    private static final String ARG_TIME_ZONE = "time_zone";

    /**
     * The target fragment implements this to get the request code set with setTargetFragment and
     * the bounded result in milliseconds.
     */
    public interface OnTimeSetListener {
        void onTimeSet(int requestCode, long timeInMillis);
    }

    /**
     * Passes -1 for both bounds, so the picked time is never moved.
     */
    public static TimePickerDialogFragment newInstance(long timeMillis, String title, String timeZone) {
        return newInstance(timeMillis, -1, -1, title, timeZone);
    }

    /**
     * A null timeZone makes startCalendar use the device's default zone.
     */
    public static TimePickerDialogFragment newInstance(long timeMillis, long minTimeMillis, long maxTimeMillis,
            String title, String timeZone) {
        Bundle args = new Bundle();
        args.putLong(ARG_TIME, timeMillis);
        args.putLong(ARG_MIN, minTimeMillis);
        args.putLong(ARG_MAX, maxTimeMillis);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TIME_ZONE, timeZone);
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fresh calendar on each call, so onTimeSet never sees fields left over from
     * onCreateDialog; an unknown zone ID falls back to GMT in TimeZone.getTimeZone.
     */
    private Calendar startCalendar() {
        String zone = requireArguments().getString(ARG_TIME_ZONE);
        Calendar calendar = zone == null ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(requireArguments().getLong(ARG_TIME));
        return calendar;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog opens at the hour and minute the starting time has in the chosen zone, in 12-
        // or 24-hour form per the device setting.
        Calendar calendar = startCalendar();
        TimePickerDialog dialog = new TimePickerDialog(requireContext(), this,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(requireContext()));
        dialog.setTitle(requireArguments().getString(ARG_TITLE));
        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Starting again from the starting time keeps its day, and clearing seconds and
        // milliseconds makes the result fall on a whole minute.
        Calendar calendar = startCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long result = calendar.getTimeInMillis();
        // Example: with min 1000 and max 5000, a result of 6000 becomes 5000 and 500 becomes 1000.
        // A value below 0 skips that check. Min is applied before max, so if min exceeds max the
        // result ends at max.
        long min = requireArguments().getLong(ARG_MIN, -1);
        long max = requireArguments().getLong(ARG_MAX, -1);
        if (min >= 0 && result < min) {
            result = min;
        }
        if (max >= 0 && result > max) {
            result = max;
        }
        // With no target, or one that does not implement OnTimeSetListener, the result is dropped.
        Fragment target = getTargetFragment();
        if (target instanceof OnTimeSetListener) {
            ((OnTimeSetListener) target).onTimeSet(getTargetRequestCode(), result);
        }
    }
}
