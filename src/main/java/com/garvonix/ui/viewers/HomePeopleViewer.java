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
     * Each flag controls one option in the sheet. The final modifiers bind no implementation,
     * because Java does not carry them into overriding methods.
     */
    void showBottomSheetForMember(final ClassMembership classMembership, final RelatedUser relatedUser,
                                  boolean withChat, boolean withCopy, boolean withRemove,
                                  boolean canBecomeOwner, boolean withBlock, boolean withReport, boolean withProfile,
                                  boolean withAssignRole, boolean withChangeRole, boolean withAddParent,
                                  boolean withAddChild);

    void displayDataItems(List<HomePeopleDataWrapper> itemDataWrappers);

    void displayNoSearchResults();

    void displayNuxEmptyState(String nuxText, @NonNull String cta);

    void showFilter();

    void openChat(Intent createIntent);

    void showCantChat(RelatedUser relatedUser);

    /**
     * The related user id, the class name and the subscriber name are passed separately, so the
     * implementation needs no lookup to build the prompt.
     */
    void promptToRemoveSubscriber(long relatedUserId, String className, String subscriberName);

    void showReportPopup(String reportMessage);

    void showBlockUserConfirmation(RelatedUser relatedUser);

    void showCopyPopup();

    void showMakeOwnerConfirmation(final ClassMembership classMembership);

    /**
     * itemCount is the number of list items at the time of the call.
     */
    void showKeyboardMoveSearchToList(int itemCount);

    void goToRequestQuote(long organizationId);

    void showReportToRemind(ClassMembership classMembership);

    void goToShareLink(long groupId);

    void goToDirectAdd(long groupId, String className);

    void goToInClassInstructions(long groupId);

    void showCopyToClass(long relatedUserId, String copyingUserName);

    void showClassLimitDialog(String message);

    void showSuccessToast();

    void showJoinClass();

    /**
     * relatedUserId is passed together with groupId and groupName for role selection.
     */
    void goToRoleSelection(long groupId, String groupName, long relatedUserId);

    void goToRelatedUser(long relatedUserId);

    void goToAddParent(RelatedUser relatedUser);

    void goToAddStudent(RelatedUser relatedUser);
}
