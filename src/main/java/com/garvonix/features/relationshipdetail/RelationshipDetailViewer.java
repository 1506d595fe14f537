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
     * True shows the loading view, false the content. A null value is not accepted.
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

    void showChatFailDialog(PotentialChatMemberState state, String firstName);

    /**
     * Takes the last name first, unlike showRenameConfirmationDialog, which takes the first name
     * first.
     */
    void showRenameDialog(String lastName, String firstName);

    void showRenameConfirmationDialog(String firstName, String lastName);

    void showUntrustedNameBanner(boolean show);

    void onNetworkError(RemindRequestException exception);
}
