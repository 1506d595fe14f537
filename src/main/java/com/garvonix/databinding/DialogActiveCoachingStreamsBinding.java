/*
 * Binds the dialog_active_coaching_streams layout, a FrameLayout root that holds one RecyclerView
 * list. inflate inflates without attaching, optionally adds the root to a parent, and calls bind.
 * bind finds the list by id and throws a NullPointerException naming the id if it is absent, so
 * the list field is non-null in every constructed binding.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class DialogActiveCoachingStreamsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView activeCoachingStreamDialogList;

  private DialogActiveCoachingStreamsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView activeCoachingStreamDialogList) {
    this.rootView = rootView;
    this.activeCoachingStreamDialogList = activeCoachingStreamDialogList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActiveCoachingStreamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActiveCoachingStreamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the addView call below, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_active_coaching_streams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActiveCoachingStreamsBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.active_coaching_stream_dialog_list;
      // A view with this id that is not a RecyclerView throws ClassCastException on this
      // assignment rather than taking the missing-id path.
      RecyclerView activeCoachingStreamDialogList = rootView.findViewById(id);
      if (activeCoachingStreamDialogList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new DialogActiveCoachingStreamsBinding((FrameLayout) rootView, activeCoachingStreamDialogList);
    }
    // With a single lookup, id here is R.id.active_coaching_stream_dialog_list whenever this line
    // is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
