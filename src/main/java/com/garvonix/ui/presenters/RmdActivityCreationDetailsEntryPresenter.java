/*
 * Collects the location and start time for a new activity. The start time begins five minutes
 * after now, or at a prefilled epoch time, and the date and time pickers each overwrite their own
 * fields of the same Calendar. Next is enabled only once the time has been set by prefill or a
 * picker and lies in the future, checked against the clock at every view update. onNextClicked
 * passes location and start time to the viewer only in that state.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.ui.viewers.RmdActivityCreationDetailsEntryViewer;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ResUtil;

import java.util.Calendar;

public class RmdActivityCreationDetailsEntryPresenter extends BasePresenter<RmdActivityCreationDetailsEntryViewer> {

    private int topIcon;
    private boolean nextEnabled;
    @NonNull
    private Calendar startAt;
    /**
     * Stays false for the default five-minutes-ahead time, so the user must confirm a time before
     * the date is shown and Next can enable.
     */
    private boolean isDateEdited;
    @NonNull
    private String location;
    /**
     * One-shot flag so the prefilled location is written into the field on the first render only,
     * leaving later typing untouched.
     */
    private boolean shouldPrefillLocation;

    public RmdActivityCreationDetailsEntryPresenter(@DrawableRes int topIcon, @Nullable String prefilledLocation, long prefilledStartAt) {
        super(RmdActivityCreationDetailsEntryViewer.class);
        this.topIcon = topIcon;
        startAt = DateUtils.getCurrentTimeCalendar();
        // The prefilled time is in epoch milliseconds; zero or a negative value means none was
        // given.
        if (prefilledStartAt > 0) {
            isDateEdited = true;
            startAt.setTimeInMillis(prefilledStartAt);
        } else {
            startAt.add(Calendar.MINUTE, 5);
        }
        location = prefilledLocation == null ? "" : prefilledLocation;
        shouldPrefillLocation = !TextUtils.isEmpty(location);
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        viewer().updateActionBar(ResUtil.getString(R.string.create_activity_title), R.drawable.actionbar_arrow);
        viewer().updateHeaderIcon(topIcon);
        if (shouldPrefillLocation) {
            shouldPrefillLocation = false;
            viewer().prefillLocation(location);
        }
        if (isDateEdited) {
            viewer().updateStartAtDate(DateUtils.getSimpleDate(startAt.getTime()), DateUtils.getShortTime(startAt.getTime()));
        }
        // Compared with the current time on every update, so a start time that passes while the
        // screen is open disables Next at the next update.
        nextEnabled = isDateEdited && (startAt.after(DateUtils.getCurrentTimeCalendar()));
        viewer().updateNextButton(nextEnabled);
    }

    @Override
    public void cleanup() {

    }

    public void onNextClicked() {
        // Uses the result of the last update rather than re-checking the clock.
        if (nextEnabled) {
            viewer().onDetailsFilled(location, startAt.getTime());
        }
    }

    public void onDateClicked() {
        viewer().showDateSelector(startAt.getTimeInMillis());
    }

    public void onDateSelected(int year, int month, int dayOfMonth) {
        isDateEdited = true;
        // Calendar months are zero-based, so month must be 0 for January. Hour and minute are kept
        // from the previous value.
        startAt.set(year,month,dayOfMonth);
        updateView();
    }

    public void onTimeClicked() {
        viewer().showTimeSelector(startAt.getTimeInMillis());
    }

    public void onTimeSelected(int hourOfDay, int minute) {
        isDateEdited = true;
        // Date, seconds and milliseconds are kept; only hour and minute change.
        startAt.set(Calendar.HOUR_OF_DAY,hourOfDay);
        startAt.set(Calendar.MINUTE, minute);
        updateView();
    }

    public void onLocationChanged(String s) {
        // No view update is made, because Next does not depend on the location.
        location = s;
    }
}
