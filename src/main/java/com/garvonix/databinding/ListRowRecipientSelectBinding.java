/*
 * Inflates the recipient selection row and gives typed access to its checkmark, a SimpleDraweeView
 * avatar and two text views for name and details. Both inflate overloads end in bind, which finds
 * the four children under the root in a fixed order and throws naming the first one absent, so a
 * returned binding never holds a null field.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ListRowRecipientSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final SimpleDraweeView groupListAvatar;

  @NonNull
  public final EnhancedTextView recipientDetails;

  @NonNull
  public final EnhancedTextView recipientName;

  private ListRowRecipientSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkmark, @NonNull SimpleDraweeView groupListAvatar,
      @NonNull EnhancedTextView recipientDetails, @NonNull EnhancedTextView recipientName) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.groupListAvatar = groupListAvatar;
    this.recipientDetails = recipientDetails;
    this.recipientName = recipientName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowRecipientSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowRecipientSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params during inflation; the explicit addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_row_recipient_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowRecipientSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break from any failed lookup skips the return and lands on the throw, with id still set to
    // the view that was missing.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = rootView.findViewById(id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.group_list_avatar;
      SimpleDraweeView groupListAvatar = rootView.findViewById(id);
      if (groupListAvatar == null) {
        break missingId;
      }

      id = R.id.recipient_details;
      EnhancedTextView recipientDetails = rootView.findViewById(id);
      if (recipientDetails == null) {
        break missingId;
      }

      id = R.id.recipient_name;
      EnhancedTextView recipientName = rootView.findViewById(id);
      if (recipientName == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than a missing-view error.
      return new ListRowRecipientSelectBinding((RelativeLayout) rootView, checkmark, groupListAvatar,
          recipientDetails, recipientName);
    }
    // A row lacking recipient_details names that id even if recipient_name is absent too, since
    // lookup stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
