package com.garvonix.ui.viewers;

import com.garvonix.models.RelatedUserSummary;

import java.util.List;

public interface DeliverySummaryFragmentViewer {
    void showProgressBar(boolean show);

    /**
     * Takes the summary's success count, not a message.
     */
    void showEmptyState(int successCount);

    void showLists(List<RelatedUserSummary> deliveredList, List<RelatedUserSummary> readList);
}
