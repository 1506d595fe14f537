/*
 * Binds the upgrade-plan layout, whose root is a nested scroll view, to its two text views, a
 * quote subheader and an organization label. inflate builds the tree and passes it to bind, which
 * looks up both children by id. bind throws naming the first id it cannot find, so a returned
 * binding always has both fields set.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class FragmentUpgradePlanBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EnhancedTextView requestQuoteSubheader;

  @NonNull
  public final EnhancedTextView upgradePlanOrganization;

  private FragmentUpgradePlanBinding(@NonNull NestedScrollView rootView,
      @NonNull EnhancedTextView requestQuoteSubheader,
      @NonNull EnhancedTextView upgradePlanOrganization) {
    this.rootView = rootView;
    this.requestQuoteSubheader = requestQuoteSubheader;
    this.upgradePlanOrganization = upgradePlanOrganization;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's kind of layout params, while
    // attaching stays manual. A null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.fragment_upgrade_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradePlanBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found when the block is left.
    int id;
    // request_quote_subheader is checked first, so if both views are absent that is the name
    // reported.
    missingId: {
      id = R.id.request_quote_subheader;
      EnhancedTextView requestQuoteSubheader = rootView.findViewById(id);
      if (requestQuoteSubheader == null) {
        break missingId;
      }

      id = R.id.upgrade_plan_organization;
      EnhancedTextView upgradePlanOrganization = rootView.findViewById(id);
      if (upgradePlanOrganization == null) {
        break missingId;
      }

      return new FragmentUpgradePlanBinding((NestedScrollView) rootView, requestQuoteSubheader,
          upgradePlanOrganization);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
