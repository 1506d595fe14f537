/*
 * Binds fragment_call_preferences, a LinearLayout root holding text views, a FrameLayout, a
 * SwitchCompat and an included header, to one object with a final field per view. bind locates
 * each child by id. For the header, it finds the included view and then builds a nested
 * ListHeaderGrayBinding over it, so callers reach the header's own views through that field. Any
 * absent child makes bind throw before a binding is created.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class FragmentCallPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedTextView callForwardingNumber;

  /**
   * Unlike the other fields, this holds a binding object rather than a View, and the header's
   * views are read through it.
   */
  @NonNull
  public final ListHeaderGrayBinding callPreferencesHeaderTextView;

  @NonNull
  public final EnhancedTextView callPreferencesSubHeader;

  @NonNull
  public final EnhancedTextView callPreferencesTitle;

  @NonNull
  public final EnhancedTextView editCallForwardingButton;

  @NonNull
  public final FrameLayout numberContainer;

  @NonNull
  public final SwitchCompat receiveCallsSwitch;

  private FragmentCallPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedTextView callForwardingNumber,
      @NonNull ListHeaderGrayBinding callPreferencesHeaderTextView,
      @NonNull EnhancedTextView callPreferencesSubHeader,
      @NonNull EnhancedTextView callPreferencesTitle,
      @NonNull EnhancedTextView editCallForwardingButton, @NonNull FrameLayout numberContainer,
      @NonNull SwitchCompat receiveCallsSwitch) {
    this.rootView = rootView;
    this.callForwardingNumber = callForwardingNumber;
    this.callPreferencesHeaderTextView = callPreferencesHeaderTextView;
    this.callPreferencesSubHeader = callPreferencesSubHeader;
    this.callPreferencesTitle = callPreferencesTitle;
    this.editCallForwardingButton = editCallForwardingButton;
    this.numberContainer = numberContainer;
    this.receiveCallsSwitch = receiveCallsSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the LinearLayout root itself; the separate
    // addView below does the attachment when requested.
    View root = inflater.inflate(R.layout.fragment_call_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallPreferencesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.callForwardingNumber;
      EnhancedTextView callForwardingNumber = rootView.findViewById(id);
      if (callForwardingNumber == null) {
        break missingId;
      }

      id = R.id.callPreferencesHeaderTextView;
      // Looked up as a plain View because the field type is a binding. The null check comes before
      // the nested bind, so an absent include reports this id.
      View callPreferencesHeaderTextView = rootView.findViewById(id);
      if (callPreferencesHeaderTextView == null) {
        break missingId;
      }
      // The included view becomes the root of a nested ListHeaderGrayBinding, which is stored in
      // place of the raw view.
      ListHeaderGrayBinding binding_callPreferencesHeaderTextView = ListHeaderGrayBinding.bind(callPreferencesHeaderTextView);

      id = R.id.callPreferencesSubHeader;
      EnhancedTextView callPreferencesSubHeader = rootView.findViewById(id);
      if (callPreferencesSubHeader == null) {
        break missingId;
      }

      id = R.id.callPreferencesTitle;
      EnhancedTextView callPreferencesTitle = rootView.findViewById(id);
      if (callPreferencesTitle == null) {
        break missingId;
      }

      id = R.id.editCallForwardingButton;
      EnhancedTextView editCallForwardingButton = rootView.findViewById(id);
      if (editCallForwardingButton == null) {
        break missingId;
      }

      id = R.id.numberContainer;
      FrameLayout numberContainer = rootView.findViewById(id);
      if (numberContainer == null) {
        break missingId;
      }

      id = R.id.receiveCallsSwitch;
      // SwitchCompat comes from AppCompat, so the layout must use that class for this id or the
      // assignment fails with ClassCastException.
      SwitchCompat receiveCallsSwitch = rootView.findViewById(id);
      if (receiveCallsSwitch == null) {
        break missingId;
      }

      return new FragmentCallPreferencesBinding((LinearLayout) rootView, callForwardingNumber,
          binding_callPreferencesHeaderTextView, callPreferencesSubHeader, callPreferencesTitle,
          editCallForwardingButton, numberContainer, receiveCallsSwitch);
    }
    // After a break, id still names the lookup that failed, such as R.id.numberContainer, and
    // getResourceName converts it to text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
