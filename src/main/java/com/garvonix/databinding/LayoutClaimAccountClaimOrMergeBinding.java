/*
 * Builds a typed holder for the claim-or-merge layout. The inflate methods inflate the layout
 * unattached, add it to the parent when asked, and hand the root to bind. bind looks up the two
 * buttons and the title by id, then either returns a binding holding them with the root cast to
 * ConstraintLayout or throws. The fields are final and set only by the private constructor, so a
 * binding exists only when all three views were found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

/**
 * A view binder for the {@link com.garvonix.R.layout#layout_claim_account_claim_or_merge} layout
 * resource.
 */
public final class LayoutClaimAccountClaimOrMergeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton claimAccountClaimButton;

  @NonNull
  public final AppCompatButton claimAccountMergeButton;

  @NonNull
  public final AppCompatTextView claimAccountClaimOrMergeTitle;

  private LayoutClaimAccountClaimOrMergeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton claimAccountClaimButton,
      @NonNull AppCompatButton claimAccountMergeButton,
      @NonNull AppCompatTextView claimAccountClaimOrMergeTitle) {
    this.rootView = rootView;
    this.claimAccountClaimButton = claimAccountClaimButton;
    this.claimAccountMergeButton = claimAccountMergeButton;
    this.claimAccountClaimOrMergeTitle = claimAccountClaimOrMergeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClaimAccountClaimOrMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated view stays detached, and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClaimAccountClaimOrMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, which bind needs; adding it by hand afterwards means attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_claim_account_claim_or_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClaimAccountClaimOrMergeBinding bind(@NonNull View rootView) {
    // id keeps the id last looked up, so after a break out of the labelled block it names the
    // first view that was missing.
    int id;
    missingId: {
      id = R.id.claimAccountClaimButton;
      AppCompatButton claimAccountClaimButton = ViewBindings.findChildViewById(rootView, id);
      if (claimAccountClaimButton == null) {
        break missingId;
      }

      id = R.id.claimAccountMergeButton;
      AppCompatButton claimAccountMergeButton = ViewBindings.findChildViewById(rootView, id);
      if (claimAccountMergeButton == null) {
        break missingId;
      }

      id = R.id.claimAccountClaimOrMergeTitle;
      AppCompatTextView claimAccountClaimOrMergeTitle = ViewBindings.findChildViewById(rootView, id);
      if (claimAccountClaimOrMergeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding any other view type
      // throws ClassCastException.
      return new LayoutClaimAccountClaimOrMergeBinding((ConstraintLayout) rootView,
          claimAccountClaimButton, claimAccountMergeButton, claimAccountClaimOrMergeTitle);
    }
    // getResourceName turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
