/*
 * Wraps the fragment_gdpr_user_agreement layout in an object whose final fields hold its
 * LinearLayout root and seven child views, each typed as the layout declares it. Both inflate
 * methods inflate the layout and then pass the new tree to bind, and bind can also be called
 * directly on a tree that already exists. bind looks up the views by ID in a fixed order and
 * builds the object only when every lookup succeeds. Otherwise it throws a NullPointerException
 * that names the first ID it could not find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.LinkInterceptionTextView;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * therefore non-null once one exists.
 */
public final class FragmentGdprUserAgreementBinding implements ViewBinding {
  /**
   * Typed as LinearLayout rather than View so that getRoot can return the narrower type; bind
   * casts the root to this type before it stores it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button gdprUserAgreementAcceptButton;

  @NonNull
  public final LinkInterceptionTextView gdprUserAgreementDataCollectionText;

  @NonNull
  public final Button gdprUserAgreementDeclineButton;

  @NonNull
  public final ScrollView gdprUserAgreementDescriptionContainer;

  @NonNull
  public final ImageView gdprUserAgreementIcon;

  @NonNull
  public final LinkInterceptionTextView gdprUserAgreementTermsOfServiceText;

  @NonNull
  public final EnhancedTextView gdprUserAgreementTitle;

  /**
   * Only stores references, because all lookups and null checks happen in bind before this runs.
   */
  private FragmentGdprUserAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull Button gdprUserAgreementAcceptButton,
      @NonNull LinkInterceptionTextView gdprUserAgreementDataCollectionText,
      @NonNull Button gdprUserAgreementDeclineButton,
      @NonNull ScrollView gdprUserAgreementDescriptionContainer,
      @NonNull ImageView gdprUserAgreementIcon,
      @NonNull LinkInterceptionTextView gdprUserAgreementTermsOfServiceText,
      @NonNull EnhancedTextView gdprUserAgreementTitle) {
    this.rootView = rootView;
    this.gdprUserAgreementAcceptButton = gdprUserAgreementAcceptButton;
    this.gdprUserAgreementDataCollectionText = gdprUserAgreementDataCollectionText;
    this.gdprUserAgreementDeclineButton = gdprUserAgreementDeclineButton;
    this.gdprUserAgreementDescriptionContainer = gdprUserAgreementDescriptionContainer;
    this.gdprUserAgreementIcon = gdprUserAgreementIcon;
    this.gdprUserAgreementTermsOfServiceText = gdprUserAgreementTermsOfServiceText;
    this.gdprUserAgreementTitle = gdprUserAgreementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing until the caller adds it.
   */
  @NonNull
  public static FragmentGdprUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so the parent can shape the root's
   * layout params while this method attaches it separately with addView. attachToParent may be
   * true only when a parent is given, since addView is called on it directly.
   */
  @NonNull
  public static FragmentGdprUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gdpr_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any view whose tree contains all seven IDs, because findViewById searches the view
   * itself and all its descendants. The top-level view must also be a LinearLayout.
   */
  @NonNull
  public static FragmentGdprUserAgreementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // id is reassigned before each lookup so that at a break it still holds the ID that failed.
      // For example, if the accept button is found but the data collection text is not, id holds
      // R.id.gdprUserAgreementDataCollectionText when control leaves the block.
      id = R.id.gdprUserAgreementAcceptButton;
      Button gdprUserAgreementAcceptButton = rootView.findViewById(id);
      if (gdprUserAgreementAcceptButton == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementDataCollectionText;
      LinkInterceptionTextView gdprUserAgreementDataCollectionText = rootView.findViewById(id);
      if (gdprUserAgreementDataCollectionText == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementDeclineButton;
      Button gdprUserAgreementDeclineButton = rootView.findViewById(id);
      if (gdprUserAgreementDeclineButton == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementDescriptionContainer;
      ScrollView gdprUserAgreementDescriptionContainer = rootView.findViewById(id);
      if (gdprUserAgreementDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementIcon;
      ImageView gdprUserAgreementIcon = rootView.findViewById(id);
      if (gdprUserAgreementIcon == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementTermsOfServiceText;
      LinkInterceptionTextView gdprUserAgreementTermsOfServiceText = rootView.findViewById(id);
      if (gdprUserAgreementTermsOfServiceText == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementTitle;
      EnhancedTextView gdprUserAgreementTitle = rootView.findViewById(id);
      if (gdprUserAgreementTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // layout's top-level view is not a LinearLayout.
      return new FragmentGdprUserAgreementBinding((LinearLayout) rootView,
          gdprUserAgreementAcceptButton, gdprUserAgreementDataCollectionText,
          gdprUserAgreementDeclineButton, gdprUserAgreementDescriptionContainer,
          gdprUserAgreementIcon, gdprUserAgreementTermsOfServiceText, gdprUserAgreementTitle);
    }
    // getResourceName returns the package:type/entry form, so the message shows the ID's name
    // instead of its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
