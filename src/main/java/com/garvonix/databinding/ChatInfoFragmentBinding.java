/*
 * Gives typed, direct access to the chat_info_fragment layout, a ScrollView whose subtree holds
 * text views, layout containers, a switch, an edit text, a list view, two Header views and a
 * circular progress indicator. The inflate overloads hand the root to bind, which resolves all
 * seventeen child views by ID in a fixed order and stores them with the root in one object. The
 * first ID not found ends binding with a NullPointerException naming it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.ui.mobilecomponents.Header;

public final class ChatInfoFragmentBinding implements ViewBinding {
  /**
   * A ScrollView can host only one direct child, so every view bound below is found inside that
   * child's subtree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView addParticipantsButton;

  @NonNull
  public final LinearLayout addParticipantsContainer;

  /**
   * chatHeader and participantsTitle share the Header type, so only their IDs tell them apart
   * during lookup.
   */
  @NonNull
  public final Header chatHeader;

  @NonNull
  public final AppCompatTextView chatInfoBanner;

  @NonNull
  public final EnhancedEditText chatName;

  @NonNull
  public final LinearLayout chatNameArea;

  @NonNull
  public final AppCompatTextView chatNameSave;

  @NonNull
  public final FrameLayout chatSaveHolder;

  @NonNull
  public final AppCompatTextView emailChatTranscript;

  @NonNull
  public final RelativeLayout enableRepliesContainer;

  @NonNull
  public final SwitchCompat enableRepliesSwitch;

  @NonNull
  public final AppCompatTextView enableRepliesText;

  /**
   * Typed as plain View, so any view class carrying this ID binds without a cast failure.
   */
  @NonNull
  public final View fullDivider;

  @NonNull
  public final AppCompatTextView leaveChat;

  @NonNull
  public final ListView participantList;

  @NonNull
  public final Header participantsTitle;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private ChatInfoFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView addParticipantsButton,
      @NonNull LinearLayout addParticipantsContainer, @NonNull Header chatHeader,
      @NonNull AppCompatTextView chatInfoBanner, @NonNull EnhancedEditText chatName,
      @NonNull LinearLayout chatNameArea, @NonNull AppCompatTextView chatNameSave,
      @NonNull FrameLayout chatSaveHolder, @NonNull AppCompatTextView emailChatTranscript,
      @NonNull RelativeLayout enableRepliesContainer, @NonNull SwitchCompat enableRepliesSwitch,
      @NonNull AppCompatTextView enableRepliesText, @NonNull View fullDivider,
      @NonNull AppCompatTextView leaveChat, @NonNull ListView participantList,
      @NonNull Header participantsTitle, @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.addParticipantsButton = addParticipantsButton;
    this.addParticipantsContainer = addParticipantsContainer;
    this.chatHeader = chatHeader;
    this.chatInfoBanner = chatInfoBanner;
    this.chatName = chatName;
    this.chatNameArea = chatNameArea;
    this.chatNameSave = chatNameSave;
    this.chatSaveHolder = chatSaveHolder;
    this.emailChatTranscript = emailChatTranscript;
    this.enableRepliesContainer = enableRepliesContainer;
    this.enableRepliesSwitch = enableRepliesSwitch;
    this.enableRepliesText = enableRepliesText;
    this.fullDivider = fullDivider;
    this.leaveChat = leaveChat;
    this.participantList = participantList;
    this.participantsTitle = participantsTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the ScrollView's own layout_ attributes from XML are not applied as layout
   * params.
   */
  @NonNull
  public static ChatInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching afterwards by hand means root is always
    // the inflated ScrollView, which bind then casts.
    View root = inflater.inflate(R.layout.chat_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, and each one searches only the descendants
   * of the root. A match whose class differs from the declared type throws ClassCastException at
   * the assignment instead of counting as missing. The subtree is searched once per view,
   * seventeen times in all on success.
   */
  @NonNull
  public static ChatInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_participants_button;
      AppCompatTextView addParticipantsButton = ViewBindings.findChildViewById(rootView, id);
      if (addParticipantsButton == null) {
        break missingId;
      }

      id = R.id.add_participants_container;
      LinearLayout addParticipantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (addParticipantsContainer == null) {
        break missingId;
      }

      id = R.id.chat_header;
      Header chatHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatHeader == null) {
        break missingId;
      }

      id = R.id.chat_info_banner;
      AppCompatTextView chatInfoBanner = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoBanner == null) {
        break missingId;
      }

      id = R.id.chat_name;
      EnhancedEditText chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chat_name_area;
      LinearLayout chatNameArea = ViewBindings.findChildViewById(rootView, id);
      if (chatNameArea == null) {
        break missingId;
      }

      id = R.id.chat_name_save;
      AppCompatTextView chatNameSave = ViewBindings.findChildViewById(rootView, id);
      if (chatNameSave == null) {
        break missingId;
      }

      id = R.id.chat_save_holder;
      FrameLayout chatSaveHolder = ViewBindings.findChildViewById(rootView, id);
      if (chatSaveHolder == null) {
        break missingId;
      }

      id = R.id.email_chat_transcript;
      AppCompatTextView emailChatTranscript = ViewBindings.findChildViewById(rootView, id);
      if (emailChatTranscript == null) {
        break missingId;
      }

      id = R.id.enable_replies_container;
      RelativeLayout enableRepliesContainer = ViewBindings.findChildViewById(rootView, id);
      if (enableRepliesContainer == null) {
        break missingId;
      }

      id = R.id.enable_replies_switch;
      SwitchCompat enableRepliesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableRepliesSwitch == null) {
        break missingId;
      }

      id = R.id.enable_replies_text;
      AppCompatTextView enableRepliesText = ViewBindings.findChildViewById(rootView, id);
      if (enableRepliesText == null) {
        break missingId;
      }

      // The divider must still exist in the layout: although any view class qualifies, a missing
      // divider fails binding like any other view.
      id = R.id.full_divider;
      View fullDivider = ViewBindings.findChildViewById(rootView, id);
      if (fullDivider == null) {
        break missingId;
      }

      id = R.id.leave_chat;
      AppCompatTextView leaveChat = ViewBindings.findChildViewById(rootView, id);
      if (leaveChat == null) {
        break missingId;
      }

      id = R.id.participant_list;
      ListView participantList = ViewBindings.findChildViewById(rootView, id);
      if (participantList == null) {
        break missingId;
      }

      id = R.id.participants_title;
      Header participantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (participantsTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed, and the cast needs the root to be a
      // ScrollView. Example: if only leave_chat is missing, the first thirteen lookups succeed and
      // id holds R.id.leave_chat at the break. participant_list, participants_title and
      // progress_bar are then never searched.
      return new ChatInfoFragmentBinding((ScrollView) rootView, addParticipantsButton,
          addParticipantsContainer, chatHeader, chatInfoBanner, chatName, chatNameArea,
          chatNameSave, chatSaveHolder, emailChatTranscript, enableRepliesContainer,
          enableRepliesSwitch, enableRepliesText, fullDivider, leaveChat, participantList,
          participantsTitle, progressBar);
    }
    // Turns the failing ID into its package:id/name resource name, for example ending in
    // id/leave_chat, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
