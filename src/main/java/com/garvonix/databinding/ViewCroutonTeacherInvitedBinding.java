/*
 * Binds a layout with a FrameLayout root and the one EnhancedTextView inside it with id
 * invite_sent_text, so callers reach that text view through a field instead of looking it up. Both
 * inflate overloads inflate the layout without attaching it and pass the root to bind. bind does
 * the lookup once and fails fast when the view is absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ViewCroutonTeacherInvitedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EnhancedTextView inviteSentText;

  private ViewCroutonTeacherInvitedBinding(@NonNull FrameLayout rootView,
      @NonNull EnhancedTextView inviteSentText) {
    this.rootView = rootView;
    this.inviteSentText = inviteSentText;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCroutonTeacherInvitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCroutonTeacherInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_crouton_teacher_invited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCroutonTeacherInvitedBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with the id of the missing view.
    int id;
    missingId: {
      // id is assigned before the lookup so that, after a break, the code below still knows which
      // id failed.
      id = R.id.invite_sent_text;
      EnhancedTextView inviteSentText = rootView.findViewById(id);
      if (inviteSentText == null) {
        break missingId;
      }

      // Reached only when the lookup found the view. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ViewCroutonTeacherInvitedBinding((FrameLayout) rootView, inviteSentText);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message is
    // readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
