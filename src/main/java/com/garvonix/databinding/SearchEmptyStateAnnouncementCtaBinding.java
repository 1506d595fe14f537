/*
 * Binds a layout with a LinearLayout root and two AppCompatTextViews, startAnnouncement and
 * startAnnouncementSubtext, to typed fields. Both inflate overloads inflate the layout and hand
 * its root to bind. bind finds each child by id and only then calls the private constructor, so a
 * binding never holds a null child.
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

public final class SearchEmptyStateAnnouncementCtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView startAnnouncement;

  @NonNull
  public final AppCompatTextView startAnnouncementSubtext;

  private SearchEmptyStateAnnouncementCtaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView startAnnouncement,
      @NonNull AppCompatTextView startAnnouncementSubtext) {
    this.rootView = rootView;
    this.startAnnouncement = startAnnouncement;
    this.startAnnouncementSubtext = startAnnouncementSubtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEmptyStateAnnouncementCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEmptyStateAnnouncementCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes this return the layout root rather than parent; adding it by hand
    // afterwards requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_empty_state_announcement_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEmptyStateAnnouncementCtaBinding bind(@NonNull View rootView) {
    // id holds the view id to report when a required child is missing.
    int id;
    // start_announcement is checked first, so a layout missing both children fails naming
    // start_announcement, not the subtext.
    missingId: {
      id = R.id.start_announcement;
      AppCompatTextView startAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (startAnnouncement == null) {
        break missingId;
      }

      id = R.id.start_announcement_subtext;
      AppCompatTextView startAnnouncementSubtext = ViewBindings.findChildViewById(rootView, id);
      if (startAnnouncementSubtext == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, otherwise ClassCastException is thrown.
      return new SearchEmptyStateAnnouncementCtaBinding((LinearLayout) rootView, startAnnouncement,
          startAnnouncementSubtext);
    }
    // Formats the failing id as its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
