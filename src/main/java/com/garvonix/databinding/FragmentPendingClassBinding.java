/*
 * Binds the pending-class layout, a ConstraintLayout with a title, a description, an image and two
 * full-width action buttons, to typed final fields. Both inflate overloads end in bind, which
 * checks each id in turn and throws a NullPointerException naming the first absent view. A bind
 * that finishes yields an instance with all five fields set.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FragmentPendingClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pendingClassDescription;

  @NonNull
  public final ImageView pendingClassImage;

  @NonNull
  public final FullWidthButton pendingClassPrimaryAction;

  @NonNull
  public final FullWidthButton pendingClassSecondaryAction;

  @NonNull
  public final TextView pendingClassTitle;

  /**
   * Private, so only bind creates instances, after confirming each view exists.
   */
  private FragmentPendingClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pendingClassDescription, @NonNull ImageView pendingClassImage,
      @NonNull FullWidthButton pendingClassPrimaryAction,
      @NonNull FullWidthButton pendingClassSecondaryAction, @NonNull TextView pendingClassTitle) {
    this.rootView = rootView;
    this.pendingClassDescription = pendingClassDescription;
    this.pendingClassImage = pendingClassImage;
    this.pendingClassPrimaryAction = pendingClassPrimaryAction;
    this.pendingClassSecondaryAction = pendingClassSecondaryAction;
    this.pendingClassTitle = pendingClassTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate hand back the layout root instead of the parent; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_pending_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingClassBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // Description is checked first, so a layout missing both it and the title reports
      // pendingClassDescription.
      id = R.id.pendingClassDescription;
      TextView pendingClassDescription = rootView.findViewById(id);
      if (pendingClassDescription == null) {
        break missingId;
      }

      id = R.id.pendingClassImage;
      ImageView pendingClassImage = rootView.findViewById(id);
      if (pendingClassImage == null) {
        break missingId;
      }

      id = R.id.pendingClassPrimaryAction;
      FullWidthButton pendingClassPrimaryAction = rootView.findViewById(id);
      if (pendingClassPrimaryAction == null) {
        break missingId;
      }

      id = R.id.pendingClassSecondaryAction;
      FullWidthButton pendingClassSecondaryAction = rootView.findViewById(id);
      if (pendingClassSecondaryAction == null) {
        break missingId;
      }

      id = R.id.pendingClassTitle;
      TextView pendingClassTitle = rootView.findViewById(id);
      if (pendingClassTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even though
      // every lookup succeeded.
      return new FragmentPendingClassBinding((ConstraintLayout) rootView, pendingClassDescription,
          pendingClassImage, pendingClassPrimaryAction, pendingClassSecondaryAction,
          pendingClassTitle);
    }
    // With the image present but pendingClassPrimaryAction absent, id holds
    // R.id.pendingClassPrimaryAction here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
