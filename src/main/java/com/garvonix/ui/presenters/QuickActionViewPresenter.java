/*
 * Turns a list of quick-action entries into row wrappers for a quick-actions view and shows either
 * those rows or an empty state. setActions maps each entry's uid to a wrapper whose click listener
 * calls back into the viewer, then redraws; the empty state's click leads to the same activity
 * creation as the create_activity action.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.model.QuickAction;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.QuickActionDataWrapper;
import com.garvonix.ui.viewers.QuickActionsViewViewer;

import java.util.ArrayList;
import java.util.List;

public class QuickActionViewPresenter extends BasePresenter<QuickActionsViewViewer> {
    /**
     * Null until setActions runs; a null or empty list makes doUpdateView show the empty state.
     */
    @Nullable private List<QuickActionDataWrapper> quickActionDataWrappers;

    public QuickActionViewPresenter() {
        super(QuickActionsViewViewer.class);
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        if (quickActionDataWrappers != null && quickActionDataWrappers.size() > 0) {
            viewer().showQuickActions(quickActionDataWrappers);
        } else {
            viewer().showEmptyState();
        }
    }

    @Override
    public void cleanup() {

    }

    public void setActions(@NonNull List<QuickAction> quickActions) {
        // Each call builds a fresh list, fully replacing any earlier actions instead of adding to
        // them.
        quickActionDataWrappers = new ArrayList<>();
        for (QuickAction quickAction : quickActions) {
            // Entries are kept in their given order and unknown uids are skipped, so
            // ["show_history", "other", "person"] yields two rows; a list of only unknown uids
            // ends up empty and shows the empty state.
            switch (quickAction.getUid()) {
                case "show_history":
                    quickActionDataWrappers.add(
                            QuickActionDataWrapper.makeShowHistory(new OnItemClickListener<Integer>() {
                                @Override
                                public void onItemClick(Integer item) {
                                    viewer().showHistory();
                                }
                            }));
                    break;
                case "add_people":
                    quickActionDataWrappers.add(
                            QuickActionDataWrapper.makeShowAddPeople(new OnItemClickListener<Integer>() {
                                @Override
                                public void onItemClick(Integer item) {
                                    viewer().addPeople();
                                }
                            })
                    );
                    break;
                case "create_group_chat":
                    quickActionDataWrappers.add(
                            QuickActionDataWrapper.makeCreateGroupChat(new OnItemClickListener<Integer>() {
                                @Override
                                public void onItemClick(Integer item) {
                                    viewer().createGroupChat();
                                }
                            })
                    );
                    break;
                case "create_activity":
                    quickActionDataWrappers.add(
                            QuickActionDataWrapper.makeCreateActivity(new OnItemClickListener<Integer>() {
                                @Override
                                public void onItemClick(Integer item) {
                                    viewer().createActivity();
                                }
                            })
                    );
                    break;
                case "vertical_divider":
                    // A divider row is given no click listener.
                    quickActionDataWrappers.add(QuickActionDataWrapper.makeDivider());
                    break;
                case "person":
                    // The entry's data is passed to the person wrapper, and the clicked
                    // RelatedUserSummary opens a one-to-one chat.
                    quickActionDataWrappers.add(QuickActionDataWrapper.makePerson(quickAction.getData(),
                            new OnItemClickListener<RelatedUserSummary>() {
                                @Override
                                public void onItemClick(RelatedUserSummary item) {
                                    viewer().createIndividualChat(item);
                                }
                            }));
                    break;
            }
        }
        // Redraws once, after the whole list is rebuilt.
        updateView();
    }

    public void onEmptyStateClicked() {
        viewer().createActivity();
    }
}
