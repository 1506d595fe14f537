/*
 * A single callback that asks the host to open a composer for a group.
 */
package com.garvonix.ui.listeners;

import com.garvonix.models.Group;

public interface HomeActivityListener {

    void openComposer(Group group);
}
