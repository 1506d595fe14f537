/*
 * Wraps the info dialog layout so callers reach its message text, title text and OK button through
 * typed final fields on a ScrollView root. Both inflate overloads end in bind, which resolves each
 * child once. It either returns an instance with every view filled in or throws, so no instance
 * ever holds a null view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView infoDialogMessage;

  @NonNull
  public final AppCompatTextView infoDialogTitle;

  @NonNull
  public final EnhancedButton okButton;

  private FragmentInfoDialogBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView infoDialogMessage, @NonNull AppCompatTextView infoDialogTitle,
      @NonNull EnhancedButton okButton) {
    this.rootView = rootView;
    this.infoDialogMessage = infoDialogMessage;
    this.infoDialogTitle = infoDialogTitle;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root rather than the parent. The
    // parent only supplies layout params, and the null parent passed by the one-argument overload
    // leaves the root unattached.
    View root = inflater.inflate(R.layout.fragment_info_dialog, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id at the first missing view: if info_dialog_title is absent, the message
    // names it and ok_button is never searched.
    missingId: {
      id = R.id.info_dialog_message;
      AppCompatTextView infoDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogMessage == null) {
        break missingId;
      }

      id = R.id.info_dialog_title;
      AppCompatTextView infoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogTitle == null) {
        break missingId;
      }

      id = R.id.ok_button;
      EnhancedButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentInfoDialogBinding((ScrollView) rootView, infoDialogMessage, infoDialogTitle,
          okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
