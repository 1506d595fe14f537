/*
 * Drives an office-hours edit screen with times held in milliseconds. Loaded hours arrive through
 * the repo subscription and fill days and times. Saving happens only when the user presses save,
 * through a repo patch. initialize starts the loader and requests a sync that handles only
 * failures. After a successful save, savedReadyToExit makes every later redraw call onSaved
 * instead of refreshing the fields.
 */
package com.garvonix.features.settings;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Availability;
import com.garvonix.models.OfficeHours;
import com.garvonix.network.RemindRequestException;
import com.garvonix.repos.OfficeHoursRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.DateWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class OfficeHoursPresenter extends BasePresenter<OfficeHoursViewer> {
    private final Set<Integer> daysAvailable = new TreeSet<>();
    private long startTimeMillis;
    private long endTimeMillis;
    private OfficeHoursRepo repo;
    private boolean savedReadyToExit;

    public OfficeHoursPresenter(OfficeHoursRepo repo) {
        super(OfficeHoursViewer.class);
        this.repo = repo;
        repo.subscribeToOfficeHours(this::onOfficeHoursLoaded);
    }

    /**
     * A null load is ignored and the current state is kept. Times come from the first entry only
     * and are converted from seconds to milliseconds.
     */
    private void onOfficeHoursLoaded(OfficeHours officeHours) {
        if (officeHours == null) {
            return;
        }

        List<Availability> availabilities = officeHours.getAvailable();
        daysAvailable.clear();
        for (Availability availability : availabilities) {
            daysAvailable.add(availability.getDay());
        }

        if (availabilities.size() > 0) {
            Availability availability = availabilities.get(0);
            startTimeMillis = availability.getStartTime() * 1000;
            endTimeMillis = availability.getEndTime() * 1000;
        }
        else {
            // Defaults to 7:00 - 19:00.
            startTimeMillis = 25200000;
            endTimeMillis = 68400000;
        }

        updateView();
    }

    private void onSaveSucceeded(OfficeHours officeHours) {
        savedReadyToExit = true;
        updateView();
    }

    private void onSaveFailed(RemindRequestException rre) {
        viewer().onResponseFail(rre);
    }

    private void onSyncFailed(RemindRequestException rre) {
        viewer().onResponseFail(rre);
    }

    /**
     * No redraw happens here; the switch already shows the new state.
     */
    public void onDaySwitchChanged(int dayOfWeek, boolean isChecked) {
        if (isChecked) {
            daysAvailable.add(dayOfWeek);
        }
        else {
            daysAvailable.remove(dayOfWeek);
        }
    }

    public void onEndTimeChanged(long newEndTimeMillis) {
        endTimeMillis = newEndTimeMillis;
        updateView();
    }

    public void onEndTimeClicked() {
        viewer().showEndingTimePicker(endTimeMillis);
    }

    /**
     * No success handler is passed; this presenter handles only failures of the sync.
     */
    private void syncOfficeHours() {
        repo.getOfficeHours(UserWrapper.getInstance().getUserId(), null, this::onSyncFailed);
    }

    @Override
    public void cleanup() {
        repo.cleanup();
    }

    @Override
    public void doUpdateView() {
        // Once saved, the viewer is told to finish and the title and fields are not redrawn.
        if (savedReadyToExit) {
            viewer().onSaved();
            return;
        }

        viewer().updateTitle(ResourcesWrapper.get().getString(R.string.office_hours));
        viewer().updateStartEndTimings(
            DateWrapper.get().getTimeOfDay(TimeUnit.MILLISECONDS.toSeconds(startTimeMillis)),
            DateWrapper.get().getTimeOfDay(TimeUnit.MILLISECONDS.toSeconds(endTimeMillis)));
        viewer().updateAvailableDaySwitches(daysAvailable);
    }

    @Override
    public void initialize() {
        repo.startLoader();
        syncOfficeHours();
    }

    /**
     * Times are truncated to whole seconds. The start-before-end check applies only when at least
     * one day is selected, so clearing every day saves an empty list whatever the times are.
     * Example: start 25200000 ms and end 25200000 ms with day 1 selected gives 25200 ≥ 25200, so
     * an alert is shown.
     */
    public void onSaveClicked() {
        long startTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(startTimeMillis);
        long endTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(endTimeMillis);

        if (startTimeSeconds >= endTimeSeconds && !daysAvailable.isEmpty()) {
            viewer().generalAlert(ResourcesWrapper.get().getString(R.string.office_hours_time_error));
            return;
        }

        List<Availability> availabilities = new ArrayList<>();
        for (Integer day : daysAvailable) {
            Availability newAvailability = Availability.builder().setDay(day)
                                                       .setStartTime(startTimeSeconds)
                                                       .setEndTime(endTimeSeconds)
                                                       .build();
            availabilities.add(newAvailability);
        }

        OfficeHours officeHours = OfficeHours.builder().setAvailable(availabilities)
                                             .build();

        long userId = UserWrapper.getInstance().getUserId();
        repo
            .patchOfficeHours(userId, officeHours, this::onSaveSucceeded, this::onSaveFailed);
    }

    public void onStartTimeChanged(long newStartTimeMillis) {
        startTimeMillis = newStartTimeMillis;
        updateView();
    }

    public void onStartTimeClicked() {
        viewer().showBeginningTimePicker(startTimeMillis);
    }
}
