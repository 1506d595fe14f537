/*
 * Declares what a quick-actions view must do: show its action list or an empty state, add a
 * spacer, and start an individual chat, a group chat, adding people, activity creation or history.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.recyclerviews.wrappers.QuickActionDataWrapper;

import java.util.List;

public interface QuickActionsViewViewer {
    void showEmptyState();

    void createIndividualChat(RelatedUserSummary relatedUserSummary);

    void showQuickActions(List<QuickActionDataWrapper> dataWrapperList);

    void addPeople();

    void createGroupChat();

    void addSpacer();

    void createActivity();

    void showHistory();
}
