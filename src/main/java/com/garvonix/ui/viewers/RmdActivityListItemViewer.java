package com.garvonix.ui.viewers;

import android.graphics.drawable.Drawable;

import com.garvonix.model.RmdActivity;

/**
 * One row in the activity list.
 */
public interface RmdActivityListItemViewer {
    void setHeroImage(Drawable heroImage);

    /**
     * Month, day and the formatted date and time arrive as separate pre-formatted strings.
     */
    void setCalendar(String monthText, String dayText, String formattedDate);

    void setTitleText(String text);

    void setSubtitleText(String text);

    void showLocation(String text, boolean visible);

    void showOwnerDetails(boolean owner);

    void updateTotalCollected(String text, boolean visible);

    void showRsvpBar(String attendance);

    void setFee(String text);

    /**
     * color is passed with each count, so the implementation can style each count differently.
     */
    void updateGoingCount(String text, int color);

    void updateMaybeCount(String text, int color);

    void updateNotGoingCount(String text, int color);

    void showClosedBar(boolean visible);

    void showActivityDetails(RmdActivity rmdActivity);

    void hideRsvpBar();

    /**
     * The second argument is the chosen attendance, as in RmdActivityDetailsViewer.
     */
    void launchNativeRsvp(RmdActivity rmdActivity, String attendance);

    void launchWebRsvp(String payUrl, String webViewTitle);
}
