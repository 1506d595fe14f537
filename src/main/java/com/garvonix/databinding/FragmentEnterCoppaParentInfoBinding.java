/*
 * Gives typed access to the RelativeLayout root of the fragment_enter_coppa_parent_info layout and
 * seven views inside it: two EnhancedEditText inputs, two EnhancedButton views, a header, a
 * progress bar and a scroll view. inflate builds the tree and passes its root to bind, which
 * checks all seven ids in declaration order before the private constructor runs. Instances are
 * therefore never partly filled: either every field holds a found view or bind throws a
 * NullPointerException naming the first id that was absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentEnterCoppaParentInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedEditText enterCoppaParentInfoContactInput;

  @NonNull
  public final EnhancedTextView enterCoppaParentInfoHeader;

  @NonNull
  public final EnhancedButton enterCoppaParentInfoInvalidContactButton;

  @NonNull
  public final EnhancedEditText enterCoppaParentInfoNameInput;

  @NonNull
  public final EnhancedButton enterCoppaParentInfoNextButton;

  @NonNull
  public final RmdProgressBar enterCoppaParentInfoProgressBar;

  /**
   * Found like any other view, since findViewById searches the whole subtree, so the scroll view
   * may sit at any depth under the root.
   */
  @NonNull
  public final ScrollView enterCoppaParentInfoScrollView;

  /**
   * Arguments arrive in the same order bind looks them up, and each is stored as given.
   */
  private FragmentEnterCoppaParentInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedEditText enterCoppaParentInfoContactInput,
      @NonNull EnhancedTextView enterCoppaParentInfoHeader,
      @NonNull EnhancedButton enterCoppaParentInfoInvalidContactButton,
      @NonNull EnhancedEditText enterCoppaParentInfoNameInput,
      @NonNull EnhancedButton enterCoppaParentInfoNextButton,
      @NonNull RmdProgressBar enterCoppaParentInfoProgressBar,
      @NonNull ScrollView enterCoppaParentInfoScrollView) {
    this.rootView = rootView;
    this.enterCoppaParentInfoContactInput = enterCoppaParentInfoContactInput;
    this.enterCoppaParentInfoHeader = enterCoppaParentInfoHeader;
    this.enterCoppaParentInfoInvalidContactButton = enterCoppaParentInfoInvalidContactButton;
    this.enterCoppaParentInfoNameInput = enterCoppaParentInfoNameInput;
    this.enterCoppaParentInfoNextButton = enterCoppaParentInfoNextButton;
    this.enterCoppaParentInfoProgressBar = enterCoppaParentInfoProgressBar;
    this.enterCoppaParentInfoScrollView = enterCoppaParentInfoScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterCoppaParentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterCoppaParentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false lets the parent's LayoutParams type apply to
    // the root while still returning the inflated root itself, which bind needs for its
    // RelativeLayout cast. Passing true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_enter_coppa_parent_info, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterCoppaParentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // All seven checks share one exit. Say only enterCoppaParentInfoNextButton is missing: the
    // first four lookups succeed, id holds R.id.enterCoppaParentInfoNextButton at the break, the
    // progress bar and scroll view are never looked up, and the message carries that id's resource
    // name.
    missingId: {
      id = R.id.enterCoppaParentInfoContactInput;
      EnhancedEditText enterCoppaParentInfoContactInput = rootView.findViewById(id);
      if (enterCoppaParentInfoContactInput == null) {
        break missingId;
      }

      id = R.id.enterCoppaParentInfoHeader;
      EnhancedTextView enterCoppaParentInfoHeader = rootView.findViewById(id);
      if (enterCoppaParentInfoHeader == null) {
        break missingId;
      }

      id = R.id.enterCoppaParentInfoInvalidContactButton;
      EnhancedButton enterCoppaParentInfoInvalidContactButton = rootView.findViewById(id);
      if (enterCoppaParentInfoInvalidContactButton == null) {
        break missingId;
      }

      id = R.id.enterCoppaParentInfoNameInput;
      EnhancedEditText enterCoppaParentInfoNameInput = rootView.findViewById(id);
      if (enterCoppaParentInfoNameInput == null) {
        break missingId;
      }

      id = R.id.enterCoppaParentInfoNextButton;
      EnhancedButton enterCoppaParentInfoNextButton = rootView.findViewById(id);
      if (enterCoppaParentInfoNextButton == null) {
        break missingId;
      }

      id = R.id.enterCoppaParentInfoProgressBar;
      RmdProgressBar enterCoppaParentInfoProgressBar = rootView.findViewById(id);
      if (enterCoppaParentInfoProgressBar == null) {
        break missingId;
      }

      id = R.id.enterCoppaParentInfoScrollView;
      ScrollView enterCoppaParentInfoScrollView = rootView.findViewById(id);
      if (enterCoppaParentInfoScrollView == null) {
        break missingId;
      }

      return new FragmentEnterCoppaParentInfoBinding((RelativeLayout) rootView,
          enterCoppaParentInfoContactInput, enterCoppaParentInfoHeader,
          enterCoppaParentInfoInvalidContactButton, enterCoppaParentInfoNameInput,
          enterCoppaParentInfoNextButton, enterCoppaParentInfoProgressBar,
          enterCoppaParentInfoScrollView);
    }
    // getResourceName turns the numeric id into its package:type/entry name. It throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
