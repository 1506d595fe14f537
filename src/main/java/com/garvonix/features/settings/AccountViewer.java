/*
 * Declares the view side of an account screen. It covers time-range dialogs, parent and child
 * relation lists with pending entries, and joined and owned group lists. It also covers navigation
 * to classes, profiles, chat, settings and editing, and profile fields such as name, avatar, grade
 * and office hours.
 */
package com.garvonix.features.settings;

import android.content.Intent;
import androidx.annotation.Nullable;

import com.garvonix.model.Group;
import com.garvonix.model.RelatedUser;
import com.garvonix.ui.recyclerviews.wrappers.AccountGroupDataWrapper;

import java.util.List;
import java.util.Set;

public interface AccountViewer {
    /**
     * Both time dialogs receive the same pair of bounds in seconds, whichever end is being edited.
     */
    void showEndTimeDialog(long startTimeInSeconds, long endTimeInSeconds);

    void showStartTimeDialog(long startTimeInSeconds, long endTimeInSeconds);

    /**
     * Current and pending relations arrive as separate lists. showAddRow is passed alongside
     * each list.
     */
    void showParents(List<RelatedUser> parents, List<RelatedUser> pendingParents, boolean showAddRow);

    void showChildren(List<RelatedUser> children, List<RelatedUser> pendingChildren, boolean showAddRow);

    /**
     * The list may be null, and loaded is passed as a separate flag. setOwnedGroups follows the
     * same shape.
     */
    void setJoinedGroups(@Nullable List<AccountGroupDataWrapper> classes, boolean loaded);

    void setOwnedGroups(@Nullable List<AccountGroupDataWrapper> groups, boolean loaded);

    void goToCreateClass();

    void goToSettings();

    void goToEdit();

    void showAddParentFor(long userId);

    void showAddChildFor(long userId);

    void onParentOptionsClicked(RelatedUser parent);

    void onChildOptionsClicked(RelatedUser child);

    void confirmRemoveParent(RelatedUser parent);

    void confirmRemoveChild(RelatedUser child);

    void goToClassDetail(Group group);

    void goToProfile(RelatedUser user);

    /**
     * Receives a ready-built Intent, so the caller decides which chat to open.
     */
    void goToChat(Intent intent);

    void goToJoinClass();

    void showCantChat(RelatedUser userToChat);

    void setName(String userName);

    void setAvatar(String initials);

    void showError(String errorMessage);

    void showOfficeHoursSection(boolean shouldShow);

    /**
     * Days arrive as a set of integers, and the times as display strings rather than the seconds
     * used by the dialogs.
     */
    void showOfficeHours(Set<Integer> officeHoursDays, String startTime, String endTime, boolean officeHoursEnabled);

    void showSubtextsIfNotNull(String first, String second, String third);

    void showUserGrade(String gradeLabel);

    void hideUserGrade();

    void showPromptForGrade(String promptText);

    void promptForBulkUpdate();

    void goBack();

    /**
     * dayClicked is a boxed Integer, so implementations may receive null.
     */
    void showEnableTwoWayFlowPrompt(Integer dayClicked);
}
