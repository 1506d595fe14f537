/*
 * Lists the view operations a joined-class detail screen exposes: class name, code and owners,
 * loading and error states, leaving the class, and announcement history.
 */
package com.garvonix.features.classdetail;

import com.garvonix.models.Group;
import com.garvonix.network.RemindRequestException;

public interface JoinedClassDetailViewer {

  void showLeaveButton(boolean shouldShow);

  void setClassName(String className);

  void setClassCode(String classCode);

  void setOwnersName(String ownersNames);

  void showNetworkError(RemindRequestException error);

  void showProgressBar(boolean shouldShow);

  void goBackToLanding();

  void showLeaveConfirmationDialog(String groupName);

  void showAnnouncementHistory(Group group);
}
