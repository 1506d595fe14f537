/*
 * Binds link_classes_group_item, a LinearLayout row with a SimpleDraweeView avatar, a name text
 * view and an EnhancedButton for the school. inflate builds the row and passes it to bind, which
 * resolves the three children by id and either constructs the binding or throws with the missing
 * id's name.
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
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;

public final class LinkClassesGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Fresco SimpleDraweeView, so the layout must use that class or a subclass under
   * this id.
   */
  @NonNull
  public final SimpleDraweeView linkClassesGroupItemAvatar;

  @NonNull
  public final EnhancedTextView linkClassesGroupItemName;

  /**
   * The school entry is an EnhancedButton, not a text view, so the layout must keep an
   * EnhancedButton or a subclass under this id for bind to succeed.
   */
  @NonNull
  public final EnhancedButton linkClassesGroupItemSchool;

  private LinkClassesGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView linkClassesGroupItemAvatar,
      @NonNull EnhancedTextView linkClassesGroupItemName,
      @NonNull EnhancedButton linkClassesGroupItemSchool) {
    this.rootView = rootView;
    this.linkClassesGroupItemAvatar = linkClassesGroupItemAvatar;
    this.linkClassesGroupItemName = linkClassesGroupItemName;
    this.linkClassesGroupItemSchool = linkClassesGroupItemSchool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkClassesGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkClassesGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.link_classes_group_item, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent. The root keeps the layout params the parent produced
      // during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkClassesGroupItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      // The ids in this layout are snake_case, unlike the camelCase fields, so an error message
      // names link_classes_group_item_avatar rather than the field name.
      id = R.id.link_classes_group_item_avatar;
      SimpleDraweeView linkClassesGroupItemAvatar = rootView.findViewById(id);
      if (linkClassesGroupItemAvatar == null) {
        break missingId;
      }

      id = R.id.link_classes_group_item_name;
      EnhancedTextView linkClassesGroupItemName = rootView.findViewById(id);
      if (linkClassesGroupItemName == null) {
        break missingId;
      }

      id = R.id.link_classes_group_item_school;
      EnhancedButton linkClassesGroupItemSchool = rootView.findViewById(id);
      if (linkClassesGroupItemSchool == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A different root type in the layout fails here even after
      // all three children were found.
      return new LinkClassesGroupItemBinding((LinearLayout) rootView, linkClassesGroupItemAvatar,
          linkClassesGroupItemName, linkClassesGroupItemSchool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
