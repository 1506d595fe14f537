/*
 * Gives typed access to fragment_share_a_link, an edit text, a share button and a text view under
 * a LinearLayout root; inflate builds the tree and bind resolves each view by id, throwing a
 * NullPointerException with the resource name of the first one missing.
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
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;

public final class FragmentShareALinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the snake_case id send_invite_link; each field takes the camelCase form of its id.
   */
  @NonNull
  public final EnhancedEditText sendInviteLink;

  @NonNull
  public final EnhancedButton sendInviteShare;

  @NonNull
  public final EnhancedTextView textView;

  private FragmentShareALinkBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedEditText sendInviteLink, @NonNull EnhancedButton sendInviteShare,
      @NonNull EnhancedTextView textView) {
    this.rootView = rootView;
    this.sendInviteLink = sendInviteLink;
    this.sendInviteShare = sendInviteShare;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareALinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from its XML until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareALinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; the add below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_share_a_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareALinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.send_invite_link;
      EnhancedEditText sendInviteLink = rootView.findViewById(id);
      if (sendInviteLink == null) {
        break missingId;
      }

      id = R.id.send_invite_share;
      EnhancedButton sendInviteShare = rootView.findViewById(id);
      if (sendInviteShare == null) {
        break missingId;
      }

      // Lookups run in declaration order, so with both the share button and the text view missing,
      // the message names send_invite_share.
      id = R.id.textView;
      EnhancedTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new FragmentShareALinkBinding((LinearLayout) rootView, sendInviteLink, sendInviteShare,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
