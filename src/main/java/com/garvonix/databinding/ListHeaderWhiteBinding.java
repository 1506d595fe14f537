/*
 * Binds a header layout with a RelativeLayout root and one required text view, found by id inside
 * that root. Both inflate overloads end in bind, which either returns a binding holding both
 * references or throws NullPointerException naming the absent view.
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
import com.garvonix.android.views.EnhancedTextView;

public final class ListHeaderWhiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedTextView headerTextView;

  private ListHeaderWhiteBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedTextView headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the returned view the layout root that bind expects.
    View root = inflater.inflate(R.layout.list_header_white, parent, false);
    // Attaching happens only when asked, and in that case the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderWhiteBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The link header looks up the same id, so both header layouts expose their text through a
      // field named headerTextView.
      id = R.id.listHeaderTextView;
      EnhancedTextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a RelativeLayout.
      return new ListHeaderWhiteBinding((RelativeLayout) rootView, headerTextView);
    }
    // Only reached through the break above; the resource name of the missing id goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
