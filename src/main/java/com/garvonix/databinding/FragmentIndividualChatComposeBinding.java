/*
 * Binds the fragment_individual_chat_compose layout, rooted in a LinearLayout, to five typed
 * child-view fields. inflate inflates the layout and passes the root to bind. bind looks up each
 * child by ID in order and throws a NullPointerException naming the first ID not found, so a built
 * binding never holds null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentIndividualChatComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GenericTopBanner loadingModeBanner;

  @NonNull
  public final RecyclerView potentialChatMemberRecycler;

  @NonNull
  public final RmdProgressBar progressBarPlayground;

  @NonNull
  public final View startChatDivider;

  /**
   * Typed as ViewFlipper, which shows one child at a time. The view with ID view_switcher must be
   * a ViewFlipper or a subclass of it.
   */
  @NonNull
  public final ViewFlipper viewSwitcher;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private FragmentIndividualChatComposeBinding(@NonNull LinearLayout rootView,
      @NonNull GenericTopBanner loadingModeBanner,
      @NonNull RecyclerView potentialChatMemberRecycler,
      @NonNull RmdProgressBar progressBarPlayground, @NonNull View startChatDivider,
      @NonNull ViewFlipper viewSwitcher) {
    this.rootView = rootView;
    this.loadingModeBanner = loadingModeBanner;
    this.potentialChatMemberRecycler = potentialChatMemberRecycler;
    this.progressBarPlayground = progressBarPlayground;
    this.startChatDivider = startChatDivider;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndividualChatComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndividualChatComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and parent only supplies its layout
    // parameters. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_individual_chat_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndividualChatComposeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labeled block. id keeps the ID that failed
    // for the message below.
    missingId: {
      id = R.id.loading_mode_banner;
      GenericTopBanner loadingModeBanner = rootView.findViewById(id);
      if (loadingModeBanner == null) {
        break missingId;
      }

      id = R.id.potential_chat_member_recycler;
      RecyclerView potentialChatMemberRecycler = rootView.findViewById(id);
      if (potentialChatMemberRecycler == null) {
        break missingId;
      }

      id = R.id.progress_bar_playground;
      // The generic findViewById result is cast to RmdProgressBar. A view with this ID of an
      // incompatible class throws a ClassCastException here rather than failing the null check.
      RmdProgressBar progressBarPlayground = rootView.findViewById(id);
      if (progressBarPlayground == null) {
        break missingId;
      }

      id = R.id.start_chat_divider;
      // Kept as a plain View, so any view class is accepted under the start_chat_divider ID.
      View startChatDivider = rootView.findViewById(id);
      if (startChatDivider == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      ViewFlipper viewSwitcher = rootView.findViewById(id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentIndividualChatComposeBinding((LinearLayout) rootView, loadingModeBanner,
          potentialChatMemberRecycler, progressBarPlayground, startChatDivider, viewSwitcher);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
