/*
 * Callbacks for a group list header: selecting a group, joining or adding a class.
 */
package com.garvonix.ui.fragments;

import com.garvonix.model.Group;

public interface GroupListHeaderListener {

    void onGroup(Group group);
    void onJoinClass();
    void onAddClass();

}
