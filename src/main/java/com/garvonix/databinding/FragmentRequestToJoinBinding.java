/*
 * Gives typed access to fragment_request_to_join: an included class-info header wrapped in its own
 * binding, a message TextFieldLayout, and the ConstraintLayout root, which appears both as getRoot
 * and as requesttojoin. inflate builds the tree and defers to bind. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentRequestToJoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding rather than the header view, so the header's children are reached
   * through it.
   */
  @NonNull
  public final LayoutClassInfoHeaderBinding requestToJoinClassLayout;

  @NonNull
  public final TextFieldLayout requestToJoinMessageInput;

  /**
   * The same object as rootView; bind takes it from the root instead of doing a lookup.
   */
  @NonNull
  public final ConstraintLayout requesttojoin;

  private FragmentRequestToJoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutClassInfoHeaderBinding requestToJoinClassLayout,
      @NonNull TextFieldLayout requestToJoinMessageInput,
      @NonNull ConstraintLayout requesttojoin) {
    this.rootView = rootView;
    this.requestToJoinClassLayout = requestToJoinClassLayout;
    this.requestToJoinMessageInput = requestToJoinMessageInput;
    this.requesttojoin = requesttojoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestToJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestToJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_request_to_join, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestToJoinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.requestToJoinClassLayout;
      View requestToJoinClassLayout = rootView.findViewById(id);
      if (requestToJoinClassLayout == null) {
        break missingId;
      }
      // Any failure inside the header's own bind surfaces here, before the message input has been
      // checked.
      LayoutClassInfoHeaderBinding binding_requestToJoinClassLayout = LayoutClassInfoHeaderBinding.bind(requestToJoinClassLayout);

      id = R.id.requestToJoinMessageInput;
      TextFieldLayout requestToJoinMessageInput = rootView.findViewById(id);
      if (requestToJoinMessageInput == null) {
        break missingId;
      }

      // No lookup can miss here, but a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      ConstraintLayout requesttojoin = (ConstraintLayout) rootView;

      return new FragmentRequestToJoinBinding((ConstraintLayout) rootView,
          binding_requestToJoinClassLayout, requestToJoinMessageInput, requesttojoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
