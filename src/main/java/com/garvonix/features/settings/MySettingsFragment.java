/*
 * Draws the my-settings screen and forwards its input to MySettingsPresenter: text edits in the
 * email field, taps on the phone and change-password rows, and the save menu item. The presenter
 * drives it back through the MySettingsViewer methods. These fill in the email and phone, toggle
 * the progress indicator, show errors, and open the password dialog, the email-changed dialog or
 * the phone editor. Dialogs and the phone screen open only when isTransactionSafe() returns true.
 */
package com.garvonix.features.settings;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.EditPhoneActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.ChangePasswordDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class MySettingsFragment extends BaseMvpFragment<MySettingsPresenter> implements MySettingsViewer {

  public static final String TAG = MySettingsFragment.class.getName();
  private EnhancedTextView email;
  private EnhancedTextView phone;
  private View progressIndicator;
  private View changePassword;

  /**
   * Each text change is reported to the presenter as it stands, one call per change.
   */
  private SimpleTextWatcher emailWatcher = new SimpleTextWatcher() {
    @Override
    public void onChanged(@NonNull String s) {
      presenter.onEmailChanged(s);
    }
  };

  @Override protected MySettingsPresenter createPresenter() {
    return new MySettingsPresenter();
  }

  @Override public String getScreenName(Map<String, Object> metadata) {
    return "my_settings";
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.my_settings_fragment, container, false);
    setTitle(ResUtil.getString(R.string.settings_my_settings));

    setHeader(ViewFinder.byId(view, R.id.email_header), R.string.email);
    setHeader(ViewFinder.byId(view, R.id.mobile_header), R.string.mobile_number);

    progressIndicator = ViewFinder.byId(view, R.id.progress_indicator);

    setHeader(ViewFinder.byId(view, R.id.password_header), R.string.password);

    email = ViewFinder.byId(view, R.id.email);
    email.addTextChangedListener(emailWatcher);
    phone = ViewFinder.byId(view, R.id.phone);
    phone.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        presenter.onPhoneClicked();
      }
    }, MySettingsFragment.this, "phone"));

    changePassword = ViewFinder.byId(view, R.id.change_password);
    changePassword.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        presenter.onChangePasswordClicked();
      }
    }, MySettingsFragment.this, "change_password"));

    // Without this, onCreateOptionsMenu is not called and the save item never appears.
    setHasOptionsMenu(true);
    return view;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.generic_save_menu, menu);
  }

  /**
   * Only the save item is handled here; every other item goes to the superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    if (item.getItemId() == R.id.ai_save) {
      presenter.onSaveButtonClicked();
      handled = true;
    } else {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  /**
   * Each header id must point at an EnhancedTextView, or the cast throws ClassCastException.
   */
  private void setHeader(View headerContainer, @StringRes int stringRes) {
    EnhancedTextView header = (EnhancedTextView) headerContainer;
    header.setText(stringRes);
  }

  @Override public void setEmail(String email) {
    // Removing the watcher first keeps this write from being reported to the presenter as a user
    // edit. It is added back afterwards, so later typing is still seen.
    this.email.removeTextChangedListener(emailWatcher);
    this.email.setText(email);
    this.email.addTextChangedListener(emailWatcher);
  }

  @Override public void setPhone(String userNumber) {
    phone.setText(userNumber);
  }

  @Override public void showChangePasswordDialog() {
    // When isTransactionSafe() is false, the request is dropped, not queued or retried.
    if (isTransactionSafe()) {
      ChangePasswordDialogFragment frag = ChangePasswordDialogFragment.newInstance();
      frag.show(getFragmentManager(), null);
    }
  }

  @Override public void showError(String errorMessage) {
    generalAlert(errorMessage);
  }

  @Override public void showEmailChangedDialog() {
    if (isTransactionSafe()) {
      InfoDialogFragment fragment = new InfoDialogFragment.Builder(null)
              .setTitle(ResUtil.getText(R.string.changed_email_dialog_title))
              .setMessage(ResUtil.getText(R.string.changed_email_dialog_message))
              .build();
      fragment.show(getFragmentManager(), null);
    }
  }

  /**
   * GONE rather than INVISIBLE, so the hidden indicator takes up no layout space.
   */
  @Override public void showProgressBar(boolean isVisible) {
    progressIndicator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * The current number is passed into the intent so the edit screen can start from it.
   */
  @Override public void goToEditPhone(String phoneNumber) {
    if (isTransactionSafe()) {
      startActivity(EditPhoneActivity.getIntent(getContext(), phoneNumber));
    }
  }
}
