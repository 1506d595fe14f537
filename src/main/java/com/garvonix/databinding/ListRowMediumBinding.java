/*
 * Binds the list_row_medium layout to typed references for its icon and name views. Both inflate
 * overloads end in bind, which checks that every required child exists before building the
 * instance. The constructor is private, so a binding exists only once all its views have been
 * found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowMediumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mediumIcon;

  @NonNull
  public final AppCompatTextView mediumName;

  private ListRowMediumBinding(@NonNull LinearLayout rootView, @NonNull ImageView mediumIcon,
      @NonNull AppCompatTextView mediumName) {
    this.rootView = rootView;
    this.mediumIcon = mediumIcon;
    this.mediumName = mediumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // done separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_row_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowMediumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A missing view breaks out of this block to the throw below, with id still holding the id
    // that failed. If mediumIcon is absent, the message names mediumIcon and mediumName is never
    // looked up.
    missingId: {
      id = R.id.mediumIcon;
      ImageView mediumIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediumIcon == null) {
        break missingId;
      }

      id = R.id.mediumName;
      AppCompatTextView mediumName = ViewBindings.findChildViewById(rootView, id);
      if (mediumName == null) {
        break missingId;
      }

      return new ListRowMediumBinding((LinearLayout) rootView, mediumIcon, mediumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
