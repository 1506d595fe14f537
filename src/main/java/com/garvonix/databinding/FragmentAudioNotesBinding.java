/*
 * Turns the fragment_audio_notes layout, whose root is a ScrollView, into one object with final
 * fields for ten child views: an attach button, a header, five ImageViews, a progress bar and two
 * RelativeLayout groups. inflate builds the tree and calls bind, which checks each child in turn.
 * bind either returns the full binding or throws, naming the first absent view. The object only
 * holds references and sets no listeners or state on the views.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentAudioNotesBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns the scroll container and callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EnhancedButton attachAudioNoteButton;

  @NonNull
  public final EnhancedTextView header;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final RmdProgressBar progressIndicator;

  @NonNull
  public final ImageView reRecordButton;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final RelativeLayout recordPlayButtons;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final RelativeLayout voiceNoteButtons;

  private FragmentAudioNotesBinding(@NonNull ScrollView rootView,
      @NonNull EnhancedButton attachAudioNoteButton, @NonNull EnhancedTextView header,
      @NonNull ImageView pauseButton, @NonNull ImageView playButton,
      @NonNull RmdProgressBar progressIndicator, @NonNull ImageView reRecordButton,
      @NonNull ImageView recordButton, @NonNull RelativeLayout recordPlayButtons,
      @NonNull ImageView stopButton, @NonNull RelativeLayout voiceNoteButtons) {
    this.rootView = rootView;
    this.attachAudioNoteButton = attachAudioNoteButton;
    this.header = header;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.progressIndicator = progressIndicator;
    this.reRecordButton = reRecordButton;
    this.recordButton = recordButton;
    this.recordPlayButtons = recordPlayButtons;
    this.stopButton = stopButton;
    this.voiceNoteButtons = voiceNoteButtons;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in the inflater call, so the returned view is the ScrollView itself;
    // when attachToParent is true, it is added to parent afterwards.
    View root = inflater.inflate(R.layout.fragment_audio_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioNotesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups share this block, and any null breaks out, so no binding is ever built with a
    // partial set of views.
    missingId: {
      id = R.id.attach_audio_note_button;
      EnhancedButton attachAudioNoteButton = rootView.findViewById(id);
      if (attachAudioNoteButton == null) {
        break missingId;
      }

      id = R.id.header;
      EnhancedTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageView pauseButton = rootView.findViewById(id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      RmdProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.re_record_button;
      ImageView reRecordButton = rootView.findViewById(id);
      if (reRecordButton == null) {
        break missingId;
      }

      id = R.id.record_button;
      ImageView recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      // findViewById searches the root and all of its descendants, so a view nested inside another
      // container is still found directly from the root.
      id = R.id.record_play_buttons;
      RelativeLayout recordPlayButtons = rootView.findViewById(id);
      if (recordPlayButtons == null) {
        break missingId;
      }

      id = R.id.stop_button;
      ImageView stopButton = rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.voice_note_buttons;
      RelativeLayout voiceNoteButtons = rootView.findViewById(id);
      if (voiceNoteButtons == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException if bind is given a tree whose top view
      // is another type.
      return new FragmentAudioNotesBinding((ScrollView) rootView, attachAudioNoteButton, header,
          pauseButton, playButton, progressIndicator, reRecordButton, recordButton,
          recordPlayButtons, stopButton, voiceNoteButtons);
    }
    // id is left at the failing lookup, for example R.id.stop_button when only that view is
    // absent, so the message carries a resource name of the form package:id/stop_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
