/*
 * Shows the relationship between the current user and one subscriber, loaded by id, and lets the
 * user chat, edit the private note, or fix a name marked as untrusted. The loaded Relationship is
 * the single source for doUpdateView; edits change it locally, redraw, and send a patch whose
 * response replaces it. Renaming runs in steps: onUntrustedNameClicked opens the rename dialog,
 * onRenameDone stores pending names and asks for confirmation, then onRenameConfirmed applies
 * them, or onRenameConfirmationCancelled reopens the dialog with them.
 */
package com.garvonix.ui.presenters;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.Relationship;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.RelationshipDetailViewer;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.UserUtils;

public class RelationshipDetailPresenter extends BasePresenter<RelationshipDetailViewer> {
    private final long subscriberId;
    @Nullable private Relationship relationship;
    /**
     * Names held between the rename dialog and its confirmation; cleared on confirm or cancel.
     */
    @Nullable private String pendingFirstName;
    @Nullable private String pendingLastName;

    public RelationshipDetailPresenter(long subscriberId) {
        super(RelationshipDetailViewer.class);
        this.subscriberId = subscriberId;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void initialize() {
        loadRelationship(subscriberId);
    }

    @Override
    protected void doUpdateView() {
        // Nothing is drawn until a relationship arrives, so a failed or empty load leaves the
        // screen blank apart from the network error.
        if (relationship != null) {
            final RelatedUser relatedUser = relationship.getRelatedUser();
            viewer().setSubscriberName(relatedUser.getName());

            // Full details are shown only when the current user or the related user is a teacher;
            // any other pair gets the no-relationship screen.
            if (UserUtils.getUserRole() == UserRole.TEACHER || relatedUser.getRole() == UserRole.TEACHER) {
                viewer().setSubscriberMediums(relatedUser.getMediums());

                // The chat button is only disabled here, never re-enabled, and only in the teacher
                // branch.
                if(relationship.getRelatedUser().getPotentialChatMemberState() != PotentialChatMemberState.OK) {
                    viewer().setChatButtonDisabled();
                }
                if (relatedUser.isNotable()) {
                    viewer().showPrivateNoteSection(relatedUser.getNote());
                } else {
                    viewer().hidePrivateNoteSection();
                }

                viewer().setClassesSubscribedByUser(relationship.getSubscriptions());
                viewer().setClassesSubscribedToUser(relationship.getSubscriptionToUser());
                viewer().showUntrustedNameBanner(relatedUser.isUntrustedNamePrimitive());
            } else {
                viewer().showNoRelationshipScreen();
            }
        }
    }

    public void onNewChatClicked() {
        if(relationship != null) {
            final RelatedUser user = relationship.getRelatedUser();
            // getChatIntent reports in its return value whether a chat is possible; the intent
            // arrives through the callback, and a false result shows a failure dialog explaining
            // the member's state instead.
            boolean canChat = ChatUtils.getChatIntent(user, -1L, new ChatUtils.ChatIntentCallback() {
                @Override public void onChatIntentReady(@NonNull Intent intent) {
                    viewer().goToChat(intent);
                }
            });

            if(!canChat) {
                viewer().showChatFailDialog(relationship.getRelatedUser().getPotentialChatMemberState(), user.getName());
            }
        }
    }

    public void onEditNoteClicked() {
        if (relationship != null ) {
            viewer().goToEditNoteScreen(relationship.getRelatedUser());
        }
    }

    public void onUntrustedNameClicked() {
        if (relationship != null ) {
            final RelatedUser relatedUser = relationship.getRelatedUser();
            viewer().showRenameDialog(relatedUser.getFirstName(), relatedUser.getLastName());
        }
    }

    public void onTrustedNameClicked() {
        if (relationship != null ) {
            final RelatedUser currentSubscriber = relationship.getRelatedUser();
            // The local flag is cleared at once, while the patch carries only the user id and the
            // cleared flag so no other field is sent.
            currentSubscriber.setUntrustedName(false);

            RelatedUser toUpdate = new RelatedUser();
            toUpdate.setId(currentSubscriber.getId());
            toUpdate.setUntrustedName(false);

            // This local variable hides the field; the field is only replaced when the patch
            // response arrives.
            Relationship relationship = new Relationship();
            relationship.setRelatedUser(toUpdate);
            patchRelationship(currentSubscriber.getId(), relationship);
        }
    }

    public void onRenameCancelled() {
        pendingFirstName = null;
        pendingLastName = null;
    }

    /**
     * The names are not applied yet; they wait for confirmation so they can be restored if
     * confirmation is cancelled.
     */
    public void onRenameDone(String firstName, String lastName) {
        pendingFirstName = firstName;
        pendingLastName = lastName;
        viewer().showRenameConfirmationDialog(firstName, lastName);
    }

    public void onRenameConfirmed() {
        // The rename is applied to the loaded user and redrawn before the server answers, then
        // sent by patch.
        if (relationship != null ) {
            final Relationship newRelationship = new Relationship();
            final RelatedUser relatedUser = relationship.getRelatedUser();
            relatedUser.setFirstName(pendingFirstName);
            relatedUser.setLastName(pendingLastName);
            // The display name is the two parts joined by a space, e.g. "Ana" and "Lee" become
            // "Ana Lee".
            relatedUser.setName(pendingFirstName + " " + pendingLastName);
            relatedUser.setUntrustedName(false);
            newRelationship.setRelatedUser(relatedUser);
            // Pending names are cleared before the patch, so a later confirmation cancel would
            // reopen the dialog empty.
            pendingFirstName = null;
            pendingLastName = null;
            updateView();

            patchRelationship(relatedUser.getId(), newRelationship);
        }
    }

    public void onRenameConfirmationCancelled() {
        // Reopens the rename dialog prefilled with the names the user just typed.
        viewer().showRenameDialog(pendingFirstName, pendingLastName);
    }

    private void loadRelationship(long subscriberId) {
        API.v2().relationship().getRelationship(subscriberId, new RemindRequest.OnResponseSuccessListener<Relationship>() {
            @Override public void onResponseSuccess(int statusCode, Relationship response, Bundle additionalData) {
                // A null body is ignored, leaving any earlier relationship in place.
                if (response != null) {
                    relationship = response;
                    updateView();
                }
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override public void onResponseFail(RemindRequestException error) {
                viewer().onNetworkError(error);
            }
        });
    }

    private void patchRelationship(long userId, Relationship relationship) {
        API.v2().relationship().patchRelationship(userId, relationship, new RemindRequest.OnResponseSuccessListener<Relationship>() {
            @Override public void onResponseSuccess(int statusCode, Relationship response, Bundle additionalData) {
                // The server's version replaces the local one, so local changes made before the
                // patch are overwritten by the response.
                RelationshipDetailPresenter.this.relationship = response;
                updateView();
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override public void onResponseFail(RemindRequestException error) {
                viewer().onNetworkError(error);
            }
        });
    }

    /**
     * Updates only the local copy and redraws; no request is sent from here.
     */
    public void onPrivateNoteChanged(String privateNote) {
        if (relationship != null) {
            relationship.getRelatedUser().setNote(privateNote);
            updateView();
        }
    }
}
