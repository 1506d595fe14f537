/*
 * Adds navigation to editing a scheduled announcement onto base announcement navigation.
 */
package com.garvonix.ui.listeners;

import com.garvonix.model.Announcement;

public interface ScheduledAnnouncementNavInterface extends BaseAnnouncementNavInterface {
    void navigateToScheduledAnnouncementEdit(Announcement announcement);
}
