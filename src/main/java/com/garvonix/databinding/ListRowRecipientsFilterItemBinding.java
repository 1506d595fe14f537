/*
 * Inflates a recipients filter item row and gives typed access to its check image, role icon, role
 * title text and a plain View named view2. Both inflate overloads end in bind, which finds the
 * four children under the ConstraintLayout root in order and throws on the first one absent, so no
 * returned field is null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ListRowRecipientsFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final ImageView roleIconImageView;

  @NonNull
  public final EnhancedTextView roleTitleTextView;

  /**
   * Bound as a plain View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View view2;

  private ListRowRecipientsFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImageView, @NonNull ImageView roleIconImageView,
      @NonNull EnhancedTextView roleTitleTextView, @NonNull View view2) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.roleIconImageView = roleIconImageView;
    this.roleTitleTextView = roleTitleTextView;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowRecipientsFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowRecipientsFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching stays with the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.list_row_recipients_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowRecipientsFilterItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkImageView;
      ImageView checkImageView = rootView.findViewById(id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.roleIconImageView;
      ImageView roleIconImageView = rootView.findViewById(id);
      if (roleIconImageView == null) {
        break missingId;
      }

      id = R.id.roleTitleTextView;
      EnhancedTextView roleTitleTextView = rootView.findViewById(id);
      if (roleTitleTextView == null) {
        break missingId;
      }

      id = R.id.view2;
      // Any view type matches here since the field is a plain View; only a missing id fails.
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only when all four lookups succeeded; another root
      // type throws ClassCastException.
      return new ListRowRecipientsFilterItemBinding((ConstraintLayout) rootView, checkImageView,
          roleIconImageView, roleTitleTextView, view2);
    }
    // id still holds the failed lookup, so the message gives its full resource name, such as one
    // ending in id/view2 when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
