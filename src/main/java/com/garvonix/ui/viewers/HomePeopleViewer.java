package com.garvonix.ui.viewers;

import android.content.Intent;
import androidx.annotation.NonNull;

import com.garvonix.model.ClassMembership;
import com.garvonix.model.RelatedUser;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.recyclerviews.wrappers.HomePeopleDataWrapper;

import java.util.List;

/**
 * Also extends RemindRequest.OnResponseFailListener, so every implementer must handle failed
 * requests as well as the actions below.
 */
public interface HomePeopleViewer extends RemindRequest.OnResponseFailListener {

    void scrollToTop();

    void setSearchableInterfaceTitle(String title);

    void displayProgress();

    void hidePullToRefreshSpinner();

    void showSearchIcon(boolean showIcon);

    void showBottomSheetForSort();

    /**
     * Each flag controls one option in the sheet. enableReportOrBlock is a separate flag from
     * enableReport and enableBlock. The final modifiers bind no implementation, because Java does
     * not carry them into overriding methods.
     */
    void showBottomSheetForMember(final ClassMembership classMembership, final RelatedUser relatedUser,
                                  boolean enableChat, boolean enableRemoveOwner, boolean enableMakeOwner,
                                  boolean enableReport, boolean enableBlock, boolean enableEdit, boolean enableCopy,
                                  boolean enableMove, boolean enableShare, boolean enableViewDetails,
                                  boolean enableReportOrBlock);

    void displayDataItems(List<HomePeopleDataWrapper> itemDataWrappers);

    void displayNoSearchResults();

    void displayNuxEmptyState(String title, @NonNull String infoText);

    void showFilter();

    void openChat(Intent createIntent);

    void showCantChat(RelatedUser relatedUser);

    /**
     * The subscription id, the name and the user gid are passed separately, so the implementation
     * needs no lookup to build the prompt.
     */
    void promptToRemoveSubscriber(long groupSubscriptionId, String fullName, String userGid);

    void showReportPopup(String resourceType);

    void showBlockUserConfirmation(RelatedUser relatedUser);

    void showCopyPopup();

    void showMakeOwnerConfirmation(final ClassMembership classMembership);

    /**
     * itemCount is the number of list items at the time of the call.
     */
    void showKeyboardMoveSearchToList(int itemCount);

    void goToRequestQuote(long groupId);

    void showReportToRemind(ClassMembership classMembership);

    void goToShareLink(long groupId);

    void goToDirectAdd(long groupId, String className);

    void goToInClassInstructions(long groupId);

    void showCopyToClass(long groupId, String groupName);

    void showClassLimitDialog(String message);

    void showSuccessToast();

    void showJoinClass();

    /**
     * subscriptionId is passed together with organizationId and email for role selection.
     */
    void goToRoleSelection(long organizationId, String email, long subscriptionId);

    void goToRelatedUser(long relatedUserId);

    void goToAddParent(RelatedUser relatedUser);

    void goToAddStudent(RelatedUser relatedUser);
}
