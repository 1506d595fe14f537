/*
 * Collects the root RelativeLayout of fragment_admin_verify_official_email with its title
 * EnhancedTextView, two EnhancedButtons and an RmdProgressBar into one object. inflate creates the
 * tree and defers to bind, which resolves the four children by id in turn. bind returns a binding
 * when every one is present and otherwise throws, naming the first that is not.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentAdminVerifyOfficialEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedTextView adminVerifyOfficialEmailTitle;

  @NonNull
  public final EnhancedButton adminVerifyOfficialNoButton;

  @NonNull
  public final RmdProgressBar adminVerifyOfficialProgressBar;

  @NonNull
  public final EnhancedButton adminVerifyOfficialYesButton;

  /**
   * Reached only from bind, after each of the four child lookups returned a non-null view.
   */
  private FragmentAdminVerifyOfficialEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedTextView adminVerifyOfficialEmailTitle,
      @NonNull EnhancedButton adminVerifyOfficialNoButton,
      @NonNull RmdProgressBar adminVerifyOfficialProgressBar,
      @NonNull EnhancedButton adminVerifyOfficialYesButton) {
    this.rootView = rootView;
    this.adminVerifyOfficialEmailTitle = adminVerifyOfficialEmailTitle;
    this.adminVerifyOfficialNoButton = adminVerifyOfficialNoButton;
    this.adminVerifyOfficialProgressBar = adminVerifyOfficialProgressBar;
    this.adminVerifyOfficialYesButton = adminVerifyOfficialYesButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminVerifyOfficialEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminVerifyOfficialEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_admin_verify_official_email, parent, false);
    // Attaching by hand after inflation, instead of through the inflater, keeps root pointing at
    // the inflated layout, so bind searches the right tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminVerifyOfficialEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Storing the id first lets the error path below report which lookup failed without tracking
      // it separately.
      id = R.id.adminVerifyOfficialEmailTitle;
      EnhancedTextView adminVerifyOfficialEmailTitle = rootView.findViewById(id);
      if (adminVerifyOfficialEmailTitle == null) {
        break missingId;
      }

      id = R.id.adminVerifyOfficialNoButton;
      EnhancedButton adminVerifyOfficialNoButton = rootView.findViewById(id);
      if (adminVerifyOfficialNoButton == null) {
        break missingId;
      }

      id = R.id.adminVerifyOfficialProgressBar;
      // findViewById infers its result type from this variable, so a view with this id but of
      // another class fails with ClassCastException rather than at the null check.
      RmdProgressBar adminVerifyOfficialProgressBar = rootView.findViewById(id);
      if (adminVerifyOfficialProgressBar == null) {
        break missingId;
      }

      id = R.id.adminVerifyOfficialYesButton;
      EnhancedButton adminVerifyOfficialYesButton = rootView.findViewById(id);
      if (adminVerifyOfficialYesButton == null) {
        break missingId;
      }

      return new FragmentAdminVerifyOfficialEmailBinding((RelativeLayout) rootView,
          adminVerifyOfficialEmailTitle, adminVerifyOfficialNoButton,
          adminVerifyOfficialProgressBar, adminVerifyOfficialYesButton);
    }
    // getResourceName turns the stored id into readable text for the exception, for example
    // R.id.adminVerifyOfficialYesButton when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
