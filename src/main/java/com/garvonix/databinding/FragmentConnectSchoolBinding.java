/*
 * Binds the connect-school layout, rooted in a FrameLayout, to six typed children, including a
 * Fresco SimpleDraweeView avatar and several project view subclasses. The inflate overloads
 * inflate the layout and pass its root to bind, which can also be called on a root inflated
 * elsewhere. bind finds each child in a fixed order. It then either returns a holder with all six
 * set or throws a NullPointerException naming the first id it could not find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentConnectSchoolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView connectSchoolClassAvatar;

  @NonNull
  public final EnhancedButton connectSchoolNextButton;

  @NonNull
  public final RmdProgressBar connectSchoolProgressBar;

  @NonNull
  public final EnhancedEditText connectSchoolSearchInput;

  @NonNull
  public final EnhancedTextView connectSchoolSkip;

  @NonNull
  public final EnhancedTextView connectSchoolTitle;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument for null.
   */
  private FragmentConnectSchoolBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView connectSchoolClassAvatar,
      @NonNull EnhancedButton connectSchoolNextButton,
      @NonNull RmdProgressBar connectSchoolProgressBar,
      @NonNull EnhancedEditText connectSchoolSearchInput,
      @NonNull EnhancedTextView connectSchoolSkip, @NonNull EnhancedTextView connectSchoolTitle) {
    this.rootView = rootView;
    this.connectSchoolClassAvatar = connectSchoolClassAvatar;
    this.connectSchoolNextButton = connectSchoolNextButton;
    this.connectSchoolProgressBar = connectSchoolProgressBar;
    this.connectSchoolSearchInput = connectSchoolSearchInput;
    this.connectSchoolSkip = connectSchoolSkip;
    this.connectSchoolTitle = connectSchoolTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, the view is added below
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_connect_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectSchoolBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used in the error below.
    int id;
    missingId: {
      id = R.id.connect_school_class_avatar;
      // findViewById returns one matching view from rootView or its descendants, so when an id
      // appears twice only one match is returned.
      SimpleDraweeView connectSchoolClassAvatar = rootView.findViewById(id);
      if (connectSchoolClassAvatar == null) {
        break missingId;
      }

      id = R.id.connect_school_next_button;
      EnhancedButton connectSchoolNextButton = rootView.findViewById(id);
      if (connectSchoolNextButton == null) {
        break missingId;
      }

      id = R.id.connect_school_progress_bar;
      RmdProgressBar connectSchoolProgressBar = rootView.findViewById(id);
      if (connectSchoolProgressBar == null) {
        break missingId;
      }

      id = R.id.connect_school_search_input;
      EnhancedEditText connectSchoolSearchInput = rootView.findViewById(id);
      if (connectSchoolSearchInput == null) {
        break missingId;
      }

      id = R.id.connect_school_skip;
      EnhancedTextView connectSchoolSkip = rootView.findViewById(id);
      if (connectSchoolSkip == null) {
        break missingId;
      }

      id = R.id.connect_school_title;
      EnhancedTextView connectSchoolTitle = rootView.findViewById(id);
      if (connectSchoolTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. The six views go to the constructor in its parameter
      // order.
      return new FragmentConnectSchoolBinding((FrameLayout) rootView, connectSchoolClassAvatar,
          connectSchoolNextButton, connectSchoolProgressBar, connectSchoolSearchInput,
          connectSchoolSkip, connectSchoolTitle);
    }
    // For example, if the avatar, button and progress bar are found but the search input is not,
    // id holds R.id.connect_school_search_input, and its full resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
