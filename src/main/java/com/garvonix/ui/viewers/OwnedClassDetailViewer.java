/*
 * Declares what a settings screen for a class the user owns must do. It displays the name, school,
 * avatar, code, toggles and owners. It offers dialogs for discarding changes, changing the code,
 * giving up ownership and removing the class. It can go to add-owners, the avatar chooser, a chat
 * or the landing screen. Request failures arrive through the inherited RemindRequest listener.
 */
package com.garvonix.ui.viewers;

import android.content.Intent;
import android.net.Uri;

import com.garvonix.model.ClassMembership;
import com.garvonix.model.Organization;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.network.requests.RemindRequest;

import java.util.ArrayList;
import java.util.List;

public interface OwnedClassDetailViewer extends RemindRequest.OnResponseFailListener {
    void setClassName(String text);

    void setSchoolName(String text);

    void setAvatar(Uri uri);

    void showRelinquishOwnershipButton(boolean show);

    void showDiscardChangeDialog();

    void showProgressBar(boolean show);

    void setSaveButtonEnabled(boolean enable);

    void showClassCodeChangeDialog();

    void setClassCode(String text);

    /**
     * Sets the searchable toggle and the has-children toggle together in one call.
     */
    void setClassToggles(boolean isSearchable, boolean hasChildren);

    void showUnder13Section(boolean show);

    void showGiveUpOwnershipDialog();

    void close();

    void showSchoolContainer(boolean show);

    void showSchoolsList(ArrayList<SingleSelectionItem<Organization>> schools);

    /**
     * canAddOwners applies to the list as a whole.
     */
    void setClassOwners(List<ClassMembership> owners, boolean canAddOwners);

    void showRemoveFromListDialog(String className);

    void goToLandingAndClose();

    /**
     * numInitialOwners is the number of owners the class has when the add-owners step opens.
     */
    void goToAddOwners(long classId, int numInitialOwners);

    void showNoOwnersText();

    void openChat(Intent intent);

    /**
     * Both ids are boxed Long, so unlike the primitive classId of goToAddOwners they can hold
     * null.
     */
    void goToAvatarChooser(Long classId, Long currentAvatarId);

    void showOfflineDialog();

    /**
     * limit is the most owners a class may have.
     */
    void showAddOwnersTooltip(int limit);
}
