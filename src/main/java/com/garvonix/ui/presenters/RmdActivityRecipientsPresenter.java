/*
 * Loads the recipients of one activity that match an attendance filter, then shows them under a
 * title chosen from that filter, or shows an empty-state message. The constructor builds a loader
 * whose callback stores the list and asks for a redraw. initialize starts the loader and cleanup
 * unregisters it. The event handlers mostly pass the chosen recipient or user through to the
 * viewer for options, profile navigation, confirmation dialogs and reporting. Confirming a block
 * sends a relationship patch that marks the user as blocked.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.RmdActivityRecipientsLoader;
import com.garvonix.models.RelatedUser;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.RmdActivityRecipient;
import com.garvonix.network.API;
import com.garvonix.shared.models.Relationship;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.viewers.RmdActivityRecipientsViewer;
import com.garvonix.utils.ResUtil;

import java.util.List;

/**
 * Presents a list of recipients associated with a given respond filter (Going, Maybe, No, Pending).
 */
public class RmdActivityRecipientsPresenter extends BasePresenter<RmdActivityRecipientsViewer> {

    @NonNull
    private final RmdActivityRecipientsLoader responsesLoader;

    /**
     * Stays null until the loader callback runs; doUpdateView treats null the same as an empty
     * list.
     */
    @Nullable
    private List<RmdActivityRecipient> rmdActivityResponses;

    @NonNull
    private final String attendanceFilter;

    public RmdActivityRecipientsPresenter(@NonNull final String rmdActivityUuid,
                                          @NonNull final String attendanceFilter) {
        super(RmdActivityRecipientsViewer.class);
        this.attendanceFilter = attendanceFilter;
        responsesLoader = Loaders.make().rmdActivityRecipientsLoader(rmdActivityUuid, attendanceFilter,
                new CallBack<List<RmdActivityRecipient>>() {
                    @Override
                    public void onDataLoaded(@NonNull final List<RmdActivityRecipient> data) {
                        // Each delivery replaces the whole list rather than merging it, then
                        // triggers a full redraw.
                        rmdActivityResponses = data;
                        updateView();
                    }
                });
    }

    @Override
    public void initialize() {
        responsesLoader.start();
    }

    @Override
    protected void doUpdateView() {
        // Only the four handled filter strings produce a title; for example "maybe" gives the
        // maybe string, while any other value leaves the title null when it is handed to the
        // viewer.
        String actionBarTitle = null;
        switch (attendanceFilter) {
            case "yes":
                actionBarTitle = ResUtil.getString(R.string.rsvp_going);
                break;
            case "maybe":
                actionBarTitle = ResUtil.getString(R.string.rsvp_maybe);
                break;
            case "no":
                actionBarTitle = ResUtil.getString(R.string.rsvp_not_going);
                break;
            case "pending":
                actionBarTitle = ResUtil.getString(R.string.rsvp_not_yet_responded);
                break;
        }

        viewer().setActionBarTitle(actionBarTitle);

        // A list that has not loaded yet and a list that loaded empty both fall through to the
        // empty-state message.
        if (rmdActivityResponses != null &&
                rmdActivityResponses.size() > 0) {
            viewer().showRecipientsList(rmdActivityResponses);
        } else {
            viewer().showEmptyState(ResUtil.getString(R.string.nobody_yet_responded));
        }
    }

    @Override
    public void cleanup() {
        // Pairs with start() in initialize on the same loader built in the constructor.
        responsesLoader.unregister();
    }

    //region Events -----------------------------------------------------------------------------------


    public void onRecipientClicked(RmdActivityRecipient recipient) {
        viewer().showRecipientOptions(recipient);
    }

    public void onViewProfileClicked(RelatedUserSummary user) {
        viewer().goToUserProfile(user.getId());
    }

    public void onRemoveFromActivityClicked(RelatedUserSummary user) {
        // The message is built by formatting the user's name into the string resource, and the id
        // is passed alongside it.
        viewer().showRemoveConfirmationDialog(
                user.getId(),
                ResUtil.getString(R.string.are_you_sure_you_want_to_remove_from_this_chat,
                        user.getName()));
    }

    public void onRemoveFromActivityConfirmed(long userId) {

    }

    public void onAddBackToChatClicked(RelatedUserSummary user) {

    }

    public void onBlockUserClicked(RelatedUserSummary user) {
        viewer().showBlockConfirmationDialog(user.getId(), user.getName());
    }

    public void onBlockUserConfirmed(long userId) {
        // Only the blocked flag is set on this RelatedUser before it is wrapped in a Relationship
        // and patched for userId. Both listeners are null, so neither success nor failure reaches
        // the viewer.
        RelatedUser relatedUser = new RelatedUser();
        relatedUser.setBlocked(true);
        Relationship relationship = new Relationship(relatedUser);
        API.v2().relationship().patchRelationship(userId, relationship, null, null);
    }

    public void onUnblockUserClicked(RelatedUserSummary user) {

    }

    public void onReportUserClicked(RelatedUserSummary user) {
        viewer().goToReportUserScreen(user);
    }

    public void  onUserReported(ReportToRemindActivity.ReportData reportData, boolean sent, String messageToDisplay) {

    }

    //endregion ---------------------------------------------------------------------------------------
}
