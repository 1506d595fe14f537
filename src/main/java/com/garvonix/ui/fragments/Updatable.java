/*
 * Declares a single callback through which implementers receive an updated Group.
 */
package com.garvonix.ui.fragments;

import com.garvonix.model.Group;

public interface Updatable {
    public void onGroupUpdate(Group group);
}
