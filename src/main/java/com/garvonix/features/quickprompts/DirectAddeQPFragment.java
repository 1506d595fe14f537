/*
 * Shows a quick promotion that its presenter loads, with a next button and a skip button, on a
 * screen opened with an email token. getIntent stores the token in the arguments, and
 * createPresenter reads it back with an empty-string fallback. The presenter later calls
 * showQuickPromotion once the promotion arrives and close when it finishes. The layout root is
 * kept as a FrameLayout so its content can be swapped out.
 */
package com.garvonix.features.quickprompts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.QuickPromotion;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class DirectAddeQPFragment extends BaseMvpFragment<DirectAddeQPPresenter> implements
  DirectAddeQPViewer {

  public static final String EMAIL_TOKEN = "email_token";

  public FrameLayout rootView;

  public static Intent getIntent(Context context, String emailToken) {
    Bundle args = new Bundle();
    args.putString(EMAIL_TOKEN, emailToken);

    return new FragmentShellActivity.IntentBuilder(context, DirectAddeQPFragment.class)
      .setTheme(R.style.Remind101_NoActionBarNoKeyboard).setArguments(args).build();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.direct_addee_loader, container, false);
    // The inflated layout's root must be a FrameLayout, because showQuickPromotion later replaces
    // its children.
    rootView = ((FrameLayout) view);
    return view;
  }

  @Override
  public DirectAddeQPPresenter createPresenter() {
    // The empty default lets the presenter's doUpdateView close the screen instead of going on
    // without a token.
    String emailToken = getArguments().getString(EMAIL_TOKEN, "");

    DirectAddeQPPresenter directAddeQPPresenter = new DirectAddeQPPresenter(emailToken);
    return directAddeQPPresenter;
  }

  @Override
  public String getScreenName(Map<String, Object> context) {
    return "QuickPromotionModal";
  }

  @Override
  public void showQuickPromotion(@NonNull QuickPromotion quickPromotion) {
    // Runs on each view update that has a promotion, so earlier children are removed first.
    rootView.removeAllViews();

    View view = QuickPromptUtils.inflateViews(LayoutInflater.from(rootView.getContext()),
        rootView, quickPromotion);
    View nextButton = ViewFinder.byId(view, R.id.next_button);
    nextButton.setOnClickListener(nextClickListener);
    View skipButton = ViewFinder.byId(view, R.id.skip_button);
    skipButton.setOnClickListener(skipClickListener);
    rootView.addView(view);
  }


  @Override
  public void close() {
    // Returns early when isTransactionSafe is false; otherwise it starts home before finishing
    // this activity, so the user lands there.
    if (!isTransactionSafe()) {
      return;
    }
    startActivity(HomeActivity.Companion.getIntentForDefaultClass());
    getActivity().finish();
  }

  /**
   * The listeners are fields so every rebuild in showQuickPromotion reuses them, and the labels
   * action-yes and action-no go to TrackableClickListener.
   */
  public TrackableClickListener nextClickListener = new TrackableClickListener(
    v -> {
      presenter.onNextClicked();
    },
    this,
    "action-yes"
  );

  public TrackableClickListener skipClickListener = new TrackableClickListener(
    v -> {
      presenter.onSkipClicked();
    },
    this,
    "action-no"
  );
}
