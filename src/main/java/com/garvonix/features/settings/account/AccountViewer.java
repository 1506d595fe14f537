/*
 * Declares the screen operations that AccountPresenter calls: navigation, header text and avatar,
 * group and family lists, grade display, removal confirmations, and the office-hours prompts
 * forwarded from the module's listener.
 */
package com.garvonix.features.settings.account;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.garvonix.models.Group;
import com.garvonix.models.RelatedUser;
import com.garvonix.ui.recyclerviews.wrappers.AccountGroupDataWrapper;

import java.util.List;
import java.util.Set;

public interface AccountViewer {
    void goToSettings();

    void goToEdit();

    void goBack();

    /**
     * The presenter passes null for each slot beyond the subtexts it has, so null slots are
     * expected to stay hidden.
     */
    void showSubtextsIfNotNull(
            @Nullable String affiliation1,
            @Nullable String affiliation2,
            @Nullable String affiliation3);

    void setName(String name);

    void setAvatar(String initials, String avatarUrl);

    /**
     * loaded is false while the presenter has no list yet, which lets the screen tell loading
     * apart from an empty list.
     */
    void setOwnedGroups(@Nullable List<AccountGroupDataWrapper> ownedGroups, boolean loaded);

    void setJoinedGroups(@Nullable List<AccountGroupDataWrapper> joinedGroups, boolean loaded);

    void goToClassDetail(Group group);

    void goToCreateClass();

    void goToJoinClass();

    void onParentOptionsClicked(RelatedUser relatedUser);

    void onChildOptionsClicked(RelatedUser relatedUser);

    void goToChat(Intent chatIntent);

    void goToProfile(RelatedUser relatedUser);

    void confirmRemoveChild(RelatedUser relatedUser);

    /**
     * canAdd reflects the ADD_CHILD permission and is false whenever the family section is hidden.
     */
    void showChildren(List<RelatedUser> children, List<RelatedUser> pendingChildren, boolean canAdd);

    /**
     * canAdd reflects the ADD_PARENT permission and is false whenever the family section is
     * hidden.
     */
    void showParents(List<RelatedUser> parent, List<RelatedUser> pendingParents, boolean canAdd);

    void confirmRemoveParent(RelatedUser relatedUser);

    /**
     * Both add dialogs receive the signed-in user's id from UserWrapper.
     */
    void showAddChildFor(long userId);

    void showAddParentFor(long userId);

    void showCantChat(RelatedUser relatedUser);

    // Office Hours
    void showOfficeHours(Set<Integer> schoolDays, String startTime, String endTime, boolean officeHoursOn);

    void showOfficeHoursSection(boolean show);

    void promptForBulkUpdate();

    void showEnableTwoWayFlowPrompt(Integer dayClicked);

    /**
     * Also receives the profile-saved confirmation, not only errors.
     */
    void showError(String text);

    void showStartTimeDialog(long startTimeSeconds, long endTimeSeconds);

    void showEndTimeDialog(long startTimeSeconds, long endTimeSeconds);

    void showPromptForGrade(String label);

    void showUserGrade(String gradeLevelLabel);

    void hideUserGrade();
}
