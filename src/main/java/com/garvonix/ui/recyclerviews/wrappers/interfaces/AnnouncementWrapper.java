/*
 * Exposes one Announcement for a list row to read.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.model.Announcement;

public interface AnnouncementWrapper {
    Announcement getAnnouncement();
}
