/*
 * Binds the fragment_call_notes layout: a call details view, a header, a notes text field, a
 * reasons picker button, a save button and a scroll view. inflate builds the tree and gives its
 * root to bind. bind finds the six views by id in order and throws on the first one missing; when
 * all exist, it constructs the binding with the root cast to ConstraintLayout.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.ui.mobilecomponents.Header;
import com.garvonix.ui.views.CallDetailsView;

public final class FragmentCallNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CallDetailsView callDetailsView;

  @NonNull
  public final EnhancedEditText notesEditText;

  @NonNull
  public final EnhancedButton notesReasonsPicker;

  @NonNull
  public final Header reasonForCallingHeader;

  @NonNull
  public final EnhancedButton saveButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so bindings only come from bind, with views already checked non-null.
   */
  private FragmentCallNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CallDetailsView callDetailsView, @NonNull EnhancedEditText notesEditText,
      @NonNull EnhancedButton notesReasonsPicker, @NonNull Header reasonForCallingHeader,
      @NonNull EnhancedButton saveButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.callDetailsView = callDetailsView;
    this.notesEditText = notesEditText;
    this.notesReasonsPicker = notesReasonsPicker;
    this.reasonForCallingHeader = reasonForCallingHeader;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that bind is given the layout's ConstraintLayout root
    // rather than the parent; attaching then happens only on request and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_call_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallNotesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // If notesReasonsPicker and saveButton are both absent, id still holds notesReasonsPicker at
    // the break, so the message names that one.
    missingId: {
      id = R.id.callDetailsView;
      CallDetailsView callDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsView == null) {
        break missingId;
      }

      id = R.id.notesEditText;
      EnhancedEditText notesEditText = ViewBindings.findChildViewById(rootView, id);
      if (notesEditText == null) {
        break missingId;
      }

      id = R.id.notesReasonsPicker;
      EnhancedButton notesReasonsPicker = ViewBindings.findChildViewById(rootView, id);
      if (notesReasonsPicker == null) {
        break missingId;
      }

      // The id is reason_for_calling_header while the field is reasonForCallingHeader; each field
      // name is its id in camel case.
      id = R.id.reason_for_calling_header;
      Header reasonForCallingHeader = ViewBindings.findChildViewById(rootView, id);
      if (reasonForCallingHeader == null) {
        break missingId;
      }

      id = R.id.saveButton;
      EnhancedButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentCallNotesBinding((ConstraintLayout) rootView, callDetailsView,
          notesEditText, notesReasonsPicker, reasonForCallingHeader, saveButton, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
