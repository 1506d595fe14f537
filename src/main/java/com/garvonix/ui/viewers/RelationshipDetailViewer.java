package com.garvonix.ui.viewers;

import android.content.Intent;
import androidx.annotation.NonNull;

import com.garvonix.model.Medium;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.Subscription;
import com.garvonix.network.RemindRequestException;

import java.util.List;

/**
 * Detail screen for a relationship with a related user.
 */
public interface RelationshipDetailViewer {

    void goToChat(Intent chatIntent);

    void setChatButtonDisabled();

    void showPrivateNoteSection(String existingNote);

    void goToEditNoteScreen(@NonNull  RelatedUser relatedUser);

    void setSubscriberMediums(List<Medium> subscriberMediums);

    void setSubscriberName(String displayName);

    /**
     * userName is passed along with the chat state for the failure dialog.
     */
    void showChatFailDialog(PotentialChatMemberState chatState, String userName);

    void showNoRelationshipScreen();

    /**
     * Subscriptions that point at the user. The next method covers the reverse direction.
     */
    void setClassesSubscribedToUser(List<Subscription> classesSubscribedToUser);

    /**
     * Subscriptions the user holds.
     */
    void setClassesSubscribedByUser(List<Subscription> classesSubscribedByUser);

    void hidePrivateNoteSection();

    void onNetworkError(RemindRequestException ex);

    void showUntrustedNameBanner(boolean show);
    /**
     * Receives the new first and last names.
     */
    void showRenameConfirmationDialog(String firstName, String lastName);
    /**
     * Receives the first and last names the dialog starts with.
     */
    void showRenameDialog(String firstName, String lastName);
}
