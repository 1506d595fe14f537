/*
 * Binds the invite contacts layout, a RelativeLayout root with a contact RecyclerView and a next
 * button, to typed fields. Inflation always ends in bind, which checks both children and fails at
 * once, by resource name, when either is absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentInviteContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final EnhancedButton nextButton;

  /**
   * Private, because bind is the only creator and passes only views it has already checked for
   * null.
   */
  private FragmentInviteContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contactList, @NonNull EnhancedButton nextButton) {
    this.rootView = rootView;
    this.contactList = contactList;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned View is this layout's root. The parent, which may be
    // null, only contributes layout params before the optional addView, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_invite_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteContactsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // contact_list is searched first, so when both views are absent the error names contact_list.
    missingId: {
      id = R.id.contact_list;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.next_button;
      EnhancedButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new FragmentInviteContactsBinding((RelativeLayout) rootView, contactList, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
