/*
 * Binds the coaching nav list item layout, whose root is a RelativeLayout, to its two
 * AppCompatTextView children. inflate creates the item view and passes it to bind. bind finds both
 * text views by ID and returns a binding, or throws NullPointerException naming the first one that
 * is absent.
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

public final class NavListCoachingItemBinding implements ViewBinding {
  /**
   * Declared RelativeLayout to match the cast in bind; a root of any other class fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView classFilterName;

  @NonNull
  public final AppCompatTextView unreadsTextView;

  private NavListCoachingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView classFilterName, @NonNull AppCompatTextView unreadsTextView) {
    this.rootView = rootView;
    this.classFilterName = classFilterName;
    this.unreadsTextView = unreadsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavListCoachingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, giving a detached item root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavListCoachingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the inflater returns the item root rather than the
    // parent; the RelativeLayout cast in bind depends on that.
    View root = inflater.inflate(R.layout.nav_list_coaching_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavListCoachingItemBinding bind(@NonNull View rootView) {
    int id;
    // id records which lookup is running, so leaving the block early still tells the code after it
    // which view was missing.
    missingId: {
      id = R.id.classFilterName;
      AppCompatTextView classFilterName = ViewBindings.findChildViewById(rootView, id);
      if (classFilterName == null) {
        break missingId;
      }

      id = R.id.unreadsTextView;
      AppCompatTextView unreadsTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreadsTextView == null) {
        break missingId;
      }

      // Both text views exist at this point, matching their @NonNull fields.
      return new NavListCoachingItemBinding((RelativeLayout) rootView, classFilterName,
          unreadsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
