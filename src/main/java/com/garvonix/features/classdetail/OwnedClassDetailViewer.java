/*
 * Declares the screen operations that OwnedClassDetailPresenter calls to render class details,
 * show dialogs and navigate. Because the interface extends OnResponseFailListener, the presenter
 * can forward request failures with viewer().onResponseFail.
 */
package com.garvonix.features.classdetail;

import android.net.Uri;

import com.garvonix.models.ClassMembership;
import com.garvonix.models.Organization;
import com.garvonix.models.RelatedUser;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.ArrayList;
import java.util.List;

public interface OwnedClassDetailViewer extends RemindRequest.OnResponseFailListener {
    void close();

    void goToLandingAndClose();

    /**
     * size is the current owner count, taken from the presenter's owners list.
     */
    void goToAddOwners(long groupId, int size);

    void showAddOwnersTooltip(int limit);

    void showNoOwnersText();

    void setClassName(String text);

    void setSchoolName(String text);

    void setClassCode(String code);

    /**
     * canAddOwners is false when the owner limit is reached or no candidate can become an owner.
     */
    void setClassOwners(List<ClassMembership> classMembership, boolean canAddOwners);

    void setAvatar(Uri uri);

    /**
     * hasChild is the effective value, meaning the staged choice if there is one and otherwise the
     * server's value.
     */
    void setClassToggles(boolean isSearchable, boolean hasChild);

    void setSaveButtonEnabled(boolean enabled);

    void showRelinquishOwnershipButton(boolean canRelinquishOwnership);

    void showOfflineDialog();

    void showClassCodeChangeDialog();

    void showDiscardChangeDialog();

    void showProgressBar(boolean visible);

    void showGiveUpOwnershipDialog();

    /**
     * avatarId is 0 when the class has no avatar.
     */
    void goToAvatarChooser(Long groupId, Long avatarId);

    void openChatWithGroupOwner(RelatedUser relatedUser, long groupId);

    void showSchoolContainer(boolean visible);

    void showUnder13Section(boolean visible);

    void showSchoolsList(ArrayList<SingleSelectionItem<Organization>> list);

    void showClassLimitBanner(Boolean hasLimitedSendingFunctionality);

    void showRemoveFromListDialog(String name);
}
