/*
 * Binds the dialog_message_actions layout, exposing its LinearLayout root and three
 * EnhancedTextView children as final fields. Instances come only from bind, reached directly or
 * through either inflate overload, and the constructor sets each field once.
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

public final class DialogMessageActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedTextView copyMessageView;

  @NonNull
  public final EnhancedTextView senderNameView;

  @NonNull
  public final EnhancedTextView timestampView;

  private DialogMessageActionsBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedTextView copyMessageView, @NonNull EnhancedTextView senderNameView,
      @NonNull EnhancedTextView timestampView) {
    this.rootView = rootView;
    this.copyMessageView = copyMessageView;
    this.senderNameView = senderNameView;
    this.timestampView = timestampView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload calls this with a null parent and false, which yields a detached
   * root with no parent layout parameters. A caller that wants the root attached must pass both a
   * parent and true.
   */
  @NonNull
  public static DialogMessageActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_message_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageActionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run copyMessageView, then senderNameView, then timestampView. If the last two were
    // both missing, only senderNameView would be reported, because the first break ends the block.
    missingId: {
      id = R.id.copyMessageView;
      EnhancedTextView copyMessageView = rootView.findViewById(id);
      if (copyMessageView == null) {
        break missingId;
      }

      id = R.id.senderNameView;
      EnhancedTextView senderNameView = rootView.findViewById(id);
      if (senderNameView == null) {
        break missingId;
      }

      id = R.id.timestampView;
      EnhancedTextView timestampView = rootView.findViewById(id);
      if (timestampView == null) {
        break missingId;
      }

      return new DialogMessageActionsBinding((LinearLayout) rootView, copyMessageView, senderNameView,
          timestampView);
    }
    // Reached only through a break, so id here is the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
