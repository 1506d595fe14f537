/*
 * Binds the fragment_private_note layout, a LinearLayout holding a progress indicator, an
 * EnhancedEditText and a Toolbar. inflate creates the view tree and passes its root to bind. bind
 * resolves the three views in order, building the binding only if all are found and otherwise
 * throwing with the name of the first missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;

public final class FragmentPrivateNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the snake_case id progress_indicator; field names are camelCase forms of the
   * ids.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final EnhancedEditText subscriberSettingsPrivateNoteEdit;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPrivateNoteBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull EnhancedEditText subscriberSettingsPrivateNoteEdit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.subscriberSettingsPrivateNoteEdit = subscriberSettingsPrivateNoteEdit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_private_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checks run as progress_indicator, then subscriber_settings_private_note_edit, then
      // toolbar. Only the first one that is missing gets reported.
      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.subscriber_settings_private_note_edit;
      EnhancedEditText subscriberSettingsPrivateNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (subscriberSettingsPrivateNoteEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentPrivateNoteBinding((LinearLayout) rootView, progressIndicator,
          subscriberSettingsPrivateNoteEdit, toolbar);
    }
    // The message names the first missing view, not all of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
