/*
 * Shared lifecycle for the signup and login screens. It resolves a callback owner from the target
 * fragment or the activity, and after authentication it sends the user on to WelcomeActivity.
 * Before that, it first collects a missing birth date and then a missing parent email. Each
 * pending step sets a flag, and a later shared-preference change for the matching key clears the
 * flag and runs the redirect again, so the steps happen in order.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.view.View;

import com.garvonix.model.User;
import com.garvonix.network.API;
import com.garvonix.ui.activities.WelcomeActivity;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

/**
 * Base class for signup and login.
 */
public abstract class BaseWelcomeFragment extends GAuthFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

  public interface InitialUserAuthListener {
    public void onNewUserRequested();

    public void onReturningUserRequested();

    public void onGPlusUserCreated(User gPlusUser);
  }

  protected InitialUserAuthListener listener;
  private boolean resolvingBD = false;
  private boolean resolvingParentEmail = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A target fragment takes priority over the activity as the callback owner.
    Object target = getTargetFragment();
    if (target == null) {
      target = activity;
    }

    try {
      listener = (InitialUserAuthListener) target;
    } catch (ClassCastException e) {
      // Fails fast at attach time with a clear message, instead of a ClassCastException at some
      // later callback.
      throw new IllegalArgumentException(
          "BaseWelcomeFragment's caller "
              + target.getClass().getName()
              + " must implement callback");
    }
  }

  @Override
  public void onResume() {
    super.onResume();

      // Restarts the API's main request queue each time the screen returns to the foreground.
      API.getInstance().resumeMainQueue();

    // If we're logged in but still need a bd or parent email, resolve it now
    if (API.getAccessTokenManager().isUserAuthenticated()
        && (UserUtils.needBD() || UserUtils.needParentEmail())) {
      // Covers a user who left the app partway through and is already logged in but still owes a
      // birth date or parent email.
      redirectToFeed();
    }
  }

  @Override
  public void onDestroyView() {
    // Stops listening to the user preferences once the view goes, so preference changes no longer
    // trigger redirects for a dead view.
    SharedPrefUtils
        .USER_PREFS
        .getPrefs()
        .unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroyView();
  }

  @Override
  public void onClick(View v) {
    // To be implemented by subclasses
  }

  /**
   * Returns true only when it actually launches WelcomeActivity. The birth date step comes before
   * the parent email step, and when neither is needed but a transaction is not allowed, it returns
   * false and does nothing.
   */
  protected boolean redirectToFeed() {
    if (API.getAccessTokenManager().isUserAuthenticated()) {
      if (UserUtils.needBD()) {
        resolvingBD = true;
        requireBDPicker();
      } else if (UserUtils.needParentEmail()) {
        resolvingParentEmail = true;
        requireParentEmail();
      } else if (isTransactionSafe()) {
        Activity activity = getActivity();
        Intent loginSuccess = new Intent(
                activity,
                WelcomeActivity.class
        );

        // Forwards any "redirect_after_login" target from the current intent. The cast picks the
        // Parcelable overload of putExtra, and a missing extra is passed along as null.
        loginSuccess.putExtra(
            "redirect_after_login",
            (Parcelable) activity.getIntent().getParcelableExtra(
                "redirect_after_login")
        );

        // CLEAR_TOP reuses an existing WelcomeActivity in the task and clears the activities above
        // it; this activity is also finished explicitly.
        loginSuccess.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        );

        startActivity(loginSuccess);

        activity.finish();
        return true;
      }
    }

    return false;
  }

  @Override
  public void onSharedPreferenceChanged(
      SharedPreferences sharedPreferences,
      String key) {

    // Acts only on the key for the step being resolved, and only once that step is no longer
    // needed. The flag is cleared before redirecting, so a repeat notification does not run the
    // redirect twice.
    if (resolvingBD && "user_need_bd".equals(key) && !UserUtils.needBD()) {
      resolvingBD = false;
      redirectToFeed();
    }

    if (resolvingParentEmail
        && "user_need_parent_email".equals(key)
        && !UserUtils.needParentEmail()) {
      resolvingParentEmail = false;
      redirectToFeed();
    }
  }

  @Override
  public void onGPlusUserCreated(User gPlusUser) {
    // Forwards to the owner resolved in onAttach and drops the event when there is none.
    if (listener != null) {
      listener.onGPlusUserCreated(gPlusUser);
    }
  }

  @Override
  protected void onFormSubmitClick() {
  }

  /**
   * No submit button is supplied at this level.
   */
  @Override
  protected SubmitButton getSubmitButton() {
    return null;
  }
}
