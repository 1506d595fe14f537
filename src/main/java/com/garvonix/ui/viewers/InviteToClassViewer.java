/*
 * Declares what a screen for inviting someone to a class must do: list groups to pick from,
 * confirm the chosen group, show a confirmation or a multiple-contacts dialog built from the
 * extras, and close with an invitation. Request failures arrive through the inherited
 * RemindRequest listener.
 */
package com.garvonix.ui.viewers;

import android.os.Bundle;

import com.garvonix.model.Group;
import com.garvonix.model.Invitation;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;

public interface InviteToClassViewer extends RemindRequest.OnResponseFailListener {

    void close(final Invitation invitation);

    void showGroupsList(final List<Group> groups);

    void showInviteConfirmation(final Group selectedGroup);

    /**
     * groupName, customInviteeName and contactInfo are passed as strings, next to the raw extras.
     */
    void displayConfirmationDialog(Bundle extras,
                                   String groupName, String customInviteeName, String contactInfo);

    void displayMultipleContactsDialog(Bundle extras);
}
