/*
 * Binds a LinearLayout-rooted layout holding three AppCompatTextViews for duration, message and
 * time. Callers either inflate or bind an existing view; bind resolves the three ids in order and
 * either returns a holder with all of them or throws naming the first absent id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ViewCallDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which keeps its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView durationTextView;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final AppCompatTextView timeTextView;

  private ViewCallDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView durationTextView, @NonNull AppCompatTextView messageTextView,
      @NonNull AppCompatTextView timeTextView) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.messageTextView = messageTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCallDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the inflated root; with attachToParent set, a
    // non-null parent is required for addView.
    View root = inflater.inflate(R.layout.view_call_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // Breaking out of the labeled block is the only path to the throw; for example, if
    // messageTextView is missing, id holds R.id.messageTextView and timeTextView is never looked
    // up.
    missingId: {
      id = R.id.durationTextView;
      AppCompatTextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      AppCompatTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new ViewCallDetailsBinding((LinearLayout) rootView, durationTextView, messageTextView,
          timeTextView);
    }
    // The entry name of id, taken from the root's resources, makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
