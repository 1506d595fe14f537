/*
 * Holds typed references to the four child views of one send-translation options row. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds each child by id in a fixed
 * order and only then calls the private constructor. bind can also wrap a tree inflated elsewhere.
 * The fields are final and set once per tree.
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

public final class LayoutSendTranslationOptionsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sendTranslationsRowActionImage;

  @NonNull
  public final AppCompatTextView sendTranslationsRowOriginal;

  @NonNull
  public final AppCompatTextView sendTranslationsRowRecipients;

  @NonNull
  public final AppCompatTextView sendTranslationsRowTitle;

  private LayoutSendTranslationOptionsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sendTranslationsRowActionImage,
      @NonNull AppCompatTextView sendTranslationsRowOriginal,
      @NonNull AppCompatTextView sendTranslationsRowRecipients,
      @NonNull AppCompatTextView sendTranslationsRowTitle) {
    this.rootView = rootView;
    this.sendTranslationsRowActionImage = sendTranslationsRowActionImage;
    this.sendTranslationsRowOriginal = sendTranslationsRowOriginal;
    this.sendTranslationsRowRecipients = sendTranslationsRowRecipients;
    this.sendTranslationsRowTitle = sendTranslationsRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSendTranslationOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSendTranslationOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params.
    // Attaching is done below instead, so bind gets the row's own root and not the parent.
    View root = inflater.inflate(R.layout.layout_send_translation_options_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSendTranslationOptionsRowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves it on the first child not found. For
    // example, if sendTranslationsRowOriginal is absent, the action image check passes and the
    // second lookup breaks. The recipients and title views are then never searched.
    missingId: {
      id = R.id.sendTranslationsRowActionImage;
      ImageView sendTranslationsRowActionImage = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsRowActionImage == null) {
        break missingId;
      }

      id = R.id.sendTranslationsRowOriginal;
      AppCompatTextView sendTranslationsRowOriginal = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsRowOriginal == null) {
        break missingId;
      }

      id = R.id.sendTranslationsRowRecipients;
      AppCompatTextView sendTranslationsRowRecipients = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsRowRecipients == null) {
        break missingId;
      }

      id = R.id.sendTranslationsRowTitle;
      AppCompatTextView sendTranslationsRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsRowTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new LayoutSendTranslationOptionsRowBinding((ConstraintLayout) rootView,
          sendTranslationsRowActionImage, sendTranslationsRowOriginal,
          sendTranslationsRowRecipients, sendTranslationsRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
