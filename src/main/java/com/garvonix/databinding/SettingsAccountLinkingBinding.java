/*
 * Binds a layout with a ConstraintLayout root to a RecyclerView, a material
 * CircularProgressIndicator and a ViewFlipper. Both inflate overloads inflate the layout and pass
 * its root to bind, which finds the three children by id in field order and builds the binding
 * only if all exist. A failed lookup ends the labeled block early, and the method throws
 * NullPointerException with the missing view's resource name.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

public final class SettingsAccountLinkingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listAccountsView;

  @NonNull
  public final CircularProgressIndicator progressBarPlayground;

  @NonNull
  public final ViewFlipper viewFlipper;

  private SettingsAccountLinkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listAccountsView,
      @NonNull CircularProgressIndicator progressBarPlayground, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.listAccountsView = listAccountsView;
    this.progressBarPlayground = progressBarPlayground;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAccountLinkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAccountLinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs, instead of parent;
    // the manual addView then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_account_linking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAccountLinkingBinding bind(@NonNull View rootView) {
    // id holds the view id to report when a required child is missing.
    int id;
    // The first absent child stops the search: if listAccountsView and viewFlipper are both
    // missing, only listAccountsView is named.
    missingId: {
      id = R.id.listAccountsView;
      RecyclerView listAccountsView = ViewBindings.findChildViewById(rootView, id);
      if (listAccountsView == null) {
        break missingId;
      }

      id = R.id.progress_bar_playground;
      CircularProgressIndicator progressBarPlayground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPlayground == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new SettingsAccountLinkingBinding((ConstraintLayout) rootView, listAccountsView,
          progressBarPlayground, viewFlipper);
    }
    // Reached only by a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
