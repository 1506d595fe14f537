/*
 * Gives typed access to the icon and title views of the account_settings_row_layout layout, whose
 * root must be a ConstraintLayout. Both inflate overloads inflate that layout and pass its root to
 * bind, and bind also works on a view that is already inflated. bind looks up both children by ID
 * and throws if either is absent, so a built binding always holds non-null views.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class AccountSettingsRowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountSettingsRowIcon;

  @NonNull
  public final AppCompatTextView accountSettingsRowTitle;

  private AccountSettingsRowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountSettingsRowIcon,
      @NonNull AppCompatTextView accountSettingsRowTitle) {
    this.rootView = rootView;
    this.accountSettingsRowIcon = accountSettingsRowIcon;
    this.accountSettingsRowTitle = accountSettingsRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingsRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the row's root gets no parent layout params when it is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the row root for bind. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.account_settings_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsRowLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // The icon is checked first, so when both views are absent the error names the icon's ID.
      id = R.id.accountSettingsRowIcon;
      ImageView accountSettingsRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsRowIcon == null) {
        break missingId;
      }

      id = R.id.accountSettingsRowTitle;
      AppCompatTextView accountSettingsRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsRowTitle == null) {
        break missingId;
      }

      // The cast needs the row root to be a ConstraintLayout; any other root throws a
      // ClassCastException.
      return new AccountSettingsRowLayoutBinding((ConstraintLayout) rootView,
          accountSettingsRowIcon, accountSettingsRowTitle);
    }
    // id names whichever lookup failed, for example R.id.accountSettingsRowTitle when only the
    // title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
