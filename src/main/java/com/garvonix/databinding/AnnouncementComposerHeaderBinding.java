/*
 * Holds typed references to the announcement_composer_header layout's ConstraintLayout root and
 * its image, chip and text views. Both inflate overloads funnel into bind, which resolves the
 * three children by id in a fixed order and builds the binding only once all are found.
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

import com.google.android.material.chip.Chip;
import com.garvonix.R;

public final class AnnouncementComposerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchAddView;

  @NonNull
  public final Chip searchTokensView;

  @NonNull
  public final AppCompatTextView toTextView;

  private AnnouncementComposerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchAddView, @NonNull Chip searchTokensView,
      @NonNull AppCompatTextView toTextView) {
    this.rootView = rootView;
    this.searchAddView = searchAddView;
    this.searchTokensView = searchTokensView;
    this.toTextView = toTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementComposerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementComposerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, so attachment happens once,
    // below, and bind receives the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.announcement_composer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementComposerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Any failed lookup jumps past the return to the code after the block, so the constructor runs
    // only when all three checks pass.
    missingId: {
      id = R.id.searchAddView;
      ImageView searchAddView = ViewBindings.findChildViewById(rootView, id);
      if (searchAddView == null) {
        break missingId;
      }

      id = R.id.searchTokensView;
      Chip searchTokensView = ViewBindings.findChildViewById(rootView, id);
      if (searchTokensView == null) {
        break missingId;
      }

      id = R.id.toTextView;
      AppCompatTextView toTextView = ViewBindings.findChildViewById(rootView, id);
      if (toTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind is handed a root of another
      // type, even when every child was found.
      return new AnnouncementComposerHeaderBinding((ConstraintLayout) rootView, searchAddView,
          searchTokensView, toTextView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
