/*
 * Binds the navigation prompt dialog layout: a ScrollView root containing an ImageView menu button
 * and an EnhancedButton. Either inflate overload builds the root detached, adds it to a parent
 * only when asked, and passes it to bind. bind resolves both children by id in a fixed order and
 * throws a NullPointerException naming the first id that is absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class NewNavigationPromptDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView dialogMenuButton;

  @NonNull
  public final EnhancedButton gotItButton;

  private NewNavigationPromptDialogBinding(@NonNull ScrollView rootView,
      @NonNull ImageView dialogMenuButton, @NonNull EnhancedButton gotItButton) {
    this.rootView = rootView;
    this.dialogMenuButton = dialogMenuButton;
    this.gotItButton = gotItButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewNavigationPromptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewNavigationPromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the root get layout parameters from that parent,
    // while attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.new_navigation_prompt_dialog, parent, false);
    // addView needs a non-null parent, so attachToParent must be false when no parent is given.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewNavigationPromptDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_menu_button;
      ImageView dialogMenuButton = (ImageView) rootView.findViewById(id);
      if (dialogMenuButton == null) {
        break missingId;
      }

      // This lookup is reached only once dialog_menu_button was found, so a layout missing both
      // views reports dialog_menu_button.
      id = R.id.got_it_button;
      EnhancedButton gotItButton = (EnhancedButton) rootView.findViewById(id);
      if (gotItButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new NewNavigationPromptDialogBinding((ScrollView) rootView, dialogMenuButton,
          gotItButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
