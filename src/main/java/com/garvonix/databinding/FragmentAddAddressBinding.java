/*
 * Binds the two views of the add-address layout, a footer text and a TextFieldLayout input, to
 * final fields under a LinearLayout root. Inflate builds the tree from
 * R.layout.fragment_add_address and hands it to bind, which looks up the footer first and then the
 * input, throwing with the first missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentAddAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView addAddressFooter;

  @NonNull
  public final TextFieldLayout addAddressInput;

  private FragmentAddAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView addAddressFooter, @NonNull TextFieldLayout addAddressInput) {
    this.rootView = rootView;
    this.addAddressFooter = addAddressFooter;
    this.addAddressInput = addAddressInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; any attachment happens in the next step, so bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_add_address, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addAddressFooter;
      AppCompatTextView addAddressFooter = ViewBindings.findChildViewById(rootView, id);
      if (addAddressFooter == null) {
        break missingId;
      }

      id = R.id.addAddressInput;
      TextFieldLayout addAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (addAddressInput == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAddAddressBinding((LinearLayout) rootView, addAddressFooter, addAddressInput);
    }
    // id still holds the lookup that failed; if only addAddressInput is missing, the footer lookup
    // has succeeded and this names the input's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
