/*
 * Binds the fragment_class_limits_first_time layout to non-null public fields. Its
 * ConstraintLayout root holds a close image, a title, two description texts, a classes
 * RecyclerView and a learn-more button. Both inflate overloads end in bind, which searches the six
 * ids in field order and builds the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentClassLimitsFirstTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView firstTimeClassesList;

  @NonNull
  public final AppCompatTextView firstTimeDescription;

  @NonNull
  public final AppCompatTextView firstTimeDescription2;

  @NonNull
  public final EnhancedButton firstTimeLearnMoreButton;

  @NonNull
  public final AppCompatTextView firstTimeTitle;

  /**
   * Private, so bind is the only way in, and each field is set from a lookup already checked
   * against null.
   */
  private FragmentClassLimitsFirstTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView firstTimeClassesList,
      @NonNull AppCompatTextView firstTimeDescription,
      @NonNull AppCompatTextView firstTimeDescription2,
      @NonNull EnhancedButton firstTimeLearnMoreButton, @NonNull AppCompatTextView firstTimeTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.firstTimeClassesList = firstTimeClassesList;
    this.firstTimeDescription = firstTimeDescription;
    this.firstTimeDescription2 = firstTimeDescription2;
    this.firstTimeLearnMoreButton = firstTimeLearnMoreButton;
    this.firstTimeTitle = firstTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassLimitsFirstTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassLimitsFirstTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_class_limits_first_time, parent, false);
    if (attachToParent) {
      // Works only with a non-null parent, because addView is called on it directly; inflation
      // itself never attaches the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassLimitsFirstTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, so if both description views are absent, only
    // firstTimeDescription is reported.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.firstTimeClassesList;
      RecyclerView firstTimeClassesList = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeClassesList == null) {
        break missingId;
      }

      id = R.id.firstTimeDescription;
      AppCompatTextView firstTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeDescription == null) {
        break missingId;
      }

      id = R.id.firstTimeDescription2;
      AppCompatTextView firstTimeDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeDescription2 == null) {
        break missingId;
      }

      id = R.id.firstTimeLearnMoreButton;
      EnhancedButton firstTimeLearnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeLearnMoreButton == null) {
        break missingId;
      }

      id = R.id.firstTimeTitle;
      AppCompatTextView firstTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeTitle == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once all six children were found.
      return new FragmentClassLimitsFirstTimeBinding((ConstraintLayout) rootView, closeButton,
          firstTimeClassesList, firstTimeDescription, firstTimeDescription2,
          firstTimeLearnMoreButton, firstTimeTitle);
    }
    // getResourceName gives the package-qualified name of id for the message; id was last set by
    // the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
