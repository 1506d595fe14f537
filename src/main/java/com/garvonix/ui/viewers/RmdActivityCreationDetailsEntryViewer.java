/*
 * Declares what the details step of activity creation must do. It shows the action bar and header
 * icon, the start date and time, date and time pickers and a prefilled location. It sets whether
 * the next button is enabled and hands back the location with a Date.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.DrawableRes;

import java.util.Date;

public interface RmdActivityCreationDetailsEntryViewer {
    void updateActionBar(String title, int iconResId);

    void updateHeaderIcon(@DrawableRes int iconResId);

    void updateNextButton(boolean enabled);

    /**
     * shortDate is a CharSequence and time a String.
     */
    void updateStartAtDate(CharSequence shortDate, String time);

    void showDateSelector(long startDateTime);

    void showTimeSelector(long startDateTime);

    void onDetailsFilled(String location, Date startDateTime);

    void prefillLocation(String previousLocation);
}
