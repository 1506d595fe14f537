/*
 * Wraps the attachment_audio_item layout: a FrameLayout root holding an AudioPlayerWidget plus
 * file name and size text inside a file details container. Callers get an instance from inflate or
 * bind; bind resolves the four children in the order audio_player, file_details,
 * message_details_file_name, message_details_file_size, and stops at the first one missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.AudioPlayerWidget;

public final class AttachmentAudioItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the custom AudioPlayerWidget, so a view with this id of another class makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AudioPlayerWidget audioPlayer;

  @NonNull
  public final LinearLayout fileDetails;

  @NonNull
  public final AppCompatTextView messageDetailsFileName;

  @NonNull
  public final AppCompatTextView messageDetailsFileSize;

  private AttachmentAudioItemBinding(@NonNull FrameLayout rootView,
      @NonNull AudioPlayerWidget audioPlayer, @NonNull LinearLayout fileDetails,
      @NonNull AppCompatTextView messageDetailsFileName,
      @NonNull AppCompatTextView messageDetailsFileSize) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.fileDetails = fileDetails;
    this.messageDetailsFileName = messageDetailsFileName;
    this.messageDetailsFileSize = messageDetailsFileSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentAudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params for the root come from parent when one is given; the view is attached
    // separately so that bind sees the inflated root, not the parent.
    View root = inflater.inflate(R.layout.attachment_audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentAudioItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step records the id before looking it up, so when a lookup returns null the id to
    // report is already set.
    missingId: {
      id = R.id.audio_player;
      AudioPlayerWidget audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.file_details;
      LinearLayout fileDetails = ViewBindings.findChildViewById(rootView, id);
      if (fileDetails == null) {
        break missingId;
      }

      id = R.id.message_details_file_name;
      AppCompatTextView messageDetailsFileName = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailsFileName == null) {
        break missingId;
      }

      id = R.id.message_details_file_size;
      AppCompatTextView messageDetailsFileSize = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailsFileSize == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every field of the new binding is
      // non-null.
      return new AttachmentAudioItemBinding((FrameLayout) rootView, audioPlayer, fileDetails,
          messageDetailsFileName, messageDetailsFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
