/*
 * Binds a header layout with a RelativeLayout root that holds a header text view and a second text
 * view used as a link. bind checks the header first and the link second. The first one missing
 * ends the lookup and is named in the thrown NullPointerException, so a successful bind always
 * carries both children non-null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ListHeaderWithLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedTextView headerTextView;

  /**
   * Second text view of the header, looked up after headerTextView; it has the same view class but
   * its own id.
   */
  @NonNull
  public final EnhancedTextView listHeaderLink;

  private ListHeaderWithLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedTextView headerTextView, @NonNull EnhancedTextView listHeaderLink) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.listHeaderLink = listHeaderLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderWithLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderWithLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.list_header_with_link, parent, false);
    // A true attachToParent needs a non-null parent, because the view is added to it by hand here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderWithLinkBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.listHeaderTextView;
      EnhancedTextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      // Reached only when the header was found, so an error naming this id means the header exists
      // and the link does not.
      id = R.id.list_header_link;
      EnhancedTextView listHeaderLink = rootView.findViewById(id);
      if (listHeaderLink == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new ListHeaderWithLinkBinding((RelativeLayout) rootView, headerTextView,
          listHeaderLink);
    }
    // The break above lands here with id still set to the failed lookup, which gives the resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
