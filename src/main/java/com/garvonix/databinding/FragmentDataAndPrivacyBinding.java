/*
 * Turns the data-and-privacy layout into a holder of typed references to its description text,
 * links container, progress indicator and toggle. Both inflate overloads build the tree from
 * R.layout.fragment_data_and_privacy and hand its root to bind. bind looks up each child by id and
 * calls the private constructor only after all of them are found. If any child is absent, bind
 * throws a NullPointerException naming it, so a returned binding always has every field set.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.ToggleWithText;

public final class FragmentDataAndPrivacyBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView dataAndPrivacyDescription;

  @NonNull
  public final LinearLayout dataAndPrivacyLinksContainer;

  @NonNull
  public final CircularProgressIndicator dataAndPrivacyProgress;

  @NonNull
  public final ToggleWithText dataAndPrivacyToggle;

  private FragmentDataAndPrivacyBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView dataAndPrivacyDescription,
      @NonNull LinearLayout dataAndPrivacyLinksContainer,
      @NonNull CircularProgressIndicator dataAndPrivacyProgress,
      @NonNull ToggleWithText dataAndPrivacyToggle) {
    this.rootView = rootView;
    this.dataAndPrivacyDescription = dataAndPrivacyDescription;
    this.dataAndPrivacyLinksContainer = dataAndPrivacyLinksContainer;
    this.dataAndPrivacyProgress = dataAndPrivacyProgress;
    this.dataAndPrivacyToggle = dataAndPrivacyToggle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataAndPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root, not parent, while parent still
    // supplies layout params; the addView below does the attaching, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_data_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataAndPrivacyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // The first absent view wins: if the description is found but the links container is not, id
    // holds R.id.dataAndPrivacyLinksContainer at the break, and that name is reported.
    missingId: {
      id = R.id.dataAndPrivacyDescription;
      AppCompatTextView dataAndPrivacyDescription = ViewBindings.findChildViewById(rootView, id);
      if (dataAndPrivacyDescription == null) {
        break missingId;
      }

      id = R.id.dataAndPrivacyLinksContainer;
      LinearLayout dataAndPrivacyLinksContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataAndPrivacyLinksContainer == null) {
        break missingId;
      }

      id = R.id.dataAndPrivacyProgress;
      CircularProgressIndicator dataAndPrivacyProgress = ViewBindings.findChildViewById(rootView, id);
      if (dataAndPrivacyProgress == null) {
        break missingId;
      }

      id = R.id.dataAndPrivacyToggle;
      ToggleWithText dataAndPrivacyToggle = ViewBindings.findChildViewById(rootView, id);
      if (dataAndPrivacyToggle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ScrollView.
      return new FragmentDataAndPrivacyBinding((ScrollView) rootView, dataAndPrivacyDescription,
          dataAndPrivacyLinksContainer, dataAndPrivacyProgress, dataAndPrivacyToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
