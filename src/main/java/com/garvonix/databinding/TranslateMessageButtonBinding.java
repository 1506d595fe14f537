/*
 * Binds the translate message button layout: a LinearLayout root holding an EnhancedTextView
 * button and an RmdProgressBar. inflate creates the root detached or adds it to a parent, then
 * calls bind. bind looks up the button first and the progress bar second, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class TranslateMessageButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedTextView translateButton;

  @NonNull
  public final RmdProgressBar translationProgress;

  private TranslateMessageButtonBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedTextView translateButton, @NonNull RmdProgressBar translationProgress) {
    this.rootView = rootView;
    this.translateButton = translateButton;
    this.translationProgress = translationProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateMessageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateMessageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent only shapes its layout parameters, and
    // bind is always given the layout's own root.
    View root = inflater.inflate(R.layout.translate_message_button, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers attaching must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateMessageButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.translate_button;
      EnhancedTextView translateButton = (EnhancedTextView) rootView.findViewById(id);
      if (translateButton == null) {
        break missingId;
      }

      // Reached only when translate_button was found, so a layout lacking both views reports
      // translate_button.
      id = R.id.translation_progress;
      RmdProgressBar translationProgress = (RmdProgressBar) rootView.findViewById(id);
      if (translationProgress == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here after both
      // lookups succeed.
      return new TranslateMessageButtonBinding((LinearLayout) rootView, translateButton,
          translationProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
