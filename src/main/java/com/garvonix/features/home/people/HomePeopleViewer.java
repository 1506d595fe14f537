/*
 * Declares what the people presenter asks of its screen: list states, bottom sheets and dialogs,
 * navigation targets, opening chat and search controls. Extending the request fail listener lets
 * the presenter pass the viewer straight in as a request's error callback.
 */
package com.garvonix.features.home.people;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.RelatedUser;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.List;

public interface HomePeopleViewer extends RemindRequest.OnResponseFailListener {

    void displayProgress();
    void displayDataItems(List<HomePeopleDataWrapper> data);
    void displayNoSearchResults();

    void showCopyPopup();
    /**
     * isAdminPrimitive receives admin-or-owner as one flag, and the presenter never sets
     * showsDefaultRole and canAssignRole together.
     */
    void showBottomSheetForMember(ClassMembership classMembership,
            RelatedUser relatedUser,
            boolean canChatPrimitive,
            boolean canAddToPrimitive,
            boolean canUnsubscribePrimitive,
            boolean canBeOwnerPrimitive,
            boolean isBlockedPrimitive,
            boolean showMemberActions,
            boolean isAdminPrimitive,
            boolean showsDefaultRole,
            boolean canAssignRole,
            boolean canAddParent,
            boolean canAddChild);
    void showBottomSheetForSort();

    void showFilter();
    void goToPendingRequests(@NonNull String groupUuid);

    void goToDirectAdd(long id, String groupName);
    void goToInClassInstructions(long id);
    void goToShareLink(long id);

    void goToRequestQuote(long id);
    void showMakeOwnerConfirmation(ClassMembership classMembership);
    void promptToRemoveSubscriber(long userId, String groupName, String realName);
    void showBlockUserConfirmation(RelatedUser user);
    void goToRelatedUser(long remindId, String userUuid, String groupUuid);
    void goToRoleSelection(Group group, long relatedUserId);
    void showReportToRemind(String uuid, String realName);
    void showSuccessToast();
    void showReportPopup(String realName);
    void showCantChat(RelatedUser user);
    void showCopyToClass(long relatedUserId, String relatedUserName);
    void showClassLimitDialog(String errorMessage);

    void scrollToTop();

    void goToAddParent(RelatedUser relatedUser);

    void goToAddStudent(RelatedUser relatedUser);

    void openChat(Intent chatIntent);

    void setSearchableInterfaceTitle(String title);
    void setPendingRequestBanner(int requestCount, boolean shouldAnimate);

    /**
     * The presenter calls this at the start of every redraw and when a refresh has no network
     * manager.
     */
    void hidePullToRefreshSpinner();
    /**
     * numberOfResults is the number of memberships in the last loaded batch, not the number of
     * rows.
     */
    void showKeyboardMoveSearchToList(int numberOfResults);
    void showSearchIcon();
}
