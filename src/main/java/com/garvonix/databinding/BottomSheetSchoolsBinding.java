/*
 * Gives typed access to the bottom_sheet_schools layout: a LinearLayout root with three text views
 * for change school, default school and title. Callers go through inflate, which inflates the
 * layout and binds its root, or call bind directly on an existing tree. bind checks the children
 * in that order and throws a NullPointerException naming the first missing one, so a binding never
 * holds a null view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class BottomSheetSchoolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView bottomSheetChangeSchool;

  @NonNull
  public final AppCompatTextView bottomSheetDefaultSchool;

  @NonNull
  public final AppCompatTextView bottomSheetTitle;

  /**
   * Private so every instance passes through bind's checks first.
   */
  private BottomSheetSchoolsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView bottomSheetChangeSchool,
      @NonNull AppCompatTextView bottomSheetDefaultSchool,
      @NonNull AppCompatTextView bottomSheetTitle) {
    this.rootView = rootView;
    this.bottomSheetChangeSchool = bottomSheetChangeSchool;
    this.bottomSheetDefaultSchool = bottomSheetDefaultSchool;
    this.bottomSheetTitle = bottomSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSchoolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSchoolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater so it returns the new root; attaching to parent, which must
    // then be non-null, happens in the next step.
    View root = inflater.inflate(R.layout.bottom_sheet_schools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSchoolsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_sheet_change_school;
      AppCompatTextView bottomSheetChangeSchool = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetChangeSchool == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_default_school;
      AppCompatTextView bottomSheetDefaultSchool = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDefaultSchool == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title;
      AppCompatTextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, else it throws ClassCastException.
      return new BottomSheetSchoolsBinding((LinearLayout) rootView, bottomSheetChangeSchool,
          bottomSheetDefaultSchool, bottomSheetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
