/*
 * Gives typed access to the direct-add form: a class-limits banner, header, illustration, name and
 * phone-or-email fields, a role button, the add button and a disclaimer. The inflate overloads
 * create R.layout.fragment_direct_add and feed the root to bind, and bind can also be called on a
 * tree inflated elsewhere. Eight children are looked up one after another, each lookup first
 * recording its id, and the first absent one aborts with a NullPointerException carrying its
 * resource name. When all eight exist, the root is cast to LinearLayout and the private
 * constructor stores every reference in a final field, so the holder never changes after creation.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.ui.classlimits.ClassLimitsBannerView;

public final class FragmentDirectAddBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClassLimitsBannerView classLimitInfoBanner;

  @NonNull
  public final EnhancedButton directAddButton;

  @NonNull
  public final AppCompatTextView directAddDisclaimer;

  @NonNull
  public final EnhancedEditText directAddFullName;

  @NonNull
  public final AppCompatTextView directAddHeader;

  @NonNull
  public final ImageView directAddIllustration;

  @NonNull
  public final EnhancedEditText directAddPhoneNumberOrEmail;

  @NonNull
  public final EnhancedButton directAddRole;

  private FragmentDirectAddBinding(@NonNull LinearLayout rootView,
      @NonNull ClassLimitsBannerView classLimitInfoBanner,
      @NonNull EnhancedButton directAddButton, @NonNull AppCompatTextView directAddDisclaimer,
      @NonNull EnhancedEditText directAddFullName, @NonNull AppCompatTextView directAddHeader,
      @NonNull ImageView directAddIllustration,
      @NonNull EnhancedEditText directAddPhoneNumberOrEmail,
      @NonNull EnhancedButton directAddRole) {
    this.rootView = rootView;
    this.classLimitInfoBanner = classLimitInfoBanner;
    this.directAddButton = directAddButton;
    this.directAddDisclaimer = directAddDisclaimer;
    this.directAddFullName = directAddFullName;
    this.directAddHeader = directAddHeader;
    this.directAddIllustration = directAddIllustration;
    this.directAddPhoneNumberOrEmail = directAddPhoneNumberOrEmail;
    this.directAddRole = directAddRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is detached and the caller must
    // place it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value equal to the layout root even when a
    // parent is given; the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_direct_add, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Views are checked in alphabetical order of field name; if only directAddRole is missing, all
    // seven earlier lookups succeed and the message names directAddRole.
    missingId: {
      id = R.id.classLimitInfoBanner;
      ClassLimitsBannerView classLimitInfoBanner = ViewBindings.findChildViewById(rootView, id);
      if (classLimitInfoBanner == null) {
        break missingId;
      }

      id = R.id.directAddButton;
      EnhancedButton directAddButton = ViewBindings.findChildViewById(rootView, id);
      if (directAddButton == null) {
        break missingId;
      }

      id = R.id.directAddDisclaimer;
      AppCompatTextView directAddDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (directAddDisclaimer == null) {
        break missingId;
      }

      id = R.id.directAddFullName;
      EnhancedEditText directAddFullName = ViewBindings.findChildViewById(rootView, id);
      if (directAddFullName == null) {
        break missingId;
      }

      id = R.id.directAddHeader;
      AppCompatTextView directAddHeader = ViewBindings.findChildViewById(rootView, id);
      if (directAddHeader == null) {
        break missingId;
      }

      id = R.id.directAddIllustration;
      ImageView directAddIllustration = ViewBindings.findChildViewById(rootView, id);
      if (directAddIllustration == null) {
        break missingId;
      }

      id = R.id.directAddPhoneNumberOrEmail;
      EnhancedEditText directAddPhoneNumberOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (directAddPhoneNumberOrEmail == null) {
        break missingId;
      }

      id = R.id.directAddRole;
      EnhancedButton directAddRole = ViewBindings.findChildViewById(rootView, id);
      if (directAddRole == null) {
        break missingId;
      }

      // A child of the wrong type would already have failed with ClassCastException at its typed
      // assignment above; this cast makes the same check for the root.
      return new FragmentDirectAddBinding((LinearLayout) rootView, classLimitInfoBanner,
          directAddButton, directAddDisclaimer, directAddFullName, directAddHeader,
          directAddIllustration, directAddPhoneNumberOrEmail, directAddRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
