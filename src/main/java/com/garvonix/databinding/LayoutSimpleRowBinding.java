/*
 * Binds the four children of a simple row layout (two images and two text views) to final fields.
 * inflate creates the tree and defers to bind. bind looks up every child by id and throws if any
 * is missing, so an instance only exists when all four views were found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutSimpleRowBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object bind received, so it is also the view to add to or
   * remove from a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView simpleRowLayoutItemIcon;

  @NonNull
  public final ImageView simpleRowLayoutItemOverflow;

  @NonNull
  public final AppCompatTextView simpleRowLayoutItemSubtitle;

  @NonNull
  public final AppCompatTextView simpleRowLayoutItemTitle;

  private LayoutSimpleRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView simpleRowLayoutItemIcon, @NonNull ImageView simpleRowLayoutItemOverflow,
      @NonNull AppCompatTextView simpleRowLayoutItemSubtitle,
      @NonNull AppCompatTextView simpleRowLayoutItemTitle) {
    this.rootView = rootView;
    this.simpleRowLayoutItemIcon = simpleRowLayoutItemIcon;
    this.simpleRowLayoutItemOverflow = simpleRowLayoutItemOverflow;
    this.simpleRowLayoutItemSubtitle = simpleRowLayoutItemSubtitle;
    this.simpleRowLayoutItemTitle = simpleRowLayoutItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Returns the binding for the new root in both cases. With attachToParent false, the caller must
   * add getRoot to a container itself.
   */
  @NonNull
  public static LayoutSimpleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_simple_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. When several views are missing, the
    // exception reports only the earliest, for example the icon even if the title is also absent.
    missingId: {
      id = R.id.simpleRowLayoutItemIcon;
      ImageView simpleRowLayoutItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (simpleRowLayoutItemIcon == null) {
        break missingId;
      }

      id = R.id.simpleRowLayoutItemOverflow;
      ImageView simpleRowLayoutItemOverflow = ViewBindings.findChildViewById(rootView, id);
      if (simpleRowLayoutItemOverflow == null) {
        break missingId;
      }

      id = R.id.simpleRowLayoutItemSubtitle;
      AppCompatTextView simpleRowLayoutItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleRowLayoutItemSubtitle == null) {
        break missingId;
      }

      id = R.id.simpleRowLayoutItemTitle;
      AppCompatTextView simpleRowLayoutItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleRowLayoutItemTitle == null) {
        break missingId;
      }

      return new LayoutSimpleRowBinding((ConstraintLayout) rootView, simpleRowLayoutItemIcon,
          simpleRowLayoutItemOverflow, simpleRowLayoutItemSubtitle, simpleRowLayoutItemTitle);
    }
    // Reached only through a break. The resource name looked up from id makes the message readable
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
