/*
 * Binds a row made of a title text view and an arrow image inside a ConstraintLayout. The inflate
 * overloads inflate the row layout and pass it to bind, which finds the arrow and the title by id.
 * The binding is built only when both exist; otherwise a NullPointerException reports the missing
 * id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutDataAndPrivacyRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dataAndPrivacyRowArrow;

  @NonNull
  public final AppCompatTextView dataAndPrivacyRowTitle;

  private LayoutDataAndPrivacyRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dataAndPrivacyRowArrow,
      @NonNull AppCompatTextView dataAndPrivacyRowTitle) {
    this.rootView = rootView;
    this.dataAndPrivacyRowArrow = dataAndPrivacyRowArrow;
    this.dataAndPrivacyRowTitle = dataAndPrivacyRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataAndPrivacyRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDataAndPrivacyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because the parent is dereferenced
    // only there.
    View root = inflater.inflate(R.layout.layout_data_and_privacy_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDataAndPrivacyRowBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The arrow is looked up before the title, so when both are missing the exception names
    // dataAndPrivacyRowArrow.
    missingId: {
      id = R.id.dataAndPrivacyRowArrow;
      ImageView dataAndPrivacyRowArrow = ViewBindings.findChildViewById(rootView, id);
      if (dataAndPrivacyRowArrow == null) {
        break missingId;
      }

      id = R.id.dataAndPrivacyRowTitle;
      AppCompatTextView dataAndPrivacyRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataAndPrivacyRowTitle == null) {
        break missingId;
      }

      return new LayoutDataAndPrivacyRowBinding((ConstraintLayout) rootView,
          dataAndPrivacyRowArrow, dataAndPrivacyRowTitle);
    }
    // getResourceName gives the id's package:type/entry name for the message thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
