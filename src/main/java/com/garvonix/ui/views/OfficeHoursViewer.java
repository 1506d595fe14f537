package com.garvonix.ui.views;

import com.garvonix.network.requests.RemindRequest;

import java.util.Set;

public interface OfficeHoursViewer extends RemindRequest.OnResponseFailListener {
    public void generalAlert(String errorMessages);

    public void onSaved();

    void updateTitle(CharSequence title);

    void updateAvailableDaySwitches(Set<Integer> availableDays);

    void updateStartEndTimings(String startTime, String finishTime);

    /**
     * Receives a long initial value for the picker.
     */
    void showBeginningTimePicker(long initialTime);

    void showEndingTimePicker(long initialTime);
}
