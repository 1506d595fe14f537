/*
 * Binds a class_filter_item row whose root is a RelativeLayout and exposes six children: a banner
 * icon, a container, name, unread and subtitle texts, and a Fresco SimpleDraweeView avatar. The
 * inflate overloads inflate the layout, optionally add it to a parent, and delegate to bind. bind
 * resolves each id under the root in the order the fields are declared, and it constructs the
 * binding only after all six are found. If any id is absent, it throws a NullPointerException that
 * carries that id's resource name, so no partly filled binding can exist.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ClassFilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bossBannerIcon;

  @NonNull
  public final LinearLayout classContainer;

  @NonNull
  public final EnhancedTextView classFilterName;

  @NonNull
  public final EnhancedTextView classFilterUnreadTextView;

  @NonNull
  public final EnhancedTextView classSubtitle;

  @NonNull
  public final SimpleDraweeView orgFilterAvatar;

  /**
   * Reached only from bind with every view non-null, which is what justifies the NonNull
   * annotations on the public fields.
   */
  private ClassFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bossBannerIcon, @NonNull LinearLayout classContainer,
      @NonNull EnhancedTextView classFilterName,
      @NonNull EnhancedTextView classFilterUnreadTextView,
      @NonNull EnhancedTextView classSubtitle, @NonNull SimpleDraweeView orgFilterAvatar) {
    this.rootView = rootView;
    this.bossBannerIcon = bossBannerIcon;
    this.classContainer = classContainer;
    this.classFilterName = classFilterName;
    this.classFilterUnreadTextView = classFilterUnreadTextView;
    this.classSubtitle = classSubtitle;
    this.orgFilterAvatar = orgFilterAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView separately lets parent provide layout parameters
    // without attaching. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.class_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassFilterItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Lookups run in the order below, so when several views are missing, only the first one is
    // reported; boss_banner_icon is checked before class_container, and so on.
    missingId: {
      id = R.id.boss_banner_icon;
      ImageView bossBannerIcon = rootView.findViewById(id);
      if (bossBannerIcon == null) {
        break missingId;
      }

      id = R.id.class_container;
      LinearLayout classContainer = rootView.findViewById(id);
      if (classContainer == null) {
        break missingId;
      }

      id = R.id.class_filter_name;
      EnhancedTextView classFilterName = rootView.findViewById(id);
      if (classFilterName == null) {
        break missingId;
      }

      id = R.id.class_filter_unread_text_view;
      EnhancedTextView classFilterUnreadTextView = rootView.findViewById(id);
      if (classFilterUnreadTextView == null) {
        break missingId;
      }

      id = R.id.class_subtitle;
      EnhancedTextView classSubtitle = rootView.findViewById(id);
      if (classSubtitle == null) {
        break missingId;
      }

      id = R.id.org_filter_avatar;
      // The result is assigned to a SimpleDraweeView, so a view with this id but of another class
      // throws ClassCastException rather than being reported as missing.
      SimpleDraweeView orgFilterAvatar = rootView.findViewById(id);
      if (orgFilterAvatar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new ClassFilterItemBinding((RelativeLayout) rootView, bossBannerIcon, classContainer, classFilterName, classFilterUnreadTextView, classSubtitle, orgFilterAvatar);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
