/*
 * Binds the fragment_pending_requests layout to four typed view references: a call-to-action text,
 * its divider, a RecyclerView list and a progress bar. inflate builds the layout and passes its
 * root to bind. bind is the only path to the private constructor, and it either returns a binding
 * with every reference set or throws. The fields are final, so the binding cannot be pointed at
 * other views afterwards.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.CtaTextView;

public final class FragmentPendingRequestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CtaTextView requestToJoinCallToAction;

  /**
   * Typed as plain View, so only base View operations are available without a cast.
   */
  @NonNull
  public final View requestToJoinCallToActionDivider;

  @NonNull
  public final RecyclerView requestToJoinList;

  @NonNull
  public final CircularProgressIndicator requestToJoinProgressBar;

  private FragmentPendingRequestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CtaTextView requestToJoinCallToAction, @NonNull View requestToJoinCallToActionDivider,
      @NonNull RecyclerView requestToJoinList,
      @NonNull CircularProgressIndicator requestToJoinProgressBar) {
    this.rootView = rootView;
    this.requestToJoinCallToAction = requestToJoinCallToAction;
    this.requestToJoinCallToActionDivider = requestToJoinCallToActionDivider;
    this.requestToJoinList = requestToJoinList;
    this.requestToJoinProgressBar = requestToJoinProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching happens separately, and a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pending_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingRequestsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. The first null result breaks out with id still set to that
    // view's id, and the later lookups are skipped.
    missingId: {
      id = R.id.requestToJoinCallToAction;
      CtaTextView requestToJoinCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (requestToJoinCallToAction == null) {
        break missingId;
      }

      id = R.id.requestToJoinCallToActionDivider;
      View requestToJoinCallToActionDivider = ViewBindings.findChildViewById(rootView, id);
      if (requestToJoinCallToActionDivider == null) {
        break missingId;
      }

      id = R.id.requestToJoinList;
      RecyclerView requestToJoinList = ViewBindings.findChildViewById(rootView, id);
      if (requestToJoinList == null) {
        break missingId;
      }

      id = R.id.requestToJoinProgressBar;
      CircularProgressIndicator requestToJoinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (requestToJoinProgressBar == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentPendingRequestsBinding((ConstraintLayout) rootView,
          requestToJoinCallToAction, requestToJoinCallToActionDivider, requestToJoinList,
          requestToJoinProgressBar);
    }
    // The resource name (package, type and entry) makes the message point at the missing view
    // rather than at a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
