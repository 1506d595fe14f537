/*
 * Loads a user's office hours and keeps two copies of them: the values last loaded from the repo
 * and the values the user is editing. onPause compares the two through isDirty and, on any
 * difference, patches the edited hours and posts an OfficeHoursSaved event with the result. Every
 * edit goes through enableOfficeHoursFlow, which needs two-way messaging to be on. When it is off,
 * the listener is asked to confirm; onTwoWayConfirmed then patches the preference, and
 * onTwoWayPatched resumes the pending day toggle and asks for a bulk chat update. updateView
 * pushes the edited state to the listener.
 */
package com.garvonix.features.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.arch.BaseModule;
import com.garvonix.eventbus.EventBusWrapper;
import com.garvonix.events.OfficeHoursSaved;
import com.garvonix.models.Availability;
import com.garvonix.models.OfficeHours;
import com.garvonix.models.User;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.OfficeHoursRepo;
import com.garvonix.repos.UserRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.DateWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class OfficeHoursComponentModule extends BaseModule {
    /**
     * Days from the most recent repo load, refreshed on every load, and used only as the baseline
     * in isDirty.
     */
    private final Set<Integer> loadedDaysAvailable = new TreeSet<>();
    /**
     * Days the user is editing, seeded only by the first non-null load; as a TreeSet it keeps days
     * sorted, so onPause emits availabilities in ascending day order.
     */
    private final Set<Integer> daysAvailable = new TreeSet<>();
    private long loadedStartTimeInSeconds;
    private long loadedEndTimeInSeconds;
    /**
     * -1 only until the first processOfficeHours call copies the loaded times in.
     */
    private long startTimeInSeconds = -1;
    private long endTimeInSeconds = -1;
    /**
     * The user's own switch; the enabled state shown in the view is this value AND
     * twoWayMessaging.
     */
    private boolean userEnabledOfficeHours;
    private boolean twoWayMessaging;
    private boolean loadedOfficeHoursEnabled;
    /**
     * Becomes true after the first non-null OfficeHours is processed; from then on, loads refresh
     * only the loaded* baseline, so the user's edits are not overwritten.
     */
    private boolean didFirstProccess;
    private OfficeHoursRepo officeHoursRepo;
    @NonNull
    private final Listener listener;
    private UserRepo userRepo;
    public static final String TWO_WAY_MESSAGING = "two_way_messaging";



    /**
     * Subscribing here means every repo emission runs through processOfficeHours and then
     * updateView; initialize starts the loaders.
     */
    public OfficeHoursComponentModule(@NonNull Listener listener, OfficeHoursRepo officeHoursRepo, UserRepo userRepo) {
        this.listener = listener;
        this.officeHoursRepo = officeHoursRepo;
        this.userRepo = userRepo;
        officeHoursRepo.subscribeToOfficeHours(this::onOfficeHoursLoaded);
    }

    private void onOfficeHoursLoaded(OfficeHours officeHours) {
        processOfficeHours(officeHours);
        updateView();
    }

    /**
     * The Listener Interface is intended to separate the control-logic from the display-logic A real
     * implementation of the Listener Interface would be done in a Fragment or Activity. This module
     * should be able to work for both.
     */
    public interface Listener {

        void promptForBulkUpdate();

        void displayOfficeHours(Set<Integer> daysAvailable, String startTime, String endTime, boolean isOfficeHoursEnabled);

        void showOfficeHoursSection(boolean display);

        void showEndTimeDialog(long startTimeInSeconds, long endTimeInSeconds);

        void showStartTimeDialog(long startTimeInSeconds, long endTimeInSeconds);

        void showError(String message);

        void showEnableTwoWayFlowPrompt(Integer dayClicked);
    }

    private void onBulkUpdateSucceeded(int responseCode, Void body, RmdBundle extra) {
        updateView();
    }

    private void onBulkUpdateFailed(RemindRequestException rre) {
        listener.showError(rre.getErrorMessage());
        updateView();
    }

    /**
     * Returns whether editing may continue. If office hours and two-way are both on, nothing
     * changes. If two-way is on but office hours are off, office hours are switched on, and when
     * no days exist and no day was clicked (time dialogs, enable switch), the default days are
     * filled in; the loop keeps the times of the last default entry. If two-way is off, the prompt
     * is shown, the state is left alone and the method returns false. Example: days are empty and
     * the user clicks day 3, so days stay empty and the caller adds 3.
     */
    private boolean enableOfficeHoursFlow(@Nullable Integer dayClicked) {
        if (userEnabledOfficeHours && twoWayMessaging) {
            return true;
        }

        if (twoWayMessaging) {
            userEnabledOfficeHours = true;

            if (daysAvailable.isEmpty() && dayClicked == null) {
                Set<Integer> loadedWeekDays = new TreeSet<>();
                for (Availability availability : OfficeHours.getDefaultOfficeHours().getAvailable()) {
                    loadedWeekDays.add(availability.getDay());
                    startTimeInSeconds = availability.getStartTime();
                    endTimeInSeconds = availability.getEndTime();
                }
                daysAvailable.clear();
                daysAvailable.addAll(loadedWeekDays);
            }

            return true;
        }

        listener.showEnableTwoWayFlowPrompt(dayClicked);

        return false;
    }

    /**
     * Re-reads the two-way flag first so that enableOfficeHoursFlow now passes. Passing false as
     * userCameFromClick makes sure the pending day is added, never removed.
     */
    private void onTwoWayPatched(Integer dayClicked, User user) {
        twoWayMessaging = UserWrapper.getInstance().isTwoWayMessagingEnabled();

        if (dayClicked != null) {
            toggleWeekdayFlow(dayClicked, false);
        } else {
            enableOfficeHoursFlow(dayClicked);
        }

        listener.promptForBulkUpdate();
        updateView();
    }

    /**
     * Example: the loaded end is 68400 and the user picks 72000, so this returns true and onPause
     * sends a patch.
     */
    private boolean isDirty() {
        return !loadedDaysAvailable.equals(daysAvailable)
                   || !(loadedStartTimeInSeconds == startTimeInSeconds)
                   || !(loadedEndTimeInSeconds == endTimeInSeconds)
                   || userEnabledOfficeHours != loadedOfficeHoursEnabled;
    }


    /**
     * twoWayMessaging stays off, so the next edit shows the prompt again.
     */
    private void onTwoWayPatchFailed(RemindRequestException rre) {
        listener.showError(rre.getErrorMessage());
        updateView();
    }

    public void cleanup() {
        officeHoursRepo.cleanup();
        userRepo.cleanup();
    }

    /**
     * The dialog opens only when the flow allows it; otherwise the two-way prompt has already been
     * shown.
     */
    public void endTimeClicked() {
        if (enableOfficeHoursFlow(null)) {
            listener.showEndTimeDialog(startTimeInSeconds, endTimeInSeconds);
            updateView();
        }
    }

    public void initialize() {
        officeHoursRepo.startLoader();
        userRepo.startLoader();
    }

    /**
     * Success and failure both redraw the view; failure also shows the server's error message.
     */
    public void onBulkUpdateApproved() {
        V2.getInstance()
            .chat()
            .bulkSetChatState("open", this::onBulkUpdateSucceeded,
                this::onBulkUpdateFailed);
    }

    /**
     * Turning the switch off only clears the user flag and keeps days and times. Turning it back
     * on with days still present leaves them unchanged, because defaults load only into an empty
     * set.
     */
    public void onEnablePressed(boolean enabled) {
        if (enabled) {
            enableOfficeHoursFlow(null);
        } else {
            userEnabledOfficeHours = false;
        }

        updateView();
    }

    /**
     * Integer division truncates milliseconds, for example 72000500 ms becomes 72000 s. An end at
     * or before the start is rejected with an error and the old value is kept; the redraw then
     * shows the stored time again.
     */
    public void onEndTimeChanged(long newEndTimeMillis) {
        long newEndTimeInSeconds = newEndTimeMillis / 1000;
        if (newEndTimeInSeconds <= startTimeInSeconds) {
            listener.showError(ResourcesWrapper.get().getString(R.string.office_hours_should_start_before_they_end));
        } else {
            endTimeInSeconds = newEndTimeInSeconds;
        }

        updateView();
    }

    /**
     * If the user turned office hours off, an empty availability list is sent. Otherwise each
     * selected day gets the same start and end. The loaded baseline is not updated here; the
     * outcome is only posted as an OfficeHoursSaved event on the main thread.
     */
    public void onPause() {
        if (isDirty()) {
            List<Availability> availabilities = new ArrayList<>();
            if (userEnabledOfficeHours) {
                for (Integer day : daysAvailable) {
                    Availability newAvailability = Availability.builder().setDay(day)
                                                               .setStartTime(startTimeInSeconds)
                                                               .setEndTime(endTimeInSeconds).build();
                    availabilities.add(newAvailability);
                }
            }

            OfficeHours newOfficeHours = OfficeHours.builder().setAvailable(availabilities)
                                                    .build();

            long userId = UserWrapper.getInstance().getUserId();
            V2.getInstance().users().patchOfficeHours(userId, newOfficeHours,
                (responseCode, body, extra) -> EventBusWrapper.get().postOnMainThread(new OfficeHoursSaved(body)),
                rre -> EventBusWrapper.get().postOnMainThread(new OfficeHoursSaved(rre)));
        }
    }

    /**
     * Mirrors onEndTimeChanged: a start at or after the end is rejected and the previous start is
     * kept.
     */
    public void onStartTimeChanged(long newStartTimeMillis) {
        long newStartTimeInSeconds = newStartTimeMillis / 1000;
        if (newStartTimeInSeconds >= endTimeInSeconds) {
            listener.showError(ResourcesWrapper.get().getString(R.string.office_hours_should_start_before_they_end));
        } else {
            startTimeInSeconds = newStartTimeInSeconds;
        }

        updateView();
    }

    /**
     * dayClicked is captured by the success lambda so the toggle that triggered the prompt can
     * finish after the patch.
     */
    public void onTwoWayConfirmed(Integer dayClicked) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(TWO_WAY_MESSAGING, true);

        userRepo.patchUserPreferences(UserWrapper.getInstance().getUserId(), hashMap, true,
            user -> onTwoWayPatched(dayClicked, user), this::onTwoWayPatchFailed);
    }

    /**
     * Passing true allows an already selected day to be deselected.
     */
    public void onWeekdayClicked(Integer dayClicked) {
        toggleWeekdayFlow(dayClicked, true);
        updateView();
    }

    /**
     * Days are gathered from every entry, but start and end come only from the first entry. A null
     * or empty result falls back to the default times. Office hours count as enabled when loaded
     * only if two-way messaging is on and at least one entry exists.
     */
    public void processOfficeHours(@Nullable OfficeHours officeHours) {
        Set<Integer> loadedWeekDays = new TreeSet<>();
        boolean hasAvailabilities = false;

        if (officeHours != null) {
            List<Availability> availabilities = officeHours.getAvailable();
            for (Availability availability : availabilities) {
                loadedWeekDays.add(availability.getDay());
            }

            if (availabilities.size() > 0) {
                hasAvailabilities = true;
                Availability availability = availabilities.get(0);

                loadedStartTimeInSeconds = availability.getStartTime();
                loadedEndTimeInSeconds = availability.getEndTime();
            }
            else {
                // Defaults to 7:00 - 19:00.
                loadedStartTimeInSeconds = 25200;
                loadedEndTimeInSeconds = 68400;
            }
        }
        else {
            // Defaults to 7:00 - 19:00.
            loadedStartTimeInSeconds = 25200;
            loadedEndTimeInSeconds = 68400;
        }

        if (!didFirstProccess) {
            startTimeInSeconds = loadedStartTimeInSeconds;
            endTimeInSeconds = loadedEndTimeInSeconds;
        }

        loadedOfficeHoursEnabled = UserWrapper.getInstance().isTwoWayMessagingEnabled() && hasAvailabilities;

        if (!didFirstProccess) {
            userEnabledOfficeHours = loadedOfficeHoursEnabled;
        }

        loadedDaysAvailable.clear();
        loadedDaysAvailable.addAll(loadedWeekDays);

        if (!didFirstProccess) {
            daysAvailable.clear();
            daysAvailable.addAll(loadedWeekDays);
        }

        // A null load does not set the flag, so a later real load can still seed the editable
        // values.
        didFirstProccess = didFirstProccess || officeHours != null;
    }

    public void startTimeClicked() {
        if (enableOfficeHoursFlow(null)) {
            listener.showStartTimeDialog(startTimeInSeconds, endTimeInSeconds);
            updateView();
        }
    }

    /**
     * officeHoursEnabled is read before enableOfficeHoursFlow may switch office hours on, so the
     * click that enables them always adds the day and never removes it. Example: days are {2},
     * office hours are on, and the user clicks 2. The day is removed, the set becomes empty, and
     * office hours turn off. The empty check runs even when the flow shows the prompt.
     */
    public void toggleWeekdayFlow(Integer weekDay, boolean userCameFromClick) {
        boolean officeHoursEnabled = userEnabledOfficeHours && twoWayMessaging;
        if (enableOfficeHoursFlow(weekDay)) {
            // User clicked on a day that was already enabled.
            if (daysAvailable.contains(weekDay) && officeHoursEnabled && userCameFromClick) {
                daysAvailable.remove(weekDay);
            } else {
                daysAvailable.add(weekDay);
            }
        }

        // User de-selected the final day. Disable office hours.
        if (daysAvailable.isEmpty()) {
            userEnabledOfficeHours = false;
        }
    }

    @Override
    public void updateView() {
        // The two-way flag is refreshed on every render, and the section is shown only to
        // teachers.
        twoWayMessaging = UserWrapper.getInstance().isTwoWayMessagingEnabled();
        listener.showOfficeHoursSection(UserWrapper.getInstance().isTeacher());

        listener.displayOfficeHours(daysAvailable,
            DateWrapper.get().getTimeOfDay(startTimeInSeconds),
            DateWrapper.get().getTimeOfDay(endTimeInSeconds),
            userEnabledOfficeHours && twoWayMessaging);
    }
}
