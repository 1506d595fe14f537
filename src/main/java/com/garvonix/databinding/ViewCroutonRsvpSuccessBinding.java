/*
 * Binds a layout made of a single AppCompatTextView root. The field named offlineModeText is that
 * same root view, not a child, so getRoot() and offlineModeText return one object. Inflating goes
 * through bind, which does only a null check and a cast.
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

public final class ViewCroutonRsvpSuccessBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView offlineModeText;

  private ViewCroutonRsvpSuccessBinding(@NonNull AppCompatTextView rootView,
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
  public static ViewCroutonRsvpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCroutonRsvpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_crouton_rsvp_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCroutonRsvpSuccessBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException named "rootView" even though the
    // parameter is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup happens here, so the binding never throws the missing-view exception; a root
    // that is not an AppCompatTextView throws ClassCastException instead.
    AppCompatTextView offlineModeText = (AppCompatTextView) rootView;

    return new ViewCroutonRsvpSuccessBinding((AppCompatTextView) rootView, offlineModeText);
  }
}
