/*
 * Declares calls for building an activity row between a start and a finish call, showing an empty
 * state, and forwarding clicks.
 */
package com.garvonix.ui.viewers;

public interface MidriftViewViewer {
    void startAddingActivities();

    void addSpacer();

    void addActivity(String uuid, String rmdActivityTypeName, String time);

    void addCreateActivityItem();

    void finishAddingActivities();

    void showNoActivities();

    void showActivityDetails(String uuid);

    void createActivity();
}
