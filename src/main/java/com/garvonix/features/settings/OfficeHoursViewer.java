/*
 * Contract OfficeHoursPresenter drives to render office hours: title, checked days as weekday
 * indices, time texts, pickers given an initial time in milliseconds, alerts, and the save result.
 */
package com.garvonix.features.settings;

import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Set;

/**
 * View contract for OfficeHoursPresenter. Request failures arrive through onResponseFail.
 */
public interface OfficeHoursViewer extends RemindRequest.OnResponseFailListener {

    void generalAlert(String errorMessage);

    void onSaved();

    void updateTitle(CharSequence title);

    void updateAvailableDaySwitches(Set<Integer> availableDays);

    void updateStartEndTimings(String startTime, String finishTime);

    void showBeginningTimePicker(long initialTime);

    void showEndingTimePicker(long initialTime);
}
