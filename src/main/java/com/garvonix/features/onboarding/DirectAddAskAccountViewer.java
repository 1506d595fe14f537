package com.garvonix.features.onboarding;

/**
 * Tracking and navigation calls the ask-account presenter makes on its screen.
 */
public interface DirectAddAskAccountViewer {

  void trackConfirm(String action);

  void goToTokenLogin(String accountMergeToken);

  void goToWelcome();
}
