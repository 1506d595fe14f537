/*
 * Edits a user's weekly availability as a set of selected days that share one start and end time
 * of day. The loader fills these fields from stored office hours, and initialize also requests the
 * office hours from the server, passing only a failure listener. User edits change the fields;
 * saving turns each selected day into an Availability and patches the server. doUpdateView shows
 * either the editable fields or, after a successful save, tells the viewer the save is done.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;

import com.garvonix.R;
import com.garvonix.loaders.OfficeHoursLoader;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Availability;
import com.garvonix.model.OfficeHours;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.views.OfficeHoursViewer;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class OfficeHoursPresenter extends BasePresenter<OfficeHoursViewer> {
    public OfficeHoursPresenter() {
        super(OfficeHoursViewer.class);
    }

    /**
     * A TreeSet keeps the day numbers sorted and free of duplicates, so the saved list goes out in
     * ascending day order.
     */
    private final Set<Integer> daysAvailable = new TreeSet<>();
    /**
     * Times of day in milliseconds since midnight; the server exchanges them in seconds.
     */
    private long startTimeMillis;
    private long endTimeMillis;

    /**
     * Set once a save succeeds; from then on doUpdateView only reports the save.
     */
    private boolean savedReadyToExit;

    OfficeHoursLoader officeHoursLoader = new OfficeHoursLoader() {
        @Override public void onDataLoaded(OfficeHours officeHours) {
            List<Availability> availabilities = officeHours.getAvailable();

            daysAvailable.clear();
            for (Availability availability : availabilities) {
                daysAvailable.add(availability.getDay());
            }

            // Only the first availability's times are read because all days share one range, e.g.
            // a start of 28800 seconds becomes 28,800,000 ms; with no days the range falls back to
            // 7:00 to 19:00.
            if (availabilities.size() > 0) {
                Availability firstAvailable = availabilities.get(0);
                startTimeMillis = firstAvailable.getStartTime() * 1000L;
                endTimeMillis = firstAvailable.getEndTime() * 1000L;
            } else {
                startTimeMillis = 7 * 60 * 60 * 1000; // default is 7am
                endTimeMillis = 19 * 60 * 60 * 1000; // default is 7pm
            }

            updateView();
        }
    };

    @Override
    public void initialize() {
        officeHoursLoader.start();
        syncOfficeHours();
    }

    @Override
    public void cleanup() {
        // Unregisters the loader started in initialize.
        officeHoursLoader.unregister();
    }

    @Override
    protected void doUpdateView() {
        if (savedReadyToExit) {
            viewer().onSaved();
        } else {
            viewer().updateTitle(ResUtil.getString(R.string.office_hours));
            viewer().updateStartEndTimings(DateUtils.getTimeOfDay(startTimeMillis / 1000L), DateUtils.getTimeOfDay(endTimeMillis / 1000L));
            viewer().updateAvailableDaySwitches(daysAvailable);
        }
    }

    public void onSaveClicked() {
        // Converting to seconds truncates, so both ends are compared at whole-second precision.
        long startTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(startTimeMillis);
        long endTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(endTimeMillis);
        // A start not before the end is refused only when days are selected, e.g. 19:00 to 7:00
        // with Monday on shows the error; with no days an empty list is sent, clearing the office
        // hours.
        if (startTimeInSeconds >= endTimeInSeconds && !daysAvailable.isEmpty()) {
            viewer().generalAlert(ResUtil.getString(R.string.office_hours_time_error));
        } else {
            List<Availability> availabilities = new ArrayList<>();
            for (Integer availableDay : daysAvailable) {
                Availability availability = Availability.builder()
                            .setDay(availableDay)
                            .setStartTime(startTimeInSeconds)
                            .setEndTime(endTimeInSeconds)
                            .build();
                availabilities.add(availability);
            }

            OfficeHours officeHours = OfficeHours.builder().setAvailable(availabilities).build();

            API.v2().user().patchOfficeHours(UserUtils.getUserId(), officeHours, new RemindRequest.OnResponseSuccessListener<OfficeHours>() {
                @Override
                public void onResponseSuccess(int statusCode, OfficeHours response, Bundle additionalData) {
                    // The next update switches the view to onSaved; a failure leaves the fields as
                    // they were for another attempt.
                    savedReadyToExit = true;
                    updateView();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping) {
                    viewer().onResponseFail(statusCode, apiError, errorMessage, errorFieldMapping);
                }
            });
        }
    }

    private void syncOfficeHours() {
        API.v2().user().getOfficeHours(UserUtils.getUserId(), null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping) {
                viewer().onResponseFail(statusCode, apiError, errorMessage, errorFieldMapping);
            }
        });
    }

    public void onStartTimeClicked() {
        // The pickers open at the current start and end values in milliseconds.
        viewer().showBeginningTimePicker(startTimeMillis);
    }

    public void onEndTimeClicked() {
        viewer().showEndingTimePicker(endTimeMillis);
    }

    public void onStartTimeChanged(long timeInMillis) {
        startTimeMillis = timeInMillis;
        updateView();
    }

    public void onEndTimeChanged(long timeInMillis) {
        endTimeMillis = timeInMillis;
        updateView();
    }

    /**
     * Only the day set changes here; the new selection is sent on the next save.
     */
    public void onDaySwitchChanged(int day, boolean checked) {
        if (checked) daysAvailable.add(day);
        else daysAvailable.remove(day);
    }
}
