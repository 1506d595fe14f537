package com.garvonix.ui.viewers;

import android.net.Uri;

import com.garvonix.network.RemindRequestException;

public interface CreateFirstClassViewer {

  void onClassSubmitted();

  void goToJoinClass();

  void setClassName(String className);

  void setAvatarUri(Uri avatar);

  /**
   * The second flag tells whether the class name field has text.
   */
  void showNextButton(boolean show, boolean contains_text);

  void setAgeSwitchCheck(boolean checked);

  void showJoinContainer(boolean show);

  void showUnder13Switch(boolean show);

  /**
   * The subtext varies with whether the under-13 setting is optional.
   */
  void showUnder13Subtext(boolean isOptional);

  void showUnderageContainer(boolean show);

  void setUnder13Text(String mClassName);

  void showNetworkError(RemindRequestException e);

  void showProgressBar(boolean show);

}
