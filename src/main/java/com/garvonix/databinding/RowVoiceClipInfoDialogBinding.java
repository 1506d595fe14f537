/*
 * Binds a row layout with a ConstraintLayout root, an ImageView and an AppCompatTextView to typed
 * fields. Both inflate overloads inflate the layout and pass its root to bind. bind finds the two
 * children by id and constructs the binding only when both are present; otherwise it throws,
 * naming the first missing id.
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

public final class RowVoiceClipInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView voiceClipInfoRowIcon;

  @NonNull
  public final AppCompatTextView voiceClipInfoRowText;

  private RowVoiceClipInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView voiceClipInfoRowIcon, @NonNull AppCompatTextView voiceClipInfoRowText) {
    this.rootView = rootView;
    this.voiceClipInfoRowIcon = voiceClipInfoRowIcon;
    this.voiceClipInfoRowText = voiceClipInfoRowText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVoiceClipInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVoiceClipInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call yields the row root, not parent; the addView that follows
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_voice_clip_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVoiceClipInfoDialogBinding bind(@NonNull View rootView) {
    // id holds the view id to report when a required child is missing.
    int id;
    // The icon is checked before the text, so a row missing both fails naming
    // voiceClipInfoRowIcon.
    missingId: {
      id = R.id.voiceClipInfoRowIcon;
      ImageView voiceClipInfoRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceClipInfoRowIcon == null) {
        break missingId;
      }

      id = R.id.voiceClipInfoRowText;
      AppCompatTextView voiceClipInfoRowText = ViewBindings.findChildViewById(rootView, id);
      if (voiceClipInfoRowText == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout.
      return new RowVoiceClipInfoDialogBinding((ConstraintLayout) rootView, voiceClipInfoRowIcon,
          voiceClipInfoRowText);
    }
    // id here is the one whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
