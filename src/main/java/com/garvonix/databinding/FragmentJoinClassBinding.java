/*
 * Binds the fragment_join_class layout, rooted in a RelativeLayout, to seven typed child-view
 * fields. inflate inflates the layout and passes the root to bind. bind looks up each child by ID
 * in order and throws a NullPointerException naming the first missing one. joinClassCreateButton
 * and joinClassSearchButton are typed EnhancedTextView and joinClassOrDivider is a RelativeLayout,
 * so the layout must declare compatible types under those IDs.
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
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentJoinClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedEditText joinClassCodeInput;

  /**
   * Typed as EnhancedTextView, not a button class. The view with this ID must be that type or a
   * subclass, or bind throws a ClassCastException.
   */
  @NonNull
  public final EnhancedTextView joinClassCreateButton;

  @NonNull
  public final EnhancedButton joinClassNextButton;

  /**
   * A RelativeLayout container, separate from orText, which bind looks up on its own by ID.
   */
  @NonNull
  public final RelativeLayout joinClassOrDivider;

  @NonNull
  public final RmdProgressBar joinClassProgressBar;

  @NonNull
  public final EnhancedTextView joinClassSearchButton;

  @NonNull
  public final EnhancedTextView orText;

  /**
   * Private, so each instance comes from bind after all seven lookups have succeeded.
   */
  private FragmentJoinClassBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedEditText joinClassCodeInput,
      @NonNull EnhancedTextView joinClassCreateButton, @NonNull EnhancedButton joinClassNextButton,
      @NonNull RelativeLayout joinClassOrDivider, @NonNull RmdProgressBar joinClassProgressBar,
      @NonNull EnhancedTextView joinClassSearchButton, @NonNull EnhancedTextView orText) {
    this.rootView = rootView;
    this.joinClassCodeInput = joinClassCodeInput;
    this.joinClassCreateButton = joinClassCreateButton;
    this.joinClassNextButton = joinClassNextButton;
    this.joinClassOrDivider = joinClassOrDivider;
    this.joinClassProgressBar = joinClassProgressBar;
    this.joinClassSearchButton = joinClassSearchButton;
    this.orText = orText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_join_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinClassBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this labeled block. id then names the view that was
    // not found.
    missingId: {
      id = R.id.join_class_code_input;
      EnhancedEditText joinClassCodeInput = rootView.findViewById(id);
      if (joinClassCodeInput == null) {
        break missingId;
      }

      id = R.id.join_class_create_button;
      EnhancedTextView joinClassCreateButton = rootView.findViewById(id);
      if (joinClassCreateButton == null) {
        break missingId;
      }

      id = R.id.join_class_next_button;
      EnhancedButton joinClassNextButton = rootView.findViewById(id);
      if (joinClassNextButton == null) {
        break missingId;
      }

      id = R.id.join_class_or_divider;
      RelativeLayout joinClassOrDivider = rootView.findViewById(id);
      if (joinClassOrDivider == null) {
        break missingId;
      }

      id = R.id.join_class_progress_bar;
      // The generic findViewById result is cast to RmdProgressBar. A view with this ID of an
      // incompatible class throws a ClassCastException before the null check.
      RmdProgressBar joinClassProgressBar = rootView.findViewById(id);
      if (joinClassProgressBar == null) {
        break missingId;
      }

      id = R.id.join_class_search_button;
      EnhancedTextView joinClassSearchButton = rootView.findViewById(id);
      if (joinClassSearchButton == null) {
        break missingId;
      }

      // or_text is looked up from rootView directly, so findViewById finds it wherever it sits in
      // the tree, including inside join_class_or_divider.
      id = R.id.or_text;
      EnhancedTextView orText = rootView.findViewById(id);
      if (orText == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root view is not a RelativeLayout.
      return new FragmentJoinClassBinding((RelativeLayout) rootView, joinClassCodeInput,
          joinClassCreateButton, joinClassNextButton, joinClassOrDivider, joinClassProgressBar,
          joinClassSearchButton, orText);
    }
    // Converts the failed numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
