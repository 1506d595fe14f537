/*
 * Callbacks a host implements to open recipient or group threads, or a composer for an empty
 * group.
 */
package com.garvonix.ui.fragments;

import com.ixvevik.streamsections.model.EntityStream;
import com.garvonix.models.Group;

public interface HomeGroupListener {

    void onRecipientThreadSelected(EntityStream stream);

    void onGroupThreadSelected(Group group, String initialMessage);

    void openComposerForEmptyGroup(Group group);
}
