/*
 * Binds the join-group-by-code layout to typed fields: a RelativeLayout root with a code entry
 * field, a header text, a join button, a Material CircularProgressIndicator and a search-class
 * button. Both inflate overloads delegate to bind, which looks up the five children in a fixed
 * order. It returns a binding holding all of them or throws NullPointerException naming the first
 * absent id. Lookups match by id only, and the assignment to each typed local throws
 * ClassCastException if the found view has a different type.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FragmentJoinGroupByCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedEditText findGroupByCodeEntry;

  @NonNull
  public final AppCompatTextView findGroupByCodeHeader;

  @NonNull
  public final FullWidthButton joinButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final EnhancedButton searchClassButton;

  /**
   * Private; bind supplies all five views after its null checks, in the same order as the fields.
   */
  private FragmentJoinGroupByCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedEditText findGroupByCodeEntry,
      @NonNull AppCompatTextView findGroupByCodeHeader, @NonNull FullWidthButton joinButton,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull EnhancedButton searchClassButton) {
    this.rootView = rootView;
    this.findGroupByCodeEntry = findGroupByCodeEntry;
    this.findGroupByCodeHeader = findGroupByCodeHeader;
    this.joinButton = joinButton;
    this.progressIndicator = progressIndicator;
    this.searchClassButton = searchClassButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinGroupByCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is returned unattached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinGroupByCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this layout's own root is returned; it is added to the parent
    // afterwards, and only when requested.
    View root = inflater.inflate(R.layout.fragment_join_group_by_code, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinGroupByCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is entry, header, join button, indicator, search button; if the indicator is missing,
    // id is progress_indicator and search_class_button is never looked up.
    missingId: {
      id = R.id.find_group_by_code_entry;
      EnhancedEditText findGroupByCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (findGroupByCodeEntry == null) {
        break missingId;
      }

      id = R.id.find_group_by_code_header;
      AppCompatTextView findGroupByCodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (findGroupByCodeHeader == null) {
        break missingId;
      }

      id = R.id.join_button;
      FullWidthButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.search_class_button;
      EnhancedButton searchClassButton = ViewBindings.findChildViewById(rootView, id);
      if (searchClassButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new FragmentJoinGroupByCodeBinding((RelativeLayout) rootView, findGroupByCodeEntry,
          findGroupByCodeHeader, joinButton, progressIndicator, searchClassButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
