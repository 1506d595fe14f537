/*
 * Binds a clickable filter-recipient row: a ConstraintLayout holding an EnhancedCheckableButton, a
 * divider view and a title text view. inflate parses the layout, optionally adds it to a parent
 * and then calls bind. bind resolves the three children in the order button, divider, title and
 * stops at the first one that is absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;

public final class LayoutFilterRecipientsClickableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under R.id.checkableButton must be this class or a subclass. The generic lookup's
   * result is cast on assignment in bind, and a mismatch throws ClassCastException there.
   */
  @NonNull
  public final EnhancedCheckableButton checkableButton;

  /**
   * Held as a plain View, so any view class under R.id.divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView title;

  private LayoutFilterRecipientsClickableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EnhancedCheckableButton checkableButton, @NonNull View divider,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.checkableButton = checkableButton;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterRecipientsClickableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterRecipientsClickableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_filter_recipients_clickable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterRecipientsClickableItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id left at the ID just tried. For example,
    // a missing title leaves id at R.id.title, and the checkableButton and divider already found
    // are dropped.
    missingId: {
      id = R.id.checkableButton;
      EnhancedCheckableButton checkableButton = ViewBindings.findChildViewById(rootView, id);
      if (checkableButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutFilterRecipientsClickableItemBinding((ConstraintLayout) rootView,
          checkableButton, divider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
