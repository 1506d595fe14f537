/*
 * Binds a ConstraintLayout screen that holds an image, three EnhancedTextViews, two Guidelines and
 * an EnhancedButton. inflate reads the layout and passes the root to bind, which resolves the
 * seven children by id one after another. The first lookup that returns null stops the search and
 * becomes the error, so later ids are not checked. getRoot returns the same ConstraintLayout that
 * bind cast from its argument.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;

public final class AfoIntroductionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView afoIntroImage;

  @NonNull
  public final EnhancedTextView blurbTextView;

  @NonNull
  public final EnhancedTextView contactConfirmationTextView;

  /**
   * The guidelines are bound like the other views, so bind fails if either guideline id is missing
   * from the layout.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final EnhancedButton learnMoreButton;

  @NonNull
  public final EnhancedTextView titleTextView;

  private AfoIntroductionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView afoIntroImage, @NonNull EnhancedTextView blurbTextView,
      @NonNull EnhancedTextView contactConfirmationTextView, @NonNull Guideline guideline,
      @NonNull Guideline guideline5, @NonNull EnhancedButton learnMoreButton,
      @NonNull EnhancedTextView titleTextView) {
    this.rootView = rootView;
    this.afoIntroImage = afoIntroImage;
    this.blurbTextView = blurbTextView;
    this.contactConfirmationTextView = contactConfirmationTextView;
    this.guideline = guideline;
    this.guideline5 = guideline5;
    this.learnMoreButton = learnMoreButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfoIntroductionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfoIntroductionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view below means parent, if given, only
    // supplies layout params. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.afo_introduction_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfoIntroductionFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If both blurbTextView and titleTextView were absent, the
      // exception would name blurbTextView because its check runs first.
      id = R.id.afo_intro_image;
      ImageView afoIntroImage = rootView.findViewById(id);
      if (afoIntroImage == null) {
        break missingId;
      }

      id = R.id.blurbTextView;
      EnhancedTextView blurbTextView = rootView.findViewById(id);
      if (blurbTextView == null) {
        break missingId;
      }

      id = R.id.contactConfirmationTextView;
      EnhancedTextView contactConfirmationTextView = rootView.findViewById(id);
      if (contactConfirmationTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      EnhancedButton learnMoreButton = rootView.findViewById(id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      EnhancedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reaching this return means all seven lookups were non-null. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new AfoIntroductionFragmentBinding((ConstraintLayout) rootView, afoIntroImage,
          blurbTextView, contactConfirmationTextView, guideline, guideline5, learnMoreButton,
          titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // NullPointerException thrown next reports a missing child view, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
