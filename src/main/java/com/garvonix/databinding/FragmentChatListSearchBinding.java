/*
 * Binds the fragment_chat_list_search layout, whose root is a ViewFlipper, to typed fields for a
 * results list, a progress indicator and a results-for text. The inflate overloads build the tree
 * and hand its root to bind. bind checks the three child ids in order and throws a
 * NullPointerException that names the first one absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

public final class FragmentChatListSearchBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  /**
   * This is the same object as rootView: bind gets it by casting the root, because child lookup
   * never matches the root itself.
   */
  @NonNull
  public final ViewFlipper chatsListSearchFlipper;

  @NonNull
  public final RecyclerView chatsListSearchResults;

  @NonNull
  public final CircularProgressIndicator progressBarPlayground;

  @NonNull
  public final AppCompatTextView resultsFor;

  private FragmentChatListSearchBinding(@NonNull ViewFlipper rootView,
      @NonNull ViewFlipper chatsListSearchFlipper, @NonNull RecyclerView chatsListSearchResults,
      @NonNull CircularProgressIndicator progressBarPlayground, @NonNull AppCompatTextView resultsFor) {
    this.rootView = rootView;
    this.chatsListSearchFlipper = chatsListSearchFlipper;
    this.chatsListSearchResults = chatsListSearchResults;
    this.progressBarPlayground = progressBarPlayground;
    this.resultsFor = resultsFor;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The inflater uses parent only for
    // layout params, and the root is added to it just below.
    View root = inflater.inflate(R.layout.fragment_chat_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // There is no id lookup here, because findChildViewById only searches below rootView. The
      // flipper that is the layout root is taken by casting rootView, which throws
      // ClassCastException if the root is not a ViewFlipper.
      ViewFlipper chatsListSearchFlipper = (ViewFlipper) rootView;

      id = R.id.chats_list_search_results;
      RecyclerView chatsListSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (chatsListSearchResults == null) {
        break missingId;
      }

      id = R.id.progress_bar_playground;
      CircularProgressIndicator progressBarPlayground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPlayground == null) {
        break missingId;
      }

      id = R.id.results_for;
      AppCompatTextView resultsFor = ViewBindings.findChildViewById(rootView, id);
      if (resultsFor == null) {
        break missingId;
      }

      return new FragmentChatListSearchBinding((ViewFlipper) rootView, chatsListSearchFlipper,
          chatsListSearchResults, progressBarPlayground, resultsFor);
    }
    // Reached only through a break, with id left at the lookup that failed; for example, it holds
    // R.id.results_for when the first two children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
