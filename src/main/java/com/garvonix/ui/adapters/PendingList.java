package com.garvonix.ui.adapters;

import java.util.List;

/**
 * A list adapter that marks some of its classes as pending (e.g. awaiting approval), by id.
 */
public interface PendingList {

    List<Long> getPendingIds();

    /**
     * Replaces the pending ids with these.
     */
    void setPendingIds(long[] ids);

    void addPendingId(long id);

    void removePendingId(long id);

    void clearPendingIds();
}
