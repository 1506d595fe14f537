/*
 * Declares what a message-settings presenter updates: the two-way messaging label, the
 * office-hours button's state, check and text, and opening each chooser, plus request failures.
 */
package com.garvonix.ui.viewers;

import com.garvonix.network.requests.RemindRequest;

public interface MessageSettingsViewer extends RemindRequest.OnResponseFailListener {
    void setTwoWayMessagingButtonText(boolean twoWayEnabled);

    void setOfficeHoursButtonEnabled(boolean enabled);

    void setOfficeHoursChecked(boolean checked);

    void showOfficeHoursChooser();

    void updateOfficeHoursButtonText(String time, String days);

    void showTwoWayMessageSettings();
}
