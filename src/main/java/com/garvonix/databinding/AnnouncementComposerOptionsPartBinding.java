/*
 * Binds the announcement_composer_options_part layout, whose LinearLayout root also serves as the
 * options bar, to typed fields for its two image buttons and two text views. inflate creates the
 * tree and passes it to bind; bind checks the four child ids in order and throws on the first that
 * is absent. composeOptionsBar and getRoot() return the same LinearLayout object, so changes made
 * through one are seen through the other.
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

public final class AnnouncementComposerOptionsPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addAttachmentButton;

  @NonNull
  public final AppCompatTextView charCounterAttachmentUIExperimentView;

  /**
   * Not looked up by id; it is the root view itself, assigned in bind.
   */
  @NonNull
  public final LinearLayout composeOptionsBar;

  @NonNull
  public final AppCompatTextView messageActionButton;

  @NonNull
  public final ImageButton setScheduleButton;

  private AnnouncementComposerOptionsPartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addAttachmentButton,
      @NonNull AppCompatTextView charCounterAttachmentUIExperimentView,
      @NonNull LinearLayout composeOptionsBar, @NonNull AppCompatTextView messageActionButton,
      @NonNull ImageButton setScheduleButton) {
    this.rootView = rootView;
    this.addAttachmentButton = addAttachmentButton;
    this.charCounterAttachmentUIExperimentView = charCounterAttachmentUIExperimentView;
    this.composeOptionsBar = composeOptionsBar;
    this.messageActionButton = messageActionButton;
    this.setScheduleButton = setScheduleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementComposerOptionsPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into layout params
    // and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementComposerOptionsPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.announcement_composer_options_part, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementComposerOptionsPartBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addAttachmentButton;
      ImageButton addAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentButton == null) {
        break missingId;
      }

      id = R.id.charCounterAttachmentUIExperimentView;
      AppCompatTextView charCounterAttachmentUIExperimentView = ViewBindings.findChildViewById(rootView, id);
      if (charCounterAttachmentUIExperimentView == null) {
        break missingId;
      }

      // Taken straight from rootView, so no null check is needed; the cast throws
      // ClassCastException if the root is not a LinearLayout, before messageActionButton and
      // setScheduleButton are looked up.
      LinearLayout composeOptionsBar = (LinearLayout) rootView;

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

      return new AnnouncementComposerOptionsPartBinding((LinearLayout) rootView,
          addAttachmentButton, charCounterAttachmentUIExperimentView, composeOptionsBar,
          messageActionButton, setScheduleButton);
    }
    // Example: if setScheduleButton alone is missing, the first three checks pass, id ends as
    // R.id.setScheduleButton, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
