/*
 * Merges several list adapters and works on the pending ids of every piece that implements
 * PendingList: getPendingIds concatenates them in piece order, and clearPendingIds clears each
 * such piece.
 */
package com.garvonix.ui.adapters;

import android.widget.ListAdapter;

import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;
import java.util.List;

public class RemindMergeAdapter extends MergeAdapter {

    public RemindMergeAdapter() {
        super();
    }

    public List<Long> getPendingIds() {
        List<Long> ids = new ArrayList<Long>();
        List<ListAdapter> adapters = getPieces();
        for (ListAdapter adapter : adapters) {
            if (adapter instanceof PendingList) {
                List<Long> pendingIds = ((PendingList) adapter).getPendingIds();
                // A piece may report null, which is skipped rather than added.
                if (pendingIds != null) {
                    ids.addAll(pendingIds);
                }
            }
        }
        return ids;
    }

    public void clearPendingIds() {
        List<ListAdapter> adapters = getPieces();
        for (ListAdapter adapter : adapters) {
            if (adapter instanceof PendingList) {
                ((PendingList) adapter).clearPendingIds();
            }
        }
    }

}
