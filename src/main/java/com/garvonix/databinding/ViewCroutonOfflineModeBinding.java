/*
 * Binds a layout whose root view is itself an AppCompatTextView, so bind needs no child lookup.
 * bind checks that the root is non-null and casts it twice. rootView and offlineModeText therefore
 * refer to the same view object, and text or visibility set through either one shows on that
 * single view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ViewCroutonOfflineModeBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView offlineModeText;

  private ViewCroutonOfflineModeBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView offlineModeText) {
    this.rootView = rootView;
    this.offlineModeText = offlineModeText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCroutonOfflineModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCroutonOfflineModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_crouton_offline_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCroutonOfflineModeBinding bind(@NonNull View rootView) {
    // bind is annotated non-null but still checks its argument, so a null root fails at once with
    // a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself rather than a child found by ID, so a root of any other type
    // fails here with a ClassCastException.
    AppCompatTextView offlineModeText = (AppCompatTextView) rootView;

    return new ViewCroutonOfflineModeBinding((AppCompatTextView) rootView, offlineModeText);
  }
}
