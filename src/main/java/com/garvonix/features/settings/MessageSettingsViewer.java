/*
 * Display operations the message settings presenter calls, plus the inherited request failure
 * callback, which the presenter uses to report a failed office hours save.
 */
package com.garvonix.features.settings;

import com.garvonix.shared.network.requests.RemindRequest;

public interface MessageSettingsViewer extends RemindRequest.OnResponseFailListener {

    void setOfficeHoursButtonEnabled(boolean isActive);

    void setOfficeHoursChecked(boolean isChecked);

    void setTwoWayMessagingButtonText(boolean twoWay);

    void showOfficeHoursChooser();

    void showTwoWayMessageSettings();

    void updateOfficeHoursButtonText(String time, String days);
}
