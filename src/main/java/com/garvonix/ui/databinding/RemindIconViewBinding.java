/*
 * Binds the remind_icon_view layout: a ConstraintLayout root holding one ImageView that callers
 * reach through remindIconView. inflate creates the tree and bind performs the single lookup.
 */
package com.garvonix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.ui.R;

public final class RemindIconViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView remindIconView;

  private RemindIconViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView remindIconView) {
    this.rootView = rootView;
    this.remindIconView = remindIconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.remind_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindIconViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The resource ID uses an underscore name while the field is remindIconView. A layout
      // lacking remind_icon_view makes bind throw with that name.
      id = R.id.remind_icon_view;
      ImageView remindIconView = ViewBindings.findChildViewById(rootView, id);
      if (remindIconView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast to succeed.
      return new RemindIconViewBinding((ConstraintLayout) rootView, remindIconView);
    }
    // id holds R.id.remind_icon_view here, the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
