/*
 * Binds the inline audio player layout: a ConstraintLayout root with a play ImageView, a SeekBar
 * and a timestamp text view. Callers inflate the layout, or bind an existing root, and then read
 * the three public fields. getRoot returns the same root object that bind received.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutInlineAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playButton;

  /**
   * Typed as the standard SeekBar, so a view of any other class under R.id.seekBar makes bind fail
   * with ClassCastException rather than with the missing-ID message.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatTextView timeStamp;

  private LayoutInlineAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playButton, @NonNull SeekBar seekBar,
      @NonNull AppCompatTextView timeStamp) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.seekBar = seekBar;
    this.timeStamp = timeStamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInlineAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInlineAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root layout params from that parent while
    // leaving it detached until the addView call below.
    View root = inflater.inflate(R.layout.layout_inline_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInlineAudioPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.timeStamp;
      AppCompatTextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      return new LayoutInlineAudioPlayerBinding((ConstraintLayout) rootView, playButton, seekBar,
          timeStamp);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, and it throws Resources.NotFoundException itself if the ID has no
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
