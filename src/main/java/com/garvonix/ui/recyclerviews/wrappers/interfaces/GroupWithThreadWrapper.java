package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.core.util.Pair;

import com.ixvevik.streamsections.model.EntityStream;
import com.garvonix.models.AnnouncementThread;
import com.garvonix.models.Group;

/**
 * Wrapper that holds a Group together with its announcement thread.
 */
public interface GroupWithThreadWrapper extends DividerWrapper, GroupToViewLayout {

    /**
     * The group and its announcement thread, returned together as one pair.
     */
    Pair<Group, AnnouncementThread> getGroupWithThread();
    AnnouncementThread getThread();
    EntityStream getEntityStream();
}
