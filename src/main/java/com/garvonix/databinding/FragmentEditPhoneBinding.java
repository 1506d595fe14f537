/*
 * Wraps the edit-phone layout, a RelativeLayout root with a phone number input and a next button,
 * in typed fields. The inflate overloads build R.layout.fragment_edit_phone and delegate to bind.
 * bind looks up editPhoneNumberInput, then next_button, and throws a NullPointerException with the
 * first missing view's resource name instead of returning a partial binding.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentEditPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextFieldLayout editPhoneNumberInput;

  @NonNull
  public final EnhancedButton nextButton;

  private FragmentEditPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextFieldLayout editPhoneNumberInput, @NonNull EnhancedButton nextButton) {
    this.rootView = rootView;
    this.editPhoneNumberInput = editPhoneNumberInput;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the layout root itself, which is what bind needs;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_edit_phone, parent, false);
    // Calling with attachToParent true and no parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.editPhoneNumberInput;
      TextFieldLayout editPhoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumberInput == null) {
        break missingId;
      }

      // Resource id next_button maps to the field nextButton; an absent button is reported by its
      // resource name.
      id = R.id.next_button;
      EnhancedButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new FragmentEditPhoneBinding((RelativeLayout) rootView, editPhoneNumberInput,
          nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
