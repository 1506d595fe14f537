/*
 * Declares what a screen for replying to an activity must do. It shows the action bar with a close
 * icon, a note hint, a hero image, the title with the reply and an optional subtitle. It also
 * offers change options and reports network errors.
 */
package com.garvonix.ui.viewers;

import android.graphics.drawable.Drawable;

import com.garvonix.model.RmdActivity;
import com.garvonix.network.RemindRequestException;

public interface RmdActivityRsvpViewer {
    void updateActionBar(String title, int closeIconResId);

    void updateNoteHint(String hint);

    void updateHeroImage(Drawable heroImage);

    void updateTitle(String title, String reply);

    void updateSubtitle(CharSequence subtitle, String name, boolean visible);

    void showRsvpChangeOptions();

    void showNetworkError(RemindRequestException ex);

    /**
     * launchPayment tells whether the payment screen is opened as the RSVP finishes.
     */
    void finishRsvp(RmdActivity rmdActivity, boolean launchPayment);
}
