/*
 * Wraps the item_class_announcement_content layout, a FrameLayout whose one bound child, rowView,
 * is itself bound through ItemFileBinding. Both inflate overloads inflate the layout and pass the
 * root to bind, which is the only path to an instance because the constructor is private.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ItemClassAnnouncementContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemFileBinding rowView;

  private ItemClassAnnouncementContentBinding(@NonNull FrameLayout rootView,
      @NonNull ItemFileBinding rowView) {
    this.rootView = rootView;
    this.rowView = rowView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassAnnouncementContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassAnnouncementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; attaching, if asked, is done by addView below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_class_announcement_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassAnnouncementContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rowView;
      View rowView = ViewBindings.findChildViewById(rootView, id);
      if (rowView == null) {
        break missingId;
      }
      // The nested bind checks the six file views under rowView and throws with its own missing id
      // if one of them is absent.
      ItemFileBinding binding_rowView = ItemFileBinding.bind(rowView);

      return new ItemClassAnnouncementContentBinding((FrameLayout) rootView, binding_rowView);
    }
    // id still holds the last id tried, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
