/*
 * Gives typed, direct access to the views of the chat_composer_options_part layout, a LinearLayout
 * of image buttons plus two text views. Inflation leads to bind, which resolves each required
 * child by ID in declaration order and builds one object holding them all. The first missing ID
 * ends the lookup with a NullPointerException naming that ID.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ChatComposerOptionsPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addAttachmentButton;

  @NonNull
  public final AppCompatTextView charCounterAttachmentView;

  @NonNull
  public final LinearLayout composeOptionsBar;

  @NonNull
  public final ImageButton composePhotoButton;

  @NonNull
  public final ImageButton composeScheduleButton;

  @NonNull
  public final ImageButton composeTranslationButton;

  @NonNull
  public final ImageButton composeVoiceButton;

  @NonNull
  public final AppCompatTextView messageActionButton;

  @NonNull
  public final ImageButton setScheduleButton;

  private ChatComposerOptionsPartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addAttachmentButton,
      @NonNull AppCompatTextView charCounterAttachmentView,
      @NonNull LinearLayout composeOptionsBar, @NonNull ImageButton composePhotoButton,
      @NonNull ImageButton composeScheduleButton, @NonNull ImageButton composeTranslationButton,
      @NonNull ImageButton composeVoiceButton, @NonNull AppCompatTextView messageActionButton,
      @NonNull ImageButton setScheduleButton) {
    this.rootView = rootView;
    this.addAttachmentButton = addAttachmentButton;
    this.charCounterAttachmentView = charCounterAttachmentView;
    this.composeOptionsBar = composeOptionsBar;
    this.composePhotoButton = composePhotoButton;
    this.composeScheduleButton = composeScheduleButton;
    this.composeTranslationButton = composeTranslationButton;
    this.composeVoiceButton = composeVoiceButton;
    this.messageActionButton = messageActionButton;
    this.setScheduleButton = setScheduleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatComposerOptionsPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes from XML are
    // not turned into layout params. Callers that need those params should use the three-argument
    // overload with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatComposerOptionsPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_composer_options_part, parent, false);
    // With attachToParent true, parent must be non-null. The view is added only after inflation so
    // that bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches the root's descendants
   * but not the root itself. Its generic return type means a view with the right ID but the wrong
   * class fails with ClassCastException at the assignment, rather than being reported as missing.
   */
  @NonNull
  public static ChatComposerOptionsPartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addAttachmentButton;
      ImageButton addAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentButton == null) {
        break missingId;
      }

      id = R.id.charCounterAttachmentView;
      AppCompatTextView charCounterAttachmentView = ViewBindings.findChildViewById(rootView, id);
      if (charCounterAttachmentView == null) {
        break missingId;
      }

      // The options bar is the root view itself. Since the child search skips the root, it is
      // taken by cast instead of a lookup, so it can never be reported missing, and it is the same
      // instance that getRoot returns.
      LinearLayout composeOptionsBar = (LinearLayout) rootView;

      id = R.id.composePhotoButton;
      ImageButton composePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (composePhotoButton == null) {
        break missingId;
      }

      id = R.id.composeScheduleButton;
      ImageButton composeScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (composeScheduleButton == null) {
        break missingId;
      }

      id = R.id.composeTranslationButton;
      ImageButton composeTranslationButton = ViewBindings.findChildViewById(rootView, id);
      if (composeTranslationButton == null) {
        break missingId;
      }

      id = R.id.composeVoiceButton;
      ImageButton composeVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (composeVoiceButton == null) {
        break missingId;
      }

      id = R.id.messageActionButton;
      AppCompatTextView messageActionButton = ViewBindings.findChildViewById(rootView, id);
      if (messageActionButton == null) {
        break missingId;
      }

      id = R.id.setScheduleButton;
      ImageButton setScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (setScheduleButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. Example: if composePhotoButton is absent, id
      // equals R.id.composePhotoButton at the break. The four later buttons and the
      // messageActionButton text view are then never searched, and the message names
      // composePhotoButton.
      return new ChatComposerOptionsPartBinding((LinearLayout) rootView, addAttachmentButton,
          charCounterAttachmentView, composeOptionsBar, composePhotoButton, composeScheduleButton,
          composeTranslationButton, composeVoiceButton, messageActionButton, setScheduleButton);
    }
    // Resolves the numeric ID to its full resource name for the message; this runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
