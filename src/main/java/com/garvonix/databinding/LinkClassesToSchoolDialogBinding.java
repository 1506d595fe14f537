/*
 * Binds the views of a dialog layout, whose root is a RelativeLayout, to typed fields: an avatar
 * group, two buttons, a text line, an info container and a progress bar. Callers either call one
 * of the inflate overloads, which both end in bind, or pass a root they already inflated to bind
 * directly. bind looks up every child by id and stops at the first one absent, so a built instance
 * always holds the root plus six non-null children.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.BabyAvatars;
import com.garvonix.ui.views.RmdProgressBar;

public final class LinkClassesToSchoolDialogBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BabyAvatars babyGroupAvatars;

  @NonNull
  public final EnhancedTextView dialogButtonConfigure;

  @NonNull
  public final EnhancedButton dialogButtonOk;

  @NonNull
  public final EnhancedTextView dialogConnectClasses;

  @NonNull
  public final LinearLayout dialogInfoContainer;

  @NonNull
  public final RmdProgressBar dialogProgressBar;

  private LinkClassesToSchoolDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull BabyAvatars babyGroupAvatars, @NonNull EnhancedTextView dialogButtonConfigure,
      @NonNull EnhancedButton dialogButtonOk, @NonNull EnhancedTextView dialogConnectClasses,
      @NonNull LinearLayout dialogInfoContainer, @NonNull RmdProgressBar dialogProgressBar) {
    this.rootView = rootView;
    this.babyGroupAvatars = babyGroupAvatars;
    this.dialogButtonConfigure = dialogButtonConfigure;
    this.dialogButtonOk = dialogButtonOk;
    this.dialogConnectClasses = dialogConnectClasses;
    this.dialogInfoContainer = dialogInfoContainer;
    this.dialogProgressBar = dialogProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkClassesToSchoolDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkClassesToSchoolDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself, which bind
    // needs; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.link_classes_to_school_dialog, parent, false);
    // Attaching is done by hand after inflation, so attachToParent set to true with a null parent
    // fails on this call; a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkClassesToSchoolDialogBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Each lookup below sets id before it runs and breaks out on null, so the error names the
    // first missing view in this order; control reaches the return only when all six are found.
    missingId: {
      id = R.id.baby_group_avatars;
      BabyAvatars babyGroupAvatars = rootView.findViewById(id);
      if (babyGroupAvatars == null) {
        break missingId;
      }

      id = R.id.dialog_button_configure;
      EnhancedTextView dialogButtonConfigure = rootView.findViewById(id);
      if (dialogButtonConfigure == null) {
        break missingId;
      }

      id = R.id.dialog_button_ok;
      EnhancedButton dialogButtonOk = rootView.findViewById(id);
      if (dialogButtonOk == null) {
        break missingId;
      }

      id = R.id.dialog_connect_classes;
      EnhancedTextView dialogConnectClasses = rootView.findViewById(id);
      if (dialogConnectClasses == null) {
        break missingId;
      }

      id = R.id.dialog_info_container;
      LinearLayout dialogInfoContainer = rootView.findViewById(id);
      if (dialogInfoContainer == null) {
        break missingId;
      }

      id = R.id.dialog_progress_bar;
      RmdProgressBar dialogProgressBar = rootView.findViewById(id);
      if (dialogProgressBar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a RelativeLayout fails here
      // with ClassCastException instead of the missing-id error.
      return new LinkClassesToSchoolDialogBinding((RelativeLayout) rootView, babyGroupAvatars,
          dialogButtonConfigure, dialogButtonOk, dialogConnectClasses, dialogInfoContainer,
          dialogProgressBar);
    }
    // Reached only through a break; it turns the numeric id into its resource name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
