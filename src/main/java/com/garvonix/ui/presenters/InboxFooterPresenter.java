/*
 * Picks the chat footer text by user type and opens chat settings from its link.
 */
package com.garvonix.ui.presenters;

import com.garvonix.arch.BasePresenter;
import com.garvonix.ui.viewers.ChatFooterViewer;
import com.garvonix.users.UserWrapper;

public class InboxFooterPresenter extends BasePresenter<ChatFooterViewer> {

  public InboxFooterPresenter() {
    super(ChatFooterViewer.class);
  }

  @Override
  public void doUpdateView() {
    // The order of checks matters: a teacher gets the teacher text before the age check runs. Any
    // other user who is not 13 or older gets the under-13 text.
    if (UserWrapper.getInstance().isTeacher()) {
      viewer().showTeacherText();
    } else if (!UserWrapper.getInstance().isUser13YearsOld()) {
      viewer().showUnder13Text();
    } else {
      viewer().showParticipantText();
    }
  }

  @Override
  public void initialize() {
    // no-op
  }

  @Override
  public void cleanup() {
    // no-op
  }

  public void onSettingsLinkClicked() {
    viewer().showChatSettings();
  }
}
