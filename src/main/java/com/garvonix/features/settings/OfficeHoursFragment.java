/*
 * Edits office hours through OfficeHoursPresenter. The view builds one switch row per weekday name
 * and forwards taps on the start and end buttons, the save menu item and user-made switch changes
 * to the presenter. The presenter pushes back the title, checked days, time texts and pickers
 * through OfficeHoursViewer. Each time picker opens as a dialog targeting this fragment, and its
 * request code routes the picked time to the matching presenter call. A day is known throughout by
 * its row's position in the weekday-name array.
 */
package com.garvonix.features.settings;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.repos.OfficeHoursRepoImpl;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.listeners.MessageOptionsListener;
import com.garvonix.ui.fragments.TimePickerDialogFragment;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ViewFinder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Edits the user's office hours: the days they answer and one start/end time for all of them.
 * Saving tells the host (MessageOptionsListener) so it can close the screen.
 */
public class OfficeHoursFragment extends BaseMvpFragment<OfficeHoursPresenter>
        implements View.OnClickListener,
                   TimePickerDialogFragment.OnTimeSetListener,
                   OfficeHoursViewer {

    public static final String TAG = OfficeHoursFragment.class.getName();

    /**
     * Request codes given to the picker dialogs as target request codes; onTimeSet switches on
     * them to tell a start time from an end time.
     */
    private static final int PICK_START_TIME = 0;
    private static final int PICK_END_TIME = 1;

    private MessageOptionsListener listener;

    private EnhancedButton startTimeButton;
    private EnhancedButton endTimeButton;

    private LinearLayout weekdaysLayout;

    /**
     * Keyed by each inflated row view; updateAvailableDaySwitches looks holders up by walking
     * weekdaysLayout's children, so every row added to that layout must also be put here or the
     * lookup returns null.
     */
    private final Map<View, OfficeHoursRowViewHolder> dayHolders = new HashMap<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // MessageOptionsListener; onDetach clears the field again, which is why onSaved checks it
        // for null.
        listener = (MessageOptionsListener) context;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    protected OfficeHoursPresenter createPresenter() {
        return new OfficeHoursPresenter(new OfficeHoursRepoImpl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_office_hours, container, false);

        startTimeButton = ViewFinder.byId(view, R.id.start_time);
        endTimeButton = ViewFinder.byId(view, R.id.end_time);

        startTimeButton.setOnClickListener(new TrackableClickListener(this, this, "start_time"));
        endTimeButton.setOnClickListener(new TrackableClickListener(this, this, "end_time"));

        weekdaysLayout = ViewFinder.byId(view, R.id.layout_weekdays);

        String[] weekdays = DateUtils.getWeekdayNames();

        // The loop index becomes the row's day index, so day numbers sent to the presenter are
        // positions in the getWeekdayNames array, e.g. the third name is day 2.
        for (int i = 0, len = weekdays.length; i < len; i++) {
            String weekday = weekdays[i];

            // With no parent given, the row root's own layout params are not applied; addView
            // below gives it weekdaysLayout's default params.
            View childView = LayoutInflater.from(getActivity())
                                           .inflate(R.layout.list_row_office_hours, null, false);

            OfficeHoursRowViewHolder holder = new OfficeHoursRowViewHolder(childView, i);
            holder.setText(weekday);

            weekdaysLayout.addView(childView);
            dayHolders.put(childView, holder);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.generic_save_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ai_save:
                // Saving is left to the presenter, which reports success through onSaved.
                presenter.onSaveClicked();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time:
                presenter.onStartTimeClicked();
                break;
            case R.id.end_time:
                presenter.onEndTimeClicked();
                break;
        }
    }

    @Override
    public void onTimeSet(int requestCode, long timeInMillis) {
        // Any other request code is ignored, so a picker with an unknown code changes nothing.
        switch (requestCode) {
            case PICK_START_TIME:
                presenter.onStartTimeChanged(timeInMillis);
                break;
            case PICK_END_TIME:
                presenter.onEndTimeChanged(timeInMillis);
                break;
        }
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "office_hours_settings";
    }

    @Override
    public void updateTitle(CharSequence title) {
        setTitle(title);
    }

    @Override
    public void updateAvailableDaySwitches(Set<Integer> states) {

        // The set holds day indices; a row whose index is absent is switched off. With states {0,
        // 4}, rows 0 and 4 are checked and every other row unchecked. These setChecked calls are
        // not presses, so the row listeners do not report them back to the presenter.
        for (int i = 0; i < weekdaysLayout.getChildCount(); i++) {
            View weekDayView = weekdaysLayout.getChildAt(i);
            OfficeHoursRowViewHolder holder = dayHolders.get(weekDayView);
            holder.setChecked(states.contains(i));
        }

    }

    @Override
    public void showBeginningTimePicker(long startTimeMillis) {
        // Nothing is shown when isTransactionSafe is false, so the tap is dropped.
        if (isTransactionSafe()) {
            TimePickerDialogFragment fragment = TimePickerDialogFragment.newInstance(
                    startTimeMillis,
                    ResourcesWrapper.get().getString(R.string.which_start_time),
                    "UTC");
            // The target request code routes the picked time back through onTimeSet to
            // onStartTimeChanged.
            fragment.setTargetFragment(this, PICK_START_TIME);
            fragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showEndingTimePicker(long endTimeMillis) {
        if (isTransactionSafe()) {
            TimePickerDialogFragment fragment = TimePickerDialogFragment.newInstance(
                    endTimeMillis,
                    ResourcesWrapper.get().getString(R.string.which_end_time),
                    "UTC");
            // Same routing as the start picker, ending in onEndTimeChanged.
            fragment.setTargetFragment(this, PICK_END_TIME);
            fragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void updateStartEndTimings(String startTime, String endTime) {
        // Both texts arrive already formatted from the presenter; the view does not format times.
        startTimeButton.setText(startTime);
        endTimeButton.setText(endTime);
    }

    @Override
    public void onSaved() {
        // Dropped when isTransactionSafe is false or the fragment is already detached, so the host
        // is told only while it can act on it.
        if (isTransactionSafe() && listener != null) {
            listener.onOfficeHoursSaved();
        }
    }

    /**
     * Binds one weekday row: its name label and its switch, which reports user toggles with the
     * row's day index.
     */
    private class OfficeHoursRowViewHolder {
        private final TextView weekDayName;
        private final CompoundButton weekDaySwitch;
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        public OfficeHoursRowViewHolder(View childView, final int dayIndex) {
            weekDayName = ViewFinder.byId(childView, R.id.day_name);
            weekDaySwitch = ViewFinder.byId(childView, R.id.switch_button);

            onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Only user toggles are reported; programmatic setChecked calls are ignored
                    if (compoundButton.isPressed()) {
                        presenter.onDaySwitchChanged(dayIndex, checked);
                    }
                }
            };

            weekDaySwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        public void setChecked(boolean checked) {
            weekDaySwitch.setChecked(checked);
        }

        public void setText(String weekday) {
            weekDayName.setText(weekday);
        }
    }
}
