/*
 * Binds one org settings list row whose root is a RelativeLayout. It exposes nine child views: a
 * SimpleDraweeView avatar, a more button, name, admins and default text views, content, details
 * and icon containers, and a divider. inflate builds the row detached or attaches it to a parent,
 * then hands the row's root to bind. bind resolves every child by id in a fixed order and builds
 * the binding only when all nine are found. Otherwise it throws a NullPointerException naming the
 * first id missing in that order.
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

public final class OrgSettingsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView groupListAvatar;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final EnhancedTextView orgSettingsListItemAdmins;

  @NonNull
  public final LinearLayout orgSettingsListItemContent;

  @NonNull
  public final EnhancedTextView orgSettingsListItemDefault;

  @NonNull
  public final RelativeLayout orgSettingsListItemDetails;

  @NonNull
  public final View orgSettingsListItemDivider;

  @NonNull
  public final RelativeLayout orgSettingsListItemIconView;

  @NonNull
  public final EnhancedTextView orgSettingsListItemName;

  /**
   * Parameters follow the field order, and bind passes the views in this same order. Reordering
   * either side can swap views silently where types match, for example among the three
   * EnhancedTextView arguments.
   */
  private OrgSettingsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView groupListAvatar, @NonNull ImageView moreButton,
      @NonNull EnhancedTextView orgSettingsListItemAdmins,
      @NonNull LinearLayout orgSettingsListItemContent,
      @NonNull EnhancedTextView orgSettingsListItemDefault,
      @NonNull RelativeLayout orgSettingsListItemDetails, @NonNull View orgSettingsListItemDivider,
      @NonNull RelativeLayout orgSettingsListItemIconView,
      @NonNull EnhancedTextView orgSettingsListItemName) {
    this.rootView = rootView;
    this.groupListAvatar = groupListAvatar;
    this.moreButton = moreButton;
    this.orgSettingsListItemAdmins = orgSettingsListItemAdmins;
    this.orgSettingsListItemContent = orgSettingsListItemContent;
    this.orgSettingsListItemDefault = orgSettingsListItemDefault;
    this.orgSettingsListItemDetails = orgSettingsListItemDetails;
    this.orgSettingsListItemDivider = orgSettingsListItemDivider;
    this.orgSettingsListItemIconView = orgSettingsListItemIconView;
    this.orgSettingsListItemName = orgSettingsListItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrgSettingsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrgSettingsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters for the row root, and the
    // root returned here is always the row itself.
    View root = inflater.inflate(R.layout.org_settings_list_item, parent, false);
    // attachToParent true requires a non-null parent because the root is added with addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrgSettingsListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so the earliest absent id wins. For example, if both
    // more_button and org_settings_list_item_name are absent, the message names more_button,
    // because that lookup breaks out first.
    missingId: {
      id = R.id.group_list_avatar;
      SimpleDraweeView groupListAvatar = (SimpleDraweeView) rootView.findViewById(id);
      if (groupListAvatar == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = (ImageView) rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.org_settings_list_item_admins;
      // findViewById searches the root and all of its descendants, so these views may sit at any
      // depth inside the row.
      EnhancedTextView orgSettingsListItemAdmins = (EnhancedTextView) rootView.findViewById(id);
      if (orgSettingsListItemAdmins == null) {
        break missingId;
      }

      id = R.id.org_settings_list_item_content;
      LinearLayout orgSettingsListItemContent = (LinearLayout) rootView.findViewById(id);
      if (orgSettingsListItemContent == null) {
        break missingId;
      }

      id = R.id.org_settings_list_item_default;
      EnhancedTextView orgSettingsListItemDefault = (EnhancedTextView) rootView.findViewById(id);
      if (orgSettingsListItemDefault == null) {
        break missingId;
      }

      id = R.id.org_settings_list_item_details;
      RelativeLayout orgSettingsListItemDetails = (RelativeLayout) rootView.findViewById(id);
      if (orgSettingsListItemDetails == null) {
        break missingId;
      }

      id = R.id.org_settings_list_item_divider;
      // The divider is kept as a plain View with no cast, so any view type under this id is
      // accepted.
      View orgSettingsListItemDivider = rootView.findViewById(id);
      if (orgSettingsListItemDivider == null) {
        break missingId;
      }

      id = R.id.org_settings_list_item_icon_view;
      RelativeLayout orgSettingsListItemIconView = (RelativeLayout) rootView.findViewById(id);
      if (orgSettingsListItemIconView == null) {
        break missingId;
      }

      id = R.id.org_settings_list_item_name;
      EnhancedTextView orgSettingsListItemName = (EnhancedTextView) rootView.findViewById(id);
      if (orgSettingsListItemName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the row's root is not a RelativeLayout, even
      // if all nine children were found.
      return new OrgSettingsListItemBinding((RelativeLayout) rootView, groupListAvatar, moreButton,
          orgSettingsListItemAdmins, orgSettingsListItemContent, orgSettingsListItemDefault,
          orgSettingsListItemDetails, orgSettingsListItemDivider, orgSettingsListItemIconView,
          orgSettingsListItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
