/*
 * Binds the fragment_app_rater_dialog layout to its three buttons: later, no and store. inflate
 * builds the tree from the layout, and bind finds each button by id in that order. It then wraps
 * them, with the root cast to LinearLayout, in an instance whose fields never change.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentAppRaterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedButton appRateLater;

  @NonNull
  public final EnhancedButton appRateNo;

  @NonNull
  public final EnhancedButton appRateStore;

  private FragmentAppRaterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedButton appRateLater, @NonNull EnhancedButton appRateNo,
      @NonNull EnhancedButton appRateStore) {
    this.rootView = rootView;
    this.appRateLater = appRateLater;
    this.appRateNo = appRateNo;
    this.appRateStore = appRateStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than plain View, so callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentAppRaterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppRaterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent set the root's layout params while keeping
    // the returned view the layout root; attaching follows only when asked.
    View root = inflater.inflate(R.layout.fragment_app_rater_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppRaterDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // If both app_rate_no and app_rate_store are missing, the error names app_rate_no, since the
    // block stops at the first null.
    missingId: {
      id = R.id.app_rate_later;
      EnhancedButton appRateLater = ViewBindings.findChildViewById(rootView, id);
      if (appRateLater == null) {
        break missingId;
      }

      id = R.id.app_rate_no;
      EnhancedButton appRateNo = ViewBindings.findChildViewById(rootView, id);
      if (appRateNo == null) {
        break missingId;
      }

      id = R.id.app_rate_store;
      EnhancedButton appRateStore = ViewBindings.findChildViewById(rootView, id);
      if (appRateStore == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentAppRaterDialogBinding((LinearLayout) rootView, appRateLater, appRateNo,
          appRateStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
