/*
 * Wraps the item_filter_sort_row layout, keeping its root ConstraintLayout plus a check box, an
 * icon and two text views, so callers reach them without their own lookups. Both inflate overloads
 * lead into bind, which finds each child by id and either builds the binding or throws with the
 * name of the first id it could not find. The private constructor sets every field once, and
 * nothing reassigns them.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ItemFilterSortRowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox filterAndSortRowCheck;

  @NonNull
  public final EnhancedTextView filterAndSortRowDescription;

  @NonNull
  public final ImageView filterAndSortRowIcon;

  @NonNull
  public final EnhancedTextView filterAndSortRowTitle;

  private ItemFilterSortRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox filterAndSortRowCheck,
      @NonNull EnhancedTextView filterAndSortRowDescription,
      @NonNull ImageView filterAndSortRowIcon, @NonNull EnhancedTextView filterAndSortRowTitle) {
    this.rootView = rootView;
    this.filterAndSortRowCheck = filterAndSortRowCheck;
    this.filterAndSortRowDescription = filterAndSortRowDescription;
    this.filterAndSortRowIcon = filterAndSortRowIcon;
    this.filterAndSortRowTitle = filterAndSortRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterSortRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterSortRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here, and attaching happens separately below. So
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.item_filter_sort_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterSortRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      id = R.id.filterAndSortRowCheck;
      CheckBox filterAndSortRowCheck = rootView.findViewById(id);
      // Lookups run in the order check box, description, icon, title. For a row lacking both icon
      // and title, the error names the icon's id.
      if (filterAndSortRowCheck == null) {
        break missingId;
      }

      id = R.id.filterAndSortRowDescription;
      EnhancedTextView filterAndSortRowDescription = rootView.findViewById(id);
      if (filterAndSortRowDescription == null) {
        break missingId;
      }

      id = R.id.filterAndSortRowIcon;
      ImageView filterAndSortRowIcon = rootView.findViewById(id);
      if (filterAndSortRowIcon == null) {
        break missingId;
      }

      id = R.id.filterAndSortRowTitle;
      EnhancedTextView filterAndSortRowTitle = rootView.findViewById(id);
      if (filterAndSortRowTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown even though all four views were found.
      return new ItemFilterSortRowBinding((ConstraintLayout) rootView, filterAndSortRowCheck,
          filterAndSortRowDescription, filterAndSortRowIcon, filterAndSortRowTitle);
    }
    // getResourceName gives the id in its full package:type/entry form, so the message points
    // straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
