/*
 * Binds the direct-add consent layout, a LinearLayout root with a full-width close button and a
 * message text, to typed fields. inflate creates R.layout.fragment_direct_add_consent and calls
 * bind. bind returns a holder only when both children are found and otherwise throws a
 * NullPointerException naming the absent one.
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
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FragmentDirectAddConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FullWidthButton closeButton;

  @NonNull
  public final AppCompatTextView message;

  private FragmentDirectAddConsentBinding(@NonNull LinearLayout rootView,
      @NonNull FullWidthButton closeButton, @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectAddConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectAddConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_direct_add_consent, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectAddConsentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The resource id is close_button while the field is closeButton; the message uses the
      // resource name, so a missing button is reported as close_button.
      id = R.id.close_button;
      FullWidthButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new FragmentDirectAddConsentBinding((LinearLayout) rootView, closeButton, message);
    }
    // Reached only through a break; id is close_button or message, depending on which lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
