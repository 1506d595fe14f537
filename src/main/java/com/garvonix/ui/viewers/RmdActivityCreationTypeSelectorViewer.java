/*
 * Declares the type step of activity creation, which then opens title entry with the chosen type.
 */
package com.garvonix.ui.viewers;

public interface RmdActivityCreationTypeSelectorViewer {
    void updateActionBar(String title, int iconResId);

    void showActivityTitleEntry(String type);
}
