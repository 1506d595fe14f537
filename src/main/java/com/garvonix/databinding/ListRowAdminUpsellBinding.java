/*
 * Binds a list row whose root is a LinearLayout holding a Fresco image view (SimpleDraweeView) and
 * a subheader text view. Inflation always goes through bind, which finds both children by id in
 * order and throws NullPointerException naming the first one absent. Callers then reach the two
 * children through the public final fields and the row itself through getRoot.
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

public final class ListRowAdminUpsellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A required Fresco drawee view; the row cannot bind if the layout lacks it.
   */
  @NonNull
  public final SimpleDraweeView adminConsoleUpsellImage;

  @NonNull
  public final EnhancedTextView adminConsoleUpsellSubheader;

  private ListRowAdminUpsellBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView adminConsoleUpsellImage,
      @NonNull EnhancedTextView adminConsoleUpsellSubheader) {
    this.rootView = rootView;
    this.adminConsoleUpsellImage = adminConsoleUpsellImage;
    this.adminConsoleUpsellSubheader = adminConsoleUpsellSubheader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowAdminUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowAdminUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is the row root and not
    // the parent.
    View root = inflater.inflate(R.layout.list_row_admin_upsell, parent, false);
    // Adding by hand here means a true attachToParent with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowAdminUpsellBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The image is checked before the subheader, so when both are missing the error names the
      // image id.
      id = R.id.admin_console_upsell_image;
      SimpleDraweeView adminConsoleUpsellImage = rootView.findViewById(id);
      if (adminConsoleUpsellImage == null) {
        break missingId;
      }

      id = R.id.admin_console_upsell_subheader;
      EnhancedTextView adminConsoleUpsellSubheader = rootView.findViewById(id);
      if (adminConsoleUpsellSubheader == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // instead of the missing-id error.
      return new ListRowAdminUpsellBinding((LinearLayout) rootView, adminConsoleUpsellImage,
          adminConsoleUpsellSubheader);
    }
    // Only a break reaches this point, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
