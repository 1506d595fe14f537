/*
 * Gives typed access to a small layout with a ConstraintLayout root, one guideline and two text
 * views. inflate creates the layout and passes its root to bind. bind finds the three views by ID
 * and throws, naming the first one missing, before any instance exists. A returned binding
 * therefore holds all three views.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentVoiceEducationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Only bind calls this, after every view has been found.
   */
  private FragmentVoiceEducationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline4, @NonNull AppCompatTextView messageText,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.messageText = messageText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceEducationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceEducationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attaching happens below so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_voice_education_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceEducationItemBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks to the throw, with id still set to the failed lookup. For example, a
    // layout lacking messageText passes the guideline4 check, breaks at the second lookup, and
    // reports messageText without searching for titleTextView.
    missingId: {
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout.
      return new FragmentVoiceEducationItemBinding((ConstraintLayout) rootView, guideline4,
          messageText, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
