/*
 * Binds a family-member row to typed references for its avatar, name and pending-status text.
 * Either inflate overload inflates the layout and passes its root to bind. bind can also be given
 * an existing root directly. bind resolves the three children in a fixed order and builds an
 * immutable binding around the root, cast to RelativeLayout. It throws on the first child it
 * cannot find.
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

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ListRowFamilyBinding implements ViewBinding {
  /**
   * Root of the inflated layout; only getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContactabilityImageView listRowFamilyAvatar;

  @NonNull
  public final AppCompatTextView listRowFamilyName;

  @NonNull
  public final AppCompatTextView listRowFamilyPending;

  private ListRowFamilyBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactabilityImageView listRowFamilyAvatar,
      @NonNull AppCompatTextView listRowFamilyName,
      @NonNull AppCompatTextView listRowFamilyPending) {
    this.rootView = rootView;
    this.listRowFamilyAvatar = listRowFamilyAvatar;
    this.listRowFamilyName = listRowFamilyName;
    this.listRowFamilyPending = listRowFamilyPending;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to supplying layout params; attachment happens below only
    // when asked, and asking with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_row_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowFamilyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Lookups go avatar, name, pending, so the earliest missing one in that order is the one
    // reported.
    missingId: {
      id = R.id.listRowFamilyAvatar;
      ContactabilityImageView listRowFamilyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (listRowFamilyAvatar == null) {
        break missingId;
      }

      id = R.id.listRowFamilyName;
      AppCompatTextView listRowFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (listRowFamilyName == null) {
        break missingId;
      }

      id = R.id.listRowFamilyPending;
      AppCompatTextView listRowFamilyPending = ViewBindings.findChildViewById(rootView, id);
      if (listRowFamilyPending == null) {
        break missingId;
      }

      // All three children were found to reach here; a root that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new ListRowFamilyBinding((RelativeLayout) rootView, listRowFamilyAvatar,
          listRowFamilyName, listRowFamilyPending);
    }
    // id names the failed lookup: with the avatar present and listRowFamilyName absent, the
    // message names listRowFamilyName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
