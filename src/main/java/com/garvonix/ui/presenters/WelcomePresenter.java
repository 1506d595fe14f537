/*
 * Runs the first sign-in step: the user enters a phone number or email, the server is asked about
 * it, and the user is sent to sign-in, sign-up or a verification step. The constructor restores
 * the last login from preferences. initialize registers on the event bus, confirms an email token
 * if one was passed, loads device account emails for autocomplete and fetches experiments. Network
 * callbacks set one-shot flags and call updateView, and doUpdateView clears each flag before
 * acting on it. Google sign-in goes through a GAuthModule set by addGoogleAuthModule; bindViewer
 * asks the viewer to create it when it is absent.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.events.AutoLoginEvent;
import com.garvonix.loaders.AccountsEmailLoader;
import com.garvonix.model.AuthCredentials;
import com.garvonix.model.Profile;
import com.garvonix.model.User;
import com.garvonix.model.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.presenters.modules.GAuthModule;
import com.garvonix.ui.viewers.WelcomeViewer;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SharedPrefUtils;
import com.squareup.otto.Subscribe;

import java.util.Map;
import java.util.Set;

public class WelcomePresenter extends BasePresenter<WelcomeViewer> {

  /**
   * The trimmed text of the login field; never null, as it defaults to "" both here and when read
   * from preferences.
   */
  @NonNull
  private String login = "";
  /**
   * Set to null when the confirm request finishes, success or fail, which also stops the
   * verification toast from appearing later.
   */
  @Nullable
  private String emailToken;
  /**
   * One-shot routing flags set by the email confirmation and consumed by doUpdateView.
   */
  private boolean shouldGoToSignUp;
  private boolean shouldGoToPassword;
  private boolean loginHasFocus = false;
  /**
   * Set when an auto-login token is exchanged; doUpdateView clears it and notifies the viewer
   * once.
   */
  private boolean shouldAutoLogin = false;
  @Nullable
  GAuthModule gAuthModule;
  @Nullable
  Set<String> accountsEmail;
  AccountsEmailLoader accountsEmailLoader = new AccountsEmailLoader() {
    @Override public void onDataLoaded(Set<String> data) {
      accountsEmail = data;
      updateView();
    }
  };
  /**
   * Ensures the verification toast appears at most once per presenter.
   */
  private boolean hasShownVerificationToast;
  private boolean isGAuthAvailable;

  public WelcomePresenter(boolean gAuthAvailable, String token) {
    super(WelcomeViewer.class);
    isGAuthAvailable = gAuthAvailable;
    emailToken = token;
    // Restores the login saved under "temp_login" by onNextButtonClicked, so the field is filled
    // again.
    login = SharedPrefUtils.USER_PREFS.getString("temp_login", "");
  }

  @Override public void initialize() {
    TeacherApp.bus().register(this);
    if (!TextUtils.isEmpty(emailToken)) {
      viewer().trackConfirm("attempt");
      API.v2().user().confirmEmail(emailToken, new RemindRequest.OnResponseSuccessListener<User>() {
        @Override public void onResponseSuccess(int statusCode, User data, Bundle additionalData) {
          viewer().trackConfirm("success");
          emailToken = null;
          // A user who needs no password goes to sign-in; otherwise the current login is stored as
          // the registration email and sign-up follows.
          if (!data.getNeeds().getPassword()) {
            shouldGoToPassword = true;
          } else {
            SharedPrefUtils.USER_PREFS.putString("registration_email", login);
            shouldGoToSignUp = true;
          }
          updateView();
        }
      }, new RemindRequest.OnResponseFailListener() {
        @Override public void onResponseFail(RemindRequestException error) {
          viewer().trackConfirm("fail");
          viewer().showErrorDialog(error.getErrorMessage());
          emailToken = null;
        }
      });
    }
    accountsEmailLoader.runOneTimeOnly();
    API.getInstance().resumeMainQueue();
    API.v2().settings().getUnauthenticatedExperiments(new RemindRequest.OnResponseSuccessListener<Void>() {
      @Override public void onResponseSuccess(int statusCode, Void data, Bundle additionalData) {
        Experiment.refreshExperimentsVariants();
      }
    });
  }

  @Override public void cleanup() {
    TeacherApp.bus().unregister(this);
  }

  /**
   * After binding, the viewer is asked once to create the Google module when Google auth is
   * available, and the keyboard layout is reapplied for the current focus.
   */
  @Override public void bindViewer(@Nullable WelcomeViewer viewer) {
    super.bindViewer(viewer);
    if (isGAuthAvailable && gAuthModule == null) {
      viewer().initGoogleAuthModule();
    }
    if (isViewBound()) {
      refreshKeyboardViews();
    }
  }

  @Override protected void doUpdateView() {
    refreshNextButton(false);
    if (accountsEmail != null) {
      viewer().setAutoCompleteEmails(accountsEmail);
    }
    viewer().setLogin(login);
    if (shouldAutoLogin) {
      shouldAutoLogin = false;
      viewer().onAutoLoggedIn();
    }
    // The toast needs a bound view and a token still pending, so it shows while confirmation is in
    // flight.
    if (!hasShownVerificationToast && isViewBound() && !TextUtils.isEmpty(emailToken)) {
      hasShownVerificationToast = true;
      viewer().showCheckToast(ResUtil.getString(R.string.verifying_your_email_address));
    }
    // Sign-up takes precedence. Each flag is cleared before navigating, so a later redraw does not
    // navigate again.
    if (shouldGoToSignUp) {
      shouldGoToSignUp = false;
      viewer().goToSignupActivity();
    } else if (shouldGoToPassword) {
      shouldGoToPassword = false;
      viewer().goToSigninActivity();
    }
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onAutoLoginEventReceived(AutoLoginEvent autoLoginEvent) {
    AuthCredentials autoLoginCredential = AuthCredentials.builder().setAccessToken(autoLoginEvent.getAutoLoginToken()).build();
    API.v2().session().getToken(autoLoginCredential, new RemindRequest.OnResponseSuccessListener<UserWithToken>() {
      @Override public void onResponseSuccess(int statusCode, UserWithToken data, Bundle additionalData) {
        shouldAutoLogin = true;
        updateView();
      }
    }, new RemindRequest.OnResponseFailListener() {
      @Override public void onResponseFail(RemindRequestException error) {
        RmdLog.error("Autologin request failed with error: " + error.getErrorMessage());
      }
    });
  }

  public void onNextButtonClicked() {
    // The local copy is captured by the callbacks, so they use the login entered at click time
    // even if the field changes later.
    final String login = this.login;
    // String.matches needs the whole login to match each pattern's text, not just part of it.
    final boolean isUsingNumber = login.matches(RemindPatterns.getPhonePattern().toString());
    final boolean isUsingEmail = login.matches(RemindPatterns.getEmailPattern().toString());

    // Routing: a number that needs a password gets SMS verification; any login that needs no
    // password goes to sign-in; an email needing a password gets a verification email unless it is
    // claimable, which goes to sign-up.
    if (!isUsingNumber && !isUsingEmail) {
      viewer().showInvalidLoginError();
    } else {
      SharedPrefUtils.USER_PREFS.putString("temp_login", login);
      API.v2().profiles().getRegisteredUserIdentifier(login, new RemindRequest.OnResponseSuccessListener<Profile>() {
        @Override public void onResponseSuccess(int statusCode, Profile data, Bundle additionalData) {
          final boolean needsPassword = data.needPassword();
          if (isUsingNumber) {
            if (needsPassword) {
              sendSmsVerification(login);
            } else {
              viewer().goToSigninActivity();
            }
          } else {
            if (!needsPassword) {
              viewer().goToSigninActivity();
            } else if (!data.isClaimable()) {
              sendEmailVerification(login);
            } else {
              SharedPrefUtils.USER_PREFS.putString("registration_email", login);
              viewer().goToSignupActivity();
            }
          }
        }
      }, new RemindRequest.OnResponseFailListener() {
        @Override public void onResponseFail(RemindRequestException error) {
          // A 404 marks a new user: numbers get SMS verification and emails go straight to
          // sign-up. Any other error is shown as a network error.
          if (error.getStatusCode() == 404) {
            if (isUsingNumber) {
              sendSmsVerification(login);
            } else {
              SharedPrefUtils.USER_PREFS.putString("registration_email", login);
              viewer().goToSignupActivity();
            }
          } else {
            viewer().showNetworkError(error);
          }
        }
      });
    }
  }

  private void sendEmailVerification(String login) {
    API.v2().devices().sendVerificationEmail(login, new RemindRequest.OnResponseSuccessListener<Void>() {
      @Override public void onResponseSuccess(int statusCode, Void data, Bundle additionalData) {
        viewer().showConfirmEmailModal();
      }
    }, new RemindRequest.OnResponseFailListener() {
      @Override public void onResponseFail(RemindRequestException error) {
        viewer().showNetworkError(error);
      }
    });
  }

  /**
   * On success the number is stored under two preference keys before sign-up opens.
   */
  private void sendSmsVerification(String login) {
    API.v2().devices().postSMSVerification(login, new RemindRequest.OnResponseSuccessListener<Map>() {
      @Override public void onResponseSuccess(int statusCode, Map data, Bundle additionalData) {
        SharedPrefUtils.USER_PREFS.putString("registration_number", login);
        SharedPrefUtils.USER_PREFS.putString("user_need_verify_phone", login);
        viewer().goToSignupActivity();
      }
    }, new RemindRequest.OnResponseFailListener() {
      @Override public void onResponseFail(RemindRequestException error) {
        viewer().showNetworkError(error);
      }
    });
  }

  /**
   * Trimming keeps a login of spaces empty, so the next button stays hidden.
   */
  public void onLoginChanged(String login) {
    this.login = login.trim();
    refreshNextButton(true);
  }

  /**
   * The next button shows only when the login is non-empty and the field has focus.
   */
  private void refreshNextButton(boolean animated) {
    viewer().showNextButton(!login.isEmpty() && loginHasFocus, animated);
  }

  public void onGAuthButtonClicked() {
    if(gAuthModule != null) {
      gAuthModule.onGAuthButtonClicked();
    }
  }

  public void onGAuthPermissionGranted() {
    if(gAuthModule != null) {
      gAuthModule.onPermissionsGranted();
    }
  }

  public void onLoginFocusChange(boolean hasFocus) {
    boolean hasChanged = loginHasFocus != hasFocus;
    loginHasFocus = hasFocus;
    if (hasChanged) {
      refreshKeyboardViews();
    }
  }

  private void refreshKeyboardViews() {
    if (loginHasFocus) {
      viewer().animateViewsForKeyboardUp(isGAuthAvailable);
    } else {
      viewer().animateViewsForKeyboardDown(isGAuthAvailable);
    }
  }

  /**
   * Back first removes focus from the login field and reports the press as handled; with no focus
   * it returns false.
   */
  public boolean onBackPressed() {
    if (loginHasFocus) {
      onLoginFocusChange(false);
      return true;
    }
    return false;
  }

  /**
   * Requires addGoogleAuthModule to have run first, because the module is used without a check.
   */
  public void onGAuthTokenReceived(String token) {
    gAuthModule.onGoogleTokenReceived(token);
  }

  public void onGAuthFail(String errorMessage) {
    viewer().showErrorDialog(errorMessage);
  }

  /**
   * The listener forwards progress, errors and user creation to the viewer, and addModule attaches
   * the module to the presenter.
   */
  public void addGoogleAuthModule(@NonNull GAuthModule googleAuthModule) {
    gAuthModule = googleAuthModule;
    gAuthModule.setListener(new GAuthModule.Listener() {
      @Override public void showGAuthProgressIndicator(boolean show) {
        viewer().showGAuthProgressIndicator(show);
      }

      @Override public void showGAuthErrorDialog(int errId) {
        viewer().showGAuthErrorDialog(errId);
      }

      @Override public void onUserCreated(User user) {
        viewer().onUserReady();
      }

      @Override public void showGeneralErrorDialog(String message) {
        viewer().showErrorDialog(message);
      }
    });
    addModule(gAuthModule);
  }
}
