/*
 * Inflates the subscribers settings row and gives typed access to its subscriber avatar, group
 * text and subscription date text, plus the root LinearLayout under a second name. Both inflate
 * overloads end in bind, which finds the three children in order and throws naming the first
 * absent one, so every returned field is non-null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ListRowSubscribersSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView relationshipDetailSubscriberAvatar;

  @NonNull
  public final EnhancedTextView relationshipDetailSubscriberGroup;

  @NonNull
  public final EnhancedTextView relationshipDetailSubscriptionDate;

  /**
   * Holds the same object as the root, since bind fills both from one cast.
   */
  @NonNull
  public final LinearLayout subscriptionSettingsRow;

  private ListRowSubscribersSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView relationshipDetailSubscriberAvatar,
      @NonNull EnhancedTextView relationshipDetailSubscriberGroup,
      @NonNull EnhancedTextView relationshipDetailSubscriptionDate,
      @NonNull LinearLayout subscriptionSettingsRow) {
    this.rootView = rootView;
    this.relationshipDetailSubscriberAvatar = relationshipDetailSubscriberAvatar;
    this.relationshipDetailSubscriberGroup = relationshipDetailSubscriberGroup;
    this.relationshipDetailSubscriptionDate = relationshipDetailSubscriptionDate;
    this.subscriptionSettingsRow = subscriptionSettingsRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSubscribersSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSubscribersSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; attaching is left to the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_row_subscribers_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSubscribersSettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw below with id left at the view that was missing; a
    // row with no avatar reports relationship_detail_subscriber_avatar whatever else is absent.
    missingId: {
      id = R.id.relationship_detail_subscriber_avatar;
      SimpleDraweeView relationshipDetailSubscriberAvatar = rootView.findViewById(id);
      if (relationshipDetailSubscriberAvatar == null) {
        break missingId;
      }

      id = R.id.relationship_detail_subscriber_group;
      EnhancedTextView relationshipDetailSubscriberGroup = rootView.findViewById(id);
      if (relationshipDetailSubscriberGroup == null) {
        break missingId;
      }

      id = R.id.relationship_detail_subscription_date;
      EnhancedTextView relationshipDetailSubscriptionDate = rootView.findViewById(id);
      if (relationshipDetailSubscriptionDate == null) {
        break missingId;
      }

      // The settings row is the root itself, so it has no lookup that could fail; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout subscriptionSettingsRow = (LinearLayout) rootView;

      return new ListRowSubscribersSettingsBinding((LinearLayout) rootView,
          relationshipDetailSubscriberAvatar, relationshipDetailSubscriberGroup,
          relationshipDetailSubscriptionDate, subscriptionSettingsRow);
    }
    // getResourceName yields the package, type and entry of id, which the message appends after
    // its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
