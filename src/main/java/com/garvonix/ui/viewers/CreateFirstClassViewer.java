package com.garvonix.ui.viewers;

import android.net.Uri;

import com.garvonix.network.RemindRequestException;

public interface CreateFirstClassViewer {

  void onClassSubmitted();

  void goToJoinClass();

  void setClassName(String className);

  void setAvatarUri(Uri avatar);

  /**
   * The second flag tells whether the change is animated.
   */
  void showNextButton(boolean show, boolean shouldAnimate);

  void setAgeSwitchCheck(boolean checked);

  void showJoinContainer(boolean show);

  void showUnder13Switch(boolean show);

  /**
   * The flag shows or hides the subtext.
   */
  void showUnder13Subtext(boolean shouldShow);

  void showUnderageContainer(boolean show);

  void setUnder13Text(String text);

  void showNetworkError(RemindRequestException e);

  void showProgressBar(boolean show);

}
