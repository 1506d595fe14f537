/*
 * Shows date and time pickers for choosing a future moment and returns it as epoch milliseconds to
 * an OnScheduleListener. onAttach must run first, because it creates the shared Calendar in the
 * user's time zone. onCreateView then seeds that Calendar from saved state, from the argument, or
 * from the current time moved forward five minutes. Picker callbacks write into the Calendar, send
 * a tap event, and re-check whether the choice is still in the future, which enables the submit
 * button. Submitting passes the Calendar's millis to the listener and dismisses the dialog.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.utils.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class ScheduleDialogFragment extends BaseDialogFragment
        implements TimePicker.OnTimeChangedListener,
        DatePicker.OnDateChangedListener, View.OnClickListener {

    public interface OnScheduleListener {
        public void onDateSet(long dateMillis);
    }

    /**
     * The same key holds the initial time in the arguments and the current choice in saved state.
     */
    private static final String TEMP_CALENDAR = "saving schedule calendar";

    /**
     * The single source of the selection; the pickers only write into it, and submit and save read
     * from it.
     */
    private Calendar calendar;
    private OnScheduleListener listener;
    private EnhancedButton positiveButton;
    private DatePicker datePickerView;
    private TimePicker timePickerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Object target = getTargetFragment();
        if (target == null){
            target = activity;
        }

        try {
            // A target fragment takes priority over the activity; a host that does not implement
            // the interface fails here with a ClassCastException that names it.
            listener = (OnScheduleListener) target;
        } catch (ClassCastException e) {
            throw new ClassCastException(target.toString() + " must implement " +
                    OnScheduleListener.class.getSimpleName());
        }

        // Created fresh on each attach and holding the current time, which is what the rounding
        // branch in onCreateView builds on.
        calendar = Calendar.getInstance(DateUtils.getUserTimeZone(), Locale.getDefault());
    }

    /**
     * The value is later passed to setTimeInMillis, so it is treated as milliseconds; zero or a
     * negative value means no preset time.
     */
    public static ScheduleDialogFragment newInstance(long unixEpoch) {
        ScheduleDialogFragment fragment = new ScheduleDialogFragment();
        Bundle args = new Bundle();
        args.putLong(TEMP_CALENDAR, unixEpoch);

        fragment.setArguments(args);
        fragment.setStyle(STYLE_NO_TITLE, R.style.Dialog_Scrollable);
        return fragment;
    }

    @Override
    public String getScreenName(HashMap<String, Object> properties) {
        return "message_schedule_picker";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            long originalTime = getArguments().getLong(TEMP_CALENDAR);
            if (originalTime > 0) {
                calendar.setTimeInMillis(originalTime);
            } else {
                // roll does not carry into larger fields, so a wrapped minute is detected and an
                // hour is added by hand, carrying into the date: 10:57 becomes 10:02, then 11:02.
                calendar.roll(Calendar.MINUTE, 5);
                // Minutes 0 to 54 roll to 5 to 59 and fail this test, so only a real wrap past the
                // hour adds the hour.
                if (calendar.get(Calendar.MINUTE) < 5) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                }
            }
        } else {
            // Saved state overrides the argument so a recreated dialog keeps the user's edits.
            calendar.setTimeInMillis(savedInstanceState.getLong(TEMP_CALENDAR));
        }


        View view = inflater.inflate(R.layout.dialog_fragment_schedule, container, false);
        positiveButton = (EnhancedButton) view.findViewById(R.id.positive_button);
        positiveButton.setOnClickListener(new TrackableClickListener<View.OnClickListener>(
                this, "submit"));

        datePickerView = (DatePicker) view.findViewById(R.id.date_picker);
        timePickerView = (TimePicker) view.findViewById(R.id.time_picker);
        // updatePickers runs later on the UI thread rather than inside onCreateView; it fills both
        // pickers from the Calendar.
        timePickerView.post(new Runnable() {
            @Override
            public void run() {
                updatePickers();
            }
        });

        return view;
    }

    private void updatePickers(){
        // Values are set before the listeners are attached, so filling in the initial values fires
        // no change callbacks or tap events.
        timePickerView.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePickerView.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePickerView.setOnTimeChangedListener(this);
        datePickerView.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        updatePositiveButton();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Every picker change is reported as a tap on the "picker" element, including changes made
        // by scrolling.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("ui_element_name", "picker");
        properties.put("screen_name", getScreenName(properties));

        RemindEventHelper.sendTapEvent(properties);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        updatePositiveButton();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("ui_element_name", "picker");
        properties.put("screen_name", getScreenName(properties));

        RemindEventHelper.sendTapEvent(properties);
        // Only the date fields change, and the hour and minute already chosen are kept;
        // monthOfYear is zero-based, as Calendar expects.
        calendar.set(year, monthOfYear, dayOfMonth);
        updatePositiveButton();
    }

    private void updatePositiveButton(){
        // Enabled only when the choice is strictly after the current time. For example, picking an
        // earlier time today disables submit, and the check runs again only when a picker changes.
        positiveButton.setEnabled(calendar.after(Calendar.getInstance(DateUtils.getUserTimeZone(), Locale.getDefault())));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(TEMP_CALENDAR, calendar.getTimeInMillis());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.positive_button:
                // Sends epoch milliseconds in the user's time zone interpretation of the picked
                // fields.
                listener.onDateSet(calendar.getTimeInMillis());
                dismiss();
                break;
        }
    }

    @Override
    public int getDesiredWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
