/*
 * Holds the confirmation token for the ask-account screen and turns the user's answers into
 * navigation. Yes goes straight to token login. No posts an email confirmation with the token,
 * records the outcome, and moves to the welcome screen whether the request succeeds or fails.
 */
package com.garvonix.features.onboarding;

import com.garvonix.arch.BasePresenter;
import com.garvonix.network.V2;

public class DirectAddAskAccountPresenter extends BasePresenter<DirectAddAskAccountViewer> {

  public final String token;
  /**
   * True while a confirmation request is in flight, so repeated taps on no are still tracked as
   * attempts but send no second request.
   */
  public boolean requestOut;

  public DirectAddAskAccountPresenter(String accountMergeToken) {
    super(DirectAddAskAccountViewer.class);
    this.token = accountMergeToken;
  }

  @Override
  public void initialize() {

  }

  @Override
  public void doUpdateView() {

  }

  @Override
  public void cleanup() {

  }

  public void onYesClicked() {
    viewer().goToTokenLogin(token);
  }

  public void onNoClicked() {
    viewer().trackConfirm("attempt");

    if (requestOut) {
      return;
    }

    requestOut = true;

    V2.getInstance().users().confirmEmail(token, (code, data, meta) -> {
      requestOut = false;

      // whether or not it was successful, we continue to welcome
      viewer().trackConfirm("success");
      viewer().goToWelcome();

      updateView();
    }, e -> {
      requestOut = false;

      viewer().trackConfirm("fail");

      // whether or not it was successful, we continue to welcome
      viewer().goToWelcome();
    });

  }


}
