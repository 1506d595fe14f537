package com.garvonix.ui.viewers;

import android.graphics.drawable.Drawable;

import com.garvonix.model.RmdActivity;
import com.garvonix.network.RemindRequestException;

/**
 * RSVP screen for an activity.
 */
public interface RmdActivityRsvpViewer {
    void updateActionBar(String title, int closeIconResId);

    void updateNoteHint(String noteHintFormat);

    void updateHeroImage(Drawable heroImage);

    void updateTitle(String text, String subtitle);

    /**
     * visible controls the subtitle regardless of the text passed.
     */
    void updateSubtitle(CharSequence text, String subtitle, boolean visible);

    void showRsvpChangeOptions();

    void showNetworkError(RemindRequestException ex);

    /**
     * success is passed with the activity, so the caller reports success or failure in a single
     * call.
     */
    void finishRsvp(RmdActivity rmdActivity, boolean success);
}
