/*
 * Binds a footer layout made of a ConstraintLayout root and three required EnhancedTextViews,
 * exposed as final fields. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks the three views up in a fixed order and builds the binding only when all three exist.
 * The first one missing stops the lookups and raises a NullPointerException that names it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ViewNoteChubbleFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EnhancedTextView callNotesTextView;

  @NonNull
  public final EnhancedTextView callNotesTitle;

  @NonNull
  public final EnhancedTextView onlyYouCanSeeThis;

  private ViewNoteChubbleFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull EnhancedTextView callNotesTextView, @NonNull EnhancedTextView callNotesTitle,
      @NonNull EnhancedTextView onlyYouCanSeeThis) {
    this.rootView = rootView;
    this.callNotesTextView = callNotesTextView;
    this.callNotesTitle = callNotesTitle;
    this.onlyYouCanSeeThis = onlyYouCanSeeThis;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteChubbleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteChubbleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_note_chubble_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteChubbleFooterBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with the id of the missing view.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it holds the first id not found.
      // For example, if callNotesTitle is absent, the message names callNotesTitle even when
      // onlyYouCanSeeThis is missing too.
      id = R.id.callNotesTextView;
      EnhancedTextView callNotesTextView = rootView.findViewById(id);
      if (callNotesTextView == null) {
        break missingId;
      }

      id = R.id.callNotesTitle;
      EnhancedTextView callNotesTitle = rootView.findViewById(id);
      if (callNotesTitle == null) {
        break missingId;
      }

      id = R.id.onlyYouCanSeeThis;
      EnhancedTextView onlyYouCanSeeThis = rootView.findViewById(id);
      if (onlyYouCanSeeThis == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views. The cast requires the root to
      // be a ConstraintLayout.
      return new ViewNoteChubbleFooterBinding((ConstraintLayout) rootView, callNotesTextView,
          callNotesTitle, onlyYouCanSeeThis);
    }
    // Converts the failing int id into its package:type/entry name. This throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
