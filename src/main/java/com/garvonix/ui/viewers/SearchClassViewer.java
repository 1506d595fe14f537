/*
 * Declares what a class search screen must do. It lists public groups, shows progress, the done
 * button and the teacher name, confirms unsubscribing and refreshes one group's state. It also
 * reports a user, shows network or rate-limit errors, and closes with or without a group id.
 */
package com.garvonix.ui.viewers;

import com.garvonix.models.OrganizationMember;
import com.garvonix.model.PublicGroup;
import com.garvonix.network.RemindRequestException;

import java.util.List;

public interface SearchClassViewer {
    void displayNetworkError(RemindRequestException ex);

    void displayClasses(List<PublicGroup> publicGroups);

    void displayProgressBar(boolean show);

    void showDoneButton(boolean show);

    void close();

    void closeWithGroupId(Long groupId);

    void displayUnsubscribeConfirmationDialog(PublicGroup publicGroup);

    void refreshGroupState(PublicGroup publicGroup);

    void displayTeacherName(String teacherName);

    void goToReport(final OrganizationMember user);

    void displayRateLimitDialog();
}
