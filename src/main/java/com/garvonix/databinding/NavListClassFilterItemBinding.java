/*
 * Binds a navigation-list class filter item rooted in a RelativeLayout. Its children are the
 * bossBannerIcon and orgFilterAvatar image views, a classContainer linear layout, and three text
 * views. Callers inflate the item layout through either overload, and bind then resolves the six
 * children in a fixed order. A missing child stops binding with a NullPointerException carrying
 * that child's resource name, so only a complete set yields an instance.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class NavListClassFilterItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot hands callers this narrower type instead of plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bossBannerIcon;

  @NonNull
  public final LinearLayout classContainer;

  @NonNull
  public final AppCompatTextView classFilterName;

  @NonNull
  public final AppCompatTextView classFilterUnreadTextView;

  @NonNull
  public final AppCompatTextView classSubtitle;

  @NonNull
  public final ImageView orgFilterAvatar;

  private NavListClassFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bossBannerIcon, @NonNull LinearLayout classContainer,
      @NonNull AppCompatTextView classFilterName,
      @NonNull AppCompatTextView classFilterUnreadTextView,
      @NonNull AppCompatTextView classSubtitle, @NonNull ImageView orgFilterAvatar) {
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
  public static NavListClassFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout attributes are not applied as layout params at
    // this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavListClassFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent guides layout-param creation but is not attached to; the conditional addView
    // below does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_list_class_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavListClassFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // The IDs mix snake_case (boss_banner_icon, class_container) with camelCase, but each field
    // maps to exactly one ID. Order only decides which missing ID is reported first.
    missingId: {
      id = R.id.boss_banner_icon;
      ImageView bossBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bossBannerIcon == null) {
        break missingId;
      }

      id = R.id.class_container;
      LinearLayout classContainer = ViewBindings.findChildViewById(rootView, id);
      if (classContainer == null) {
        break missingId;
      }

      id = R.id.classFilterName;
      AppCompatTextView classFilterName = ViewBindings.findChildViewById(rootView, id);
      if (classFilterName == null) {
        break missingId;
      }

      id = R.id.classFilterUnreadTextView;
      AppCompatTextView classFilterUnreadTextView = ViewBindings.findChildViewById(rootView, id);
      if (classFilterUnreadTextView == null) {
        break missingId;
      }

      id = R.id.classSubtitle;
      AppCompatTextView classSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (classSubtitle == null) {
        break missingId;
      }

      id = R.id.orgFilterAvatar;
      ImageView orgFilterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (orgFilterAvatar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's root element must be one or a
      // ClassCastException is thrown.
      return new NavListClassFilterItemBinding((RelativeLayout) rootView, bossBannerIcon,
          classContainer, classFilterName, classFilterUnreadTextView, classSubtitle,
          orgFilterAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
