/*
 * Binds the fragment_enter_phone layout, a LinearLayout root holding a button and a text input, to
 * typed fields. inflate builds the tree and passes it to bind. bind looks up both children by ID
 * and throws if either is absent, so a returned binding has both views set.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;

public final class FragmentEnterPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedButton enterPhoneButton;

  @NonNull
  public final EnhancedEditText enterPhoneInput;

  private FragmentEnterPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedButton enterPhoneButton, @NonNull EnhancedEditText enterPhoneInput) {
    this.rootView = rootView;
    this.enterPhoneButton = enterPhoneButton;
    this.enterPhoneInput = enterPhoneInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so bind receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_enter_phone, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPhoneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The button is checked before the input, so if both are missing the exception names
    // enterPhoneButton.
    missingId: {
      id = R.id.enterPhoneButton;
      EnhancedButton enterPhoneButton = rootView.findViewById(id);
      if (enterPhoneButton == null) {
        break missingId;
      }

      id = R.id.enterPhoneInput;
      EnhancedEditText enterPhoneInput = rootView.findViewById(id);
      if (enterPhoneInput == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentEnterPhoneBinding((LinearLayout) rootView, enterPhoneButton,
          enterPhoneInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
