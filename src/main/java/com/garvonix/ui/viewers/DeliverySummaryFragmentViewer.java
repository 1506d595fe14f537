package com.garvonix.ui.viewers;

import com.garvonix.models.RelatedUserSummary;

import java.util.List;

public interface DeliverySummaryFragmentViewer {
    void showProgressBar(boolean show);

    /**
     * Takes a string resource id for the empty message, not the text itself.
     */
    void showEmptyState(int emptyMessageResId);

    void showLists(List<RelatedUserSummary> deliveredList, List<RelatedUserSummary> pendingList);
}
