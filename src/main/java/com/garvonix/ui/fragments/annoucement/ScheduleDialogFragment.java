/*
 * Lets the user pick a date and time in a dialog and passes the chosen moment, in epoch
 * milliseconds, to a listener. The listener is the target fragment if one is set, otherwise the
 * host activity, and is resolved on attach. A single Calendar holds the working value. It is
 * seeded from the newInstance argument, from saved instance state, or from the current time moved
 * forward, and both pickers write their changes into it. The submit button's enabled state is
 * rechecked after each picker change, and pressing the button delivers the value and dismisses the
 * dialog.
 */
package com.garvonix.ui.fragments.annoucement;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.fragments.BaseDialogFragment;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Calendar;
import java.util.Map;

public class ScheduleDialogFragment extends BaseDialogFragment implements View.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    /**
     * Serves as the key for both the creation argument and the saved-state entry, so either source
     * restores the value the same way.
     */
    private static final String TEMP_CALENDAR = "saving schedule calendar";
    private Calendar calendar;
    private DatePicker datePickerView;
    private TimePicker timePickerView;
    private EnhancedButton positiveButton;
    private OnScheduleListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Object targetFragment = getTargetFragment();
        if (targetFragment == null) {
            targetFragment = activity;
        }
        try {
            listener = (OnScheduleListener) targetFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(targetFragment.toString() + " must implement OnScheduleListener");
        }
        // The calendar is created here, so onCreateView depends on attach having run first; it
        // starts at now and is then overwritten there.
        calendar = DateUtils.getCurrentTimeCalendar();
    }

    public static ScheduleDialogFragment newInstance(long unixEpoch) {
        ScheduleDialogFragment fragment = new ScheduleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TEMP_CALENDAR, unixEpoch);
        fragment.setArguments(bundle);
        fragment.setStyle(STYLE_NO_TITLE, R.style.SchedulePicker);
        return fragment;
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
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
            // A value of zero or less means no preset time was given, so the default is to start a
            // few minutes from now.
            if (originalTime > 0) {
                calendar.setTimeInMillis(originalTime);
            } else {
                // roll does not carry into the hour, so the hour is bumped by hand when the minute
                // wraps: 10:57 rolls to 10:02, which is under 5, so it becomes 11:02, while 10:30
                // simply becomes 10:35.
                calendar.roll(Calendar.MINUTE, 5);
                if (calendar.get(Calendar.MINUTE) < 5) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                }
            }
        } else {
            // After recreation, the value saved in onSaveInstanceState takes precedence over the
            // argument.
            calendar.setTimeInMillis(savedInstanceState.getLong(TEMP_CALENDAR));
        }

        View view = inflater.inflate(R.layout.dialog_fragment_schedule, container, false);
        positiveButton = ViewFinder.byId(view, R.id.positive_button);
        positiveButton.setOnClickListener(new TrackableClickListener(this, this, "submit"));
        datePickerView = ViewFinder.byId(view, R.id.date_picker);
        timePickerView = (TimePicker) view.findViewById(R.id.time_picker);
        // apply the calendar to the pickers on a later pass of the UI loop
        timePickerView.post(new Runnable() {
            @Override
            public void run() {
                updatePickers();
            }
        });
        return view;
    }

    private void updatePickers() {
        timePickerView.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePickerView.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // The listener is attached only after the initial hour and minute are set, so filling the
        // picker does not send a tap event or count as a user change.
        timePickerView.setOnTimeChangedListener(this);

        // init sets the date and registers the change listener in one call; months are zero-based
        // as in Calendar.
        datePickerView.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                this);
        updatePositiveButton();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Each picker change sends a tap event tagged with this screen's name before the new value
        // is applied.
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put("ui_element_name", "picker");
        properties.put("screen_name", getScreenName(properties));
        RemindEventHelper.sendTapEvent(properties);

        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        updatePositiveButton();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put("ui_element_name", "picker");
        properties.put("screen_name", getScreenName(properties));
        RemindEventHelper.sendTapEvent(properties);

        // Only the date fields change; the hour and minute chosen earlier are kept.
        calendar.set(year, monthOfYear, dayOfMonth);
        updatePositiveButton();
    }

    private void updatePositiveButton() {
        // The comparison is strict against a freshly taken current time, so any moment not
        // strictly later than now leaves submit disabled.
        positiveButton.setEnabled(calendar.after(DateUtils.getCurrentTimeCalendar()));
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(TEMP_CALENDAR, calendar.getTimeInMillis());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_button:
                // dismissAllowingStateLoss lets the dialog close even if the host has already
                // saved its state.
                listener.onDateSet(calendar.getTimeInMillis());
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public int getDesiredWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface OnScheduleListener {
        void onDateSet(long dateMillis);
    }
}
