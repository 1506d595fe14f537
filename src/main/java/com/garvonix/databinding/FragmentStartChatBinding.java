/*
 * Gives typed access to fragment_start_chat: a token search field, a RecyclerView of potential
 * chat members, a progress bar, a chat-full text, an overlay view, a top bar and a ViewFlipper,
 * all under a LinearLayout root. bind resolves the seven children by id in a fixed order, and the
 * first one missing ends the search with a NullPointerException that names it. Both inflate
 * overloads end in bind, so inflating fresh and binding an existing tree go through the same
 * checks.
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
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;
import com.garvonix.ui.views.TokenSelectedTextView;

public final class FragmentStartChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedTextView chatFull;

  @NonNull
  public final RecyclerView potentialChatMemberRecycler;

  @NonNull
  public final RmdProgressBar progressBarPlayground;

  @NonNull
  public final TokenSelectedTextView searchEditTextWithTokens;

  /**
   * Typed as a plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View startChatListOverlay;

  @NonNull
  public final LinearLayout topBar;

  /**
   * The id is view_switcher but the type is ViewFlipper; the layout view must be a ViewFlipper or
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewFlipper viewSwitcher;

  private FragmentStartChatBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedTextView chatFull, @NonNull RecyclerView potentialChatMemberRecycler,
      @NonNull RmdProgressBar progressBarPlayground,
      @NonNull TokenSelectedTextView searchEditTextWithTokens, @NonNull View startChatListOverlay,
      @NonNull LinearLayout topBar, @NonNull ViewFlipper viewSwitcher) {
    this.rootView = rootView;
    this.chatFull = chatFull;
    this.potentialChatMemberRecycler = potentialChatMemberRecycler;
    this.progressBarPlayground = progressBarPlayground;
    this.searchEditTextWithTokens = searchEditTextWithTokens;
    this.startChatListOverlay = startChatListOverlay;
    this.topBar = topBar;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Omits parent, so the inflated root keeps no layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start_chat, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.chat_full;
      EnhancedTextView chatFull = rootView.findViewById(id);
      if (chatFull == null) {
        break missingId;
      }

      id = R.id.potential_chat_member_recycler;
      RecyclerView potentialChatMemberRecycler = rootView.findViewById(id);
      if (potentialChatMemberRecycler == null) {
        break missingId;
      }

      id = R.id.progress_bar_playground;
      RmdProgressBar progressBarPlayground = rootView.findViewById(id);
      if (progressBarPlayground == null) {
        break missingId;
      }

      id = R.id.search_edit_text_with_tokens;
      TokenSelectedTextView searchEditTextWithTokens = rootView.findViewById(id);
      if (searchEditTextWithTokens == null) {
        break missingId;
      }

      id = R.id.start_chat_list_overlay;
      View startChatListOverlay = rootView.findViewById(id);
      if (startChatListOverlay == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // This is the last lookup: with only this view absent, id still holds R.id.view_switcher at
      // the break and the message names that id.
      id = R.id.view_switcher;
      ViewFlipper viewSwitcher = rootView.findViewById(id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentStartChatBinding((LinearLayout) rootView, chatFull,
          potentialChatMemberRecycler, progressBarPlayground, searchEditTextWithTokens,
          startChatListOverlay, topBar, viewSwitcher);
    }
    // getResourceName gives the full package:type/name form, which is what the exception message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
