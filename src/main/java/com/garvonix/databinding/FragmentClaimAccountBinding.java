/*
 * Binds the fragment_claim_account layout, a ConstraintLayout that holds two included sub-layouts,
 * and exposes each one as its own nested binding rather than as a bare view. bind finds each
 * include's root by id, in order, and wraps it with that layout's bind. A missing include throws a
 * NullPointerException naming its id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentClaimAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields hold nested bindings, so views inside each included layout are reached through
   * these objects, not directly on this class.
   */
  @NonNull
  public final LayoutClaimAccountClaimOrMergeBinding claimOrMergeLayout;

  @NonNull
  public final LayoutClaimAccountMergingBinding mergingLayout;

  private FragmentClaimAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutClaimAccountClaimOrMergeBinding claimOrMergeLayout,
      @NonNull LayoutClaimAccountMergingBinding mergingLayout) {
    this.rootView = rootView;
    this.claimOrMergeLayout = claimOrMergeLayout;
    this.mergingLayout = mergingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClaimAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClaimAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params; attaching is left to the check below, so bind
    // sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_claim_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClaimAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.claimOrMergeLayout;
      View claimOrMergeLayout = ViewBindings.findChildViewById(rootView, id);
      if (claimOrMergeLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found and before mergingLayout is searched,
      // and nothing here catches what it throws.
      LayoutClaimAccountClaimOrMergeBinding binding_claimOrMergeLayout = LayoutClaimAccountClaimOrMergeBinding.bind(claimOrMergeLayout);

      id = R.id.mergingLayout;
      View mergingLayout = ViewBindings.findChildViewById(rootView, id);
      if (mergingLayout == null) {
        break missingId;
      }
      LayoutClaimAccountMergingBinding binding_mergingLayout = LayoutClaimAccountMergingBinding.bind(mergingLayout);

      return new FragmentClaimAccountBinding((ConstraintLayout) rootView,
          binding_claimOrMergeLayout, binding_mergingLayout);
    }
    // The name reported is the include's own id, not the id of a view inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
