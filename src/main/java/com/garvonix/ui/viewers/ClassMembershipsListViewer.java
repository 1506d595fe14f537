/*
 * Commands for a class members screen: progress, the member list with a pending count, empty and
 * no-result states, bottom sheets for a member or for sort, confirmations and popups, search
 * moving between list and toolbar, and navigation to chat, profiles, add-people and copy-to-class.
 */
package com.garvonix.ui.viewers;

import android.content.Intent;

import com.garvonix.model.ClassMembership;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;

public interface ClassMembershipsListViewer extends RemindRequest.OnResponseFailListener {
    void displayProgress();
    /**
     * Five flags, one for each action the member sheet can show.
     */
    void showBottomSheetForMember(ClassMembership member, boolean showStartChat, boolean showCopyToClass, boolean showRemoveSubscriber, boolean showMakeOwner, boolean showReport);
    void promptToRemoveSubscriber(long subscriberUserId, String className, String subscriberName);
    void showMakeOwnerConfirmation(ClassMembership member);
    void showBottomSheetForSort();
    void displayFabEmptyState(boolean needToHide);
    void displaySubscribers(List<ClassMembership> classMemberships, int pendingCount);
    void displayNoSearchResults();
    void hideKeyboardMoveSearchToToolbar();
    void showKeyboardMoveSearchToList();
    void showReportPopup(String reportMessage);
    void showCopyPopup();
    void goToRelatedUser(long userId);
    void openChat(Intent previewIntent);
    void showReportToRemind(ClassMembership classMembership);
    void showStartChatError(String message);
    void showClassLimitDialog(String alertMessage);
    void showAddPeopleScreen(long groupId);
    void showCopyToClass(long userId, String userName);
    void showTooltip(boolean isDismissed);
    void setStandaloneActivityTitle(String memberName);
}
