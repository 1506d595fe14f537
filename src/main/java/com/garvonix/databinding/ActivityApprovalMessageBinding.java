/*
 * Gives typed access to the views of the activity_approval_message layout, rooted at a
 * ConstraintLayout, including a nested LayoutClassInfoHeaderBinding for an embedded header. Both
 * inflate overloads inflate the layout and call bind, and bind also accepts a view that is already
 * inflated. bind looks up each child by ID in turn, binds the header's own children through that
 * binding's bind, and throws at the first view that is absent. Every field is final and set once
 * in the private constructor.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class ActivityApprovalMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutClassInfoHeaderBinding approvalMessageClassInfoLayout;

  @NonNull
  public final CircularProgressIndicator approvalMessageClassInfoSpinner;

  @NonNull
  public final TextFieldLayout approvalMessageInput;

  @NonNull
  public final AppCompatTextView approvalMessageWarningDescription;

  private ActivityApprovalMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutClassInfoHeaderBinding approvalMessageClassInfoLayout,
      @NonNull CircularProgressIndicator approvalMessageClassInfoSpinner,
      @NonNull TextFieldLayout approvalMessageInput,
      @NonNull AppCompatTextView approvalMessageWarningDescription) {
    this.rootView = rootView;
    this.approvalMessageClassInfoLayout = approvalMessageClassInfoLayout;
    this.approvalMessageClassInfoSpinner = approvalMessageClassInfoSpinner;
    this.approvalMessageInput = approvalMessageInput;
    this.approvalMessageWarningDescription = approvalMessageWarningDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApprovalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApprovalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root for bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_approval_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApprovalMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.approvalMessageClassInfoLayout;
      // Only the header's root is found here, as a plain View, because its children are reached
      // through its own binding below.
      View approvalMessageClassInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (approvalMessageClassInfoLayout == null) {
        break missingId;
      }
      // This runs before the later lookups, so if a view inside the header is absent, the nested
      // bind throws first and names that inner ID, even when later views here are also absent.
      LayoutClassInfoHeaderBinding binding_approvalMessageClassInfoLayout = LayoutClassInfoHeaderBinding.bind(approvalMessageClassInfoLayout);

      id = R.id.approvalMessageClassInfoSpinner;
      // The spinner and input use library and app component types; the lookup result is assigned
      // to the declared type, so a view of another class fails with a ClassCastException.
      CircularProgressIndicator approvalMessageClassInfoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (approvalMessageClassInfoSpinner == null) {
        break missingId;
      }

      id = R.id.approvalMessageInput;
      TextFieldLayout approvalMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (approvalMessageInput == null) {
        break missingId;
      }

      id = R.id.approvalMessageWarningDescription;
      AppCompatTextView approvalMessageWarningDescription = ViewBindings.findChildViewById(rootView, id);
      if (approvalMessageWarningDescription == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new ActivityApprovalMessageBinding((ConstraintLayout) rootView,
          binding_approvalMessageClassInfoLayout, approvalMessageClassInfoSpinner,
          approvalMessageInput, approvalMessageWarningDescription);
    }
    // id holds the first outer ID that failed. For example, if the warning description is absent,
    // the message names R.id.approvalMessageWarningDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
