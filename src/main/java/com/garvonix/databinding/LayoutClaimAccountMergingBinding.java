/*
 * Binds the claim-account merging layout: an image icon, a constraint Group, a circular progress
 * indicator and a title text under a ConstraintLayout root. Both inflate overloads lead into bind.
 * bind resolves the four ids in field order and either constructs the binding or throws a
 * NullPointerException naming the first missing one. Every field is final and set only in the
 * private constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

/**
 * A view binder for the {@link com.garvonix.R.layout#layout_claim_account_merging} layout
 * resource.
 */
public final class LayoutClaimAccountMergingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView claimAccountMergingIcon;

  /**
   * This is a ConstraintLayout Group. Because Group is itself a View, bind finds it by id like any
   * other child.
   */
  @NonNull
  public final Group claimAccountMergingLayout;

  @NonNull
  public final CircularProgressIndicator claimAccountMergingProgressIcon;

  @NonNull
  public final AppCompatTextView claimAccountMergingTitle;

  private LayoutClaimAccountMergingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView claimAccountMergingIcon, @NonNull Group claimAccountMergingLayout,
      @NonNull CircularProgressIndicator claimAccountMergingProgressIcon,
      @NonNull AppCompatTextView claimAccountMergingTitle) {
    this.rootView = rootView;
    this.claimAccountMergingIcon = claimAccountMergingIcon;
    this.claimAccountMergingLayout = claimAccountMergingLayout;
    this.claimAccountMergingProgressIcon = claimAccountMergingProgressIcon;
    this.claimAccountMergingTitle = claimAccountMergingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClaimAccountMergingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClaimAccountMergingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind depends on when it casts the root.
    View root = inflater.inflate(R.layout.layout_claim_account_merging, parent, false);
    // With attachToParent true, parent has to be non-null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClaimAccountMergingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookup order is icon, group, progress indicator, title. For example, if the progress
    // indicator and the title are both missing, the first two lookups succeed, id is
    // R.id.claimAccountMergingProgressIcon at the break, and only that name appears in the
    // message.
    missingId: {
      id = R.id.claimAccountMergingIcon;
      ImageView claimAccountMergingIcon = ViewBindings.findChildViewById(rootView, id);
      if (claimAccountMergingIcon == null) {
        break missingId;
      }

      id = R.id.claimAccountMergingLayout;
      Group claimAccountMergingLayout = ViewBindings.findChildViewById(rootView, id);
      if (claimAccountMergingLayout == null) {
        break missingId;
      }

      id = R.id.claimAccountMergingProgressIcon;
      // The indicator comes from the Material Components library. The generic result of
      // findChildViewById is inferred from this variable, so a view with this id but of another
      // class fails here with a ClassCastException.
      CircularProgressIndicator claimAccountMergingProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (claimAccountMergingProgressIcon == null) {
        break missingId;
      }

      id = R.id.claimAccountMergingTitle;
      AppCompatTextView claimAccountMergingTitle = ViewBindings.findChildViewById(rootView, id);
      if (claimAccountMergingTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. All four children have already been confirmed
      // non-null.
      return new LayoutClaimAccountMergingBinding((ConstraintLayout) rootView,
          claimAccountMergingIcon, claimAccountMergingLayout, claimAccountMergingProgressIcon,
          claimAccountMergingTitle);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
