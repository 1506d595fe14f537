/*
 * Binds the activity_role_update layout, whose ConstraintLayout root holds two guidelines, labels,
 * a divider, a loading spinner, a Group, a RecyclerView and a FullWidthButton. The inflate methods
 * build the tree and pass its root to bind. bind fetches all ten children by ID and returns a
 * binding only when each one exists; otherwise it throws a NullPointerException naming the first
 * missing resource.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class ActivityRoleUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout guideline only anchors constraints and is not drawn, yet bind still fails
   * if it is missing from the layout.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FullWidthButton roleUpdateContinueButton;

  @NonNull
  public final AppCompatTextView roleUpdateEmptyLabel;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View roleUpdateHeaderDivider;

  @NonNull
  public final AppCompatTextView roleUpdateListLabel;

  @NonNull
  public final CircularProgressIndicator roleUpdateLoadingSpinner;

  /**
   * A Group forwards visibility changes to each view it references, so this one field can show or
   * hide the views it groups.
   */
  @NonNull
  public final Group roleUpdateMainContent;

  @NonNull
  public final RecyclerView roleUpdateSelectionList;

  @NonNull
  public final AppCompatTextView roleUpdateSubtitle;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private; the only caller is bind, after every argument has been found.
   */
  private ActivityRoleUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull FullWidthButton roleUpdateContinueButton,
      @NonNull AppCompatTextView roleUpdateEmptyLabel, @NonNull View roleUpdateHeaderDivider,
      @NonNull AppCompatTextView roleUpdateListLabel,
      @NonNull CircularProgressIndicator roleUpdateLoadingSpinner,
      @NonNull Group roleUpdateMainContent, @NonNull RecyclerView roleUpdateSelectionList,
      @NonNull AppCompatTextView roleUpdateSubtitle, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.roleUpdateContinueButton = roleUpdateContinueButton;
    this.roleUpdateEmptyLabel = roleUpdateEmptyLabel;
    this.roleUpdateHeaderDivider = roleUpdateHeaderDivider;
    this.roleUpdateListLabel = roleUpdateListLabel;
    this.roleUpdateLoadingSpinner = roleUpdateLoadingSpinner;
    this.roleUpdateMainContent = roleUpdateMainContent;
    this.roleUpdateSelectionList = roleUpdateSelectionList;
    this.roleUpdateSubtitle = roleUpdateSubtitle;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoleUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoleUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only sets the root's layout params unless
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_role_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoleUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the alphabetical order of the field names, not the on-screen order, and id is
    // set before each one. A break therefore reports the alphabetically first missing view. For
    // example, if only startGuideline is absent, all nine earlier lookups succeed and the error
    // names startGuideline.
    missingId: {
      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.roleUpdateContinueButton;
      // The generic result is cast at this assignment, so a view under this ID that is not a
      // FullWidthButton throws ClassCastException instead of reaching the null check.
      FullWidthButton roleUpdateContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (roleUpdateContinueButton == null) {
        break missingId;
      }

      id = R.id.roleUpdateEmptyLabel;
      AppCompatTextView roleUpdateEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (roleUpdateEmptyLabel == null) {
        break missingId;
      }

      id = R.id.roleUpdateHeaderDivider;
      View roleUpdateHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (roleUpdateHeaderDivider == null) {
        break missingId;
      }

      id = R.id.roleUpdateListLabel;
      AppCompatTextView roleUpdateListLabel = ViewBindings.findChildViewById(rootView, id);
      if (roleUpdateListLabel == null) {
        break missingId;
      }

      id = R.id.roleUpdateLoadingSpinner;
      CircularProgressIndicator roleUpdateLoadingSpinner =
          ViewBindings.findChildViewById(rootView, id);
      if (roleUpdateLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.roleUpdateMainContent;
      Group roleUpdateMainContent = ViewBindings.findChildViewById(rootView, id);
      if (roleUpdateMainContent == null) {
        break missingId;
      }

      id = R.id.roleUpdateSelectionList;
      RecyclerView roleUpdateSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (roleUpdateSelectionList == null) {
        break missingId;
      }

      id = R.id.roleUpdateSubtitle;
      AppCompatTextView roleUpdateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (roleUpdateSubtitle == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Reached only after all ten checks pass; throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityRoleUpdateBinding((ConstraintLayout) rootView, endGuideline,
          roleUpdateContinueButton, roleUpdateEmptyLabel, roleUpdateHeaderDivider,
          roleUpdateListLabel, roleUpdateLoadingSpinner, roleUpdateMainContent,
          roleUpdateSelectionList, roleUpdateSubtitle, startGuideline);
    }
    // Resolves the ID left by the failing lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
