package com.garvonix.ui.listeners;

/**
 * Host of the message settings screens (office hours, two-way messaging): told when the user moves
 * between them.
 */
public interface MessageOptionsListener {

    /**
     * The office hours row was tapped.
     */
    void onOfficeHoursButtonClicked();

    /**
     * The office hours were saved.
     */
    void onOfficeHoursSaved();

    /**
     * The two-way messaging row was tapped.
     */
    void onTwoWaySettingsClicked();

    /**
     * The two-way messaging settings were closed.
     */
    void onTwoWaySettingsDismissed();
}
