/*
 * Shows a yes/no screen that asks whether the user already has an account, and passes both answers
 * to a presenter built from a confirmation token in the fragment arguments. The static getIntent
 * packs the token into the arguments and launches the fragment inside a shell activity that does
 * not require sign-in. Yes leads to the token login screen, while no goes through the presenter's
 * email confirmation and then to the welcome screen. Both navigation methods return early when
 * isTransactionSafe reports false.
 */
package com.garvonix.features.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.features.welcome.WelcomeActivity;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.activities.UserEntryActivity;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class DirectAddAskAccountFragment extends BaseMvpFragment<DirectAddAskAccountPresenter>
  implements DirectAddAskAccountViewer {

  public static final String DIRECT_ADD_ASK_ALREADY_HAVE_ACCOUNT =
    "direct_add_ask_already_have_account_arg";

  public EnhancedTextView h1;
  public EnhancedButton yesButton;
  public EnhancedButton noButton;


  /**
   * The token is stored under DIRECT_ADD_ASK_ALREADY_HAVE_ACCOUNT, the same key createPresenter
   * uses to read it back.
   */
  public static Intent getIntent(Context context, String confirmationToken) {
    Bundle args = new Bundle();
    args.putString(DIRECT_ADD_ASK_ALREADY_HAVE_ACCOUNT, confirmationToken);

    return new FragmentShellActivity.IntentBuilder(context, DirectAddAskAccountFragment.class)
      .setTheme(R.style.Remind101_NoActionBarNoKeyboard)
      .setArguments(args)
      // the shell activity must accept being launched without auth
      .setRequiresAuth(false)
      .build();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_yes_no, container, false);
    h1 = ViewFinder.byId(rootView, R.id.yesNoTitle);
    yesButton = ViewFinder.byId(rootView, R.id.yesNoPositiveButton);
    noButton = ViewFinder.byId(rootView, R.id.yesNoNegativeButton);

    h1.setText(R.string.do_you_already_have_remind);

    yesButton.setText(R.string.yes_i_have);
    // Each button only forwards to the presenter, and the label given to TrackableClickListener
    // ("yes" or "no") tells the two clicks apart.
    yesButton.setOnClickListener(new TrackableClickListener(seeAlreadyHaveAccount -> {
      presenter.onYesClicked();
    }, this, "yes"));

    noButton.setText(R.string.i_am_new_to_remind);
    noButton.setOnClickListener(new TrackableClickListener(iAmNewToRemind -> {
      presenter.onNoClicked();
    }, this, "no"));

    return rootView;
  }

  @Override
  public void trackConfirm(String action) {
    // Sends a trace event named track_confirm with the action the presenter supplies, which is
    // attempt, success or fail.
    RemindEventHelper.sendTraceEvent(this, "track_confirm", action);
  }

  @Override
  public void goToTokenLogin(String confirmationToken) {
    if (!isTransactionSafe()) {
      return;
    }

    startActivity(UserEntryActivity.getAccountMergeIntent(confirmationToken));
  }

  @Override
  public void goToWelcome() {
    // Called from the presenter's network callbacks, which can arrive after the fragment can no
    // longer start activities, so an unsafe moment makes this a no-op.
    if (!isTransactionSafe()) {
      return;
    }
    Intent welcomeIntent = WelcomeActivity.getClearTopIntent();
    startActivity(welcomeIntent);

  }

  @Override
  public DirectAddAskAccountPresenter createPresenter() {
    if (getArguments() == null) {
      getActivity().finish();
    }

    String accountMergeToken = getArguments().getString(DIRECT_ADD_ASK_ALREADY_HAVE_ACCOUNT);
    return new DirectAddAskAccountPresenter(accountMergeToken);
  }

  @Override
  public String getScreenName(Map<String, Object> context) {
    return "direct_add_ask_account";
  }
}
