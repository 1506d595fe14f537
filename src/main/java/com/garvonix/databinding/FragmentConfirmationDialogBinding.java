/*
 * Binds the confirmation dialog layout, whose root is a LinearLayout, to two FrameLayout
 * containers and two text views. Inflate and bind share one path that ends in bind. bind looks
 * each child up in order and either builds the holder or throws naming the first id that is
 * missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class FragmentConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout confirmDialogButtonContainer;

  @NonNull
  public final FrameLayout confirmDialogImageContainer;

  @NonNull
  public final EnhancedTextView confirmDialogMessage;

  @NonNull
  public final EnhancedTextView confirmDialogTitle;

  private FragmentConfirmationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout confirmDialogButtonContainer,
      @NonNull FrameLayout confirmDialogImageContainer,
      @NonNull EnhancedTextView confirmDialogMessage, @NonNull EnhancedTextView confirmDialogTitle) {
    this.rootView = rootView;
    this.confirmDialogButtonContainer = confirmDialogButtonContainer;
    this.confirmDialogImageContainer = confirmDialogImageContainer;
    this.confirmDialogMessage = confirmDialogMessage;
    this.confirmDialogTitle = confirmDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the inflated root layout params from it without attaching it. The
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmationDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used in the error below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is absent:
      // the button container is checked first and the title last.
      id = R.id.confirm_dialog_button_container;
      FrameLayout confirmDialogButtonContainer = rootView.findViewById(id);
      if (confirmDialogButtonContainer == null) {
        break missingId;
      }

      id = R.id.confirm_dialog_image_container;
      FrameLayout confirmDialogImageContainer = rootView.findViewById(id);
      if (confirmDialogImageContainer == null) {
        break missingId;
      }

      id = R.id.confirm_dialog_message;
      EnhancedTextView confirmDialogMessage = rootView.findViewById(id);
      if (confirmDialogMessage == null) {
        break missingId;
      }

      id = R.id.confirm_dialog_title;
      EnhancedTextView confirmDialogTitle = rootView.findViewById(id);
      if (confirmDialogTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A layout whose root is another type throws here
      // even when every child is present.
      return new FragmentConfirmationDialogBinding((LinearLayout) rootView,
          confirmDialogButtonContainer, confirmDialogImageContainer, confirmDialogMessage,
          confirmDialogTitle);
    }
    // For example, with both containers and the message present but no title, id is
    // R.id.confirm_dialog_title, and the thrown message carries that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
