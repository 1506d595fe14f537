/*
 * Declares what a screen for a class the user has joined must do: fill in its name, code and
 * owners, offer leaving behind a confirmation dialog, show progress and network errors, and return
 * to the landing screen.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.Group;
import com.garvonix.network.RemindRequestException;

public interface JoinedClassDetailViewer {

    /**
     * Takes the class name for the dialog text.
     */
    void showLeaveConfirmationDialog(String className);

    void goBackToLanding();

    void showNetworkError(RemindRequestException ex);

    void showLeaveButton(boolean show);

    void showProgressBar(boolean show);

    void setOwnersName(String ownersNames);

    void setClassName(String className);

    void setClassCode(String classCode);

    void showAnnouncementHistory(Group group);
}
