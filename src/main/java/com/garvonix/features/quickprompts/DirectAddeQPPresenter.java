/*
 * Fetches a named quick promotion when initialized and drives the promotion screen from it,
 * sending the email token through the promotion's primary action. A failed fetch dismisses with
 * the secondary group. The next button posts the token to an action taken from the deeplink's last
 * path segment and then dismisses as primary, while skip dismisses as secondary. Dismissing
 * reports the action group for a loaded promotion and then closes the viewer in every case.
 */
package com.garvonix.features.quickprompts;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.models.QuickPromotion;
import com.garvonix.network.V2;

import java.util.Collections;
import java.util.Map;

public class DirectAddeQPPresenter extends BasePresenter<DirectAddeQPViewer> {

  public static final String PROMPT_NAME = "sis_merge_existing_accounts";
  public static final String EMAIL_CONFIRMATINO_TOKEN = "email_confirmation_token";

  public final String emailToken;
  @Nullable
  public QuickPromotion quickPromotion;

  public DirectAddeQPPresenter(String emailToken) {
    super(DirectAddeQPViewer.class);
    this.emailToken = emailToken;
  }

  @Override
  public void initialize() {
    doNetworkQuery();
  }

  private void doNetworkQuery() {
    V2.getInstance().quickPromotion().getQuickPromotion(PROMPT_NAME,
      (code, quickPromotion, meta) -> {
      this.quickPromotion = quickPromotion;
      updateView();
    }, networkError -> {
      dismiss("secondary");
    });
  }

  public void dismiss(@NonNull String actionGroup) {
    // Only a loaded promotion is reported; after a failed fetch it is still null, so only close
    // runs.
    if (quickPromotion != null) {
      V2.getInstance().quickPromotion().postQuickPromotion(quickPromotion.getPromotion(),
        actionGroup, null, null);
    }
    viewer().close();
  }

  @Override
  public void doUpdateView() {
    // An empty or null token closes the screen on any view update.
    if (TextUtils.isEmpty(emailToken)) {
      viewer().close();
    }

    if (quickPromotion != null) {
      viewer().showQuickPromotion(quickPromotion);
    }
  }

  @Override
  public void cleanup() {

  }

  public void onNextClicked() {
    if (quickPromotion == null) {
      Crash.assertError("Got onNextClicked but we don't know a QuickPromotion, CANNOT REACH");
      dismiss("primary");
      return;
    }
    Crash.assertEquals(quickPromotion.getPrimaryAction().getAction(), "deeplink");

    // For example, action data of path/to/confirm yields confirm as the action posted together
    // with the token.
    String action = Uri.parse(quickPromotion.getPrimaryAction().getActionData()).getLastPathSegment();
    Map<String, Object> data = Collections.singletonMap(EMAIL_CONFIRMATINO_TOKEN, emailToken);
    V2.getInstance().quicklink().postToken(action, data, null, null);

    // the qp can be considered dismissed
    dismiss("primary");
  }

  public void onSkipClicked() {
    // A missing secondary action still dismisses as secondary once the assertion has fired.
    if (quickPromotion == null || quickPromotion.getSecondaryAction() == null) {
      Crash.assertError("Got onSkipClicked but we don't know a QuickPromotion.secondaryAction, CANNOT REACH");
      dismiss("secondary");
      return;
    }
    Crash.assertEquals(quickPromotion.getSecondaryAction().getAction(), "none");
    dismiss("secondary");
  }
}
