/*
 * Gives a row its group, thread uuid and user name, with the row layout taken from
 * GroupDataWrapper.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.NonNull;

import com.garvonix.model.Group;

public interface AnnouncementPreambleWrapper extends GroupDataWrapper {
    @Override
    @NonNull
    Group getGroup();
    @NonNull
    String getThreadUuid();
    @NonNull
    String getUserName();
}
