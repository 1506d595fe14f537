/*
 * Callbacks an announcement card raises to its host: reaction summaries, an intent to show after
 * closing, long-presses with sender, time and body, and clicks on scheduled or sent announcements.
 */
package com.garvonix.ui.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.garvonix.models.Announcement;
import com.garvonix.models.ReactionSummary;

public interface AnnouncementCardClickListener {
    void showReactionSummary(ReactionSummary summary);
    void closeAndShow(@NonNull Intent intent);
    void onMessageLongClick(String sender, String time, String body);
    void onScheduledAnnouncementClick(Announcement announcement);
    void gapAnnouncementReached(Announcement announcement);
    void onSentAnnouncementClick(Announcement announcement);
}
