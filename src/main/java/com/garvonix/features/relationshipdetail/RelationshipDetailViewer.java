/*
 * Declares the calls the relationship detail presenter makes on its screen: loading state, list
 * items, name and avatar, chat and note navigation, rename dialogs, the name banner and network
 * errors.
 */
package com.garvonix.features.relationshipdetail;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.RemindRequestException;

import java.util.List;

/**
 * Contract for updating the UI
 */
public interface RelationshipDetailViewer {

    /**
     * True shows the loading view, false the content.
     */
    void showLoading(Boolean isLoading);

    void setAdapterItems(List<Item> items);

    void showError(String error);

    void setProfilePictureUrl(String url);

    void goToChat(Intent intent);

    void goToEditNoteScreen(@NonNull RelatedUser subscriber);

    void setChatButtonDisabled();

    void setSubscriberName(String subscriberName);

    void showInitialsAsAvatar(RelatedUser subscriber);

    void showActionSheet();

    void showFlagAndReportPhotoSuccess();

    /**
     * The state and first name choose and fill the message explaining why a chat cannot start.
     */
    void showChatFailDialog(PotentialChatMemberState state, String firstName);

    /**
     * Takes the first name first, as showRenameConfirmationDialog does.
     */
    void showRenameDialog(String firstName, String lastName);

    /**
     * Asks the user to confirm the new name before it is applied.
     */
    void showRenameConfirmationDialog(String firstName, String lastName);

    /**
     * True shows the banner asking whether the name is correct; false removes it.
     */
    void showUntrustedNameBanner(boolean show);

    void onNetworkError(RemindRequestException exception);
}
