/*
 * Navigation for a class feed: announcement details and a group's scheduled announcements list.
 */
package com.garvonix.ui.listeners;

import com.garvonix.model.Announcement;
import com.garvonix.model.Group;

public interface ClassFeedNavInterface extends BaseAnnouncementNavInterface {
    void navigateToAnnouncementDetails(Announcement announcement);
    void navigateToScheduledAnnouncementsList(Group group);
}
