package com.garvonix.ui.viewers;

import com.garvonix.ui.recyclerviews.wrappers.RmdActivityDataWrapper;

import java.util.List;

/**
 * Activity list screen.
 */
public interface RmdActivityListViewer {
    void setActionBarTitle(String title);

    void setActionBarGlyph(int iconResId);

    /**
     * Disable and enable are separate calls, not one method with a boolean.
     */
    void disableCreateActivity();

    void enableCreateActivity();

    void updateRmdActivities(List<RmdActivityDataWrapper> rmdActivities);

    void showEmptyState();

    /**
     * Takes the filter group's id, or -1 when there is none to post in.
     */
    void showCreateActivity(long filterGroupId);
}
