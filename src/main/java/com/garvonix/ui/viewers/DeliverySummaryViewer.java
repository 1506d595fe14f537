/*
 * One command: update class names from a whole Announcement.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.Announcement;

public interface DeliverySummaryViewer {
    void updateClassNames(Announcement announcement);
}
