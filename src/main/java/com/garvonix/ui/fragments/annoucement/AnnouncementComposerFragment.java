/*
 * Acts as the screen for writing an announcement: it binds the message body, recipient search and
 * list, attachment thumbnail, schedule banner, language panel and preview icon, and passes each
 * user action to AnnouncementComposerPresenter. The presenter answers through the
 * AnnouncementComposerViewer methods, which swap views, relabel the send button and open dialogs.
 * A second presenter, ComposerKeyboardReplacementPresenter, drives the translation panel that
 * takes the soft keyboard's place. Dialogs are given this fragment as target with a request code,
 * and their results come back through onApprove, onItemSelected, onAgeVerified, onDateSet and
 * onAttachAudioNote. Lifecycle order matters: onAttach resolves the sent listener, onCreate reads
 * messageId, onCreateView binds views, and onActivityCreated binds the keyboard presenter and
 * reads shared content.
 */
package com.garvonix.ui.fragments.annoucement;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.announcements.AnnouncementPreviewDialog;
import com.garvonix.features.announcements.AnnouncementPreviewInfoDialog;
import com.garvonix.model.FileContentType;
import com.garvonix.model.GroupSummary;
import com.garvonix.model.Settings;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.model.responses.AnnouncementSMSPreview;
import com.garvonix.network.RemindRequestException;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableDrawableListener;
import com.garvonix.ui.TrackableFieldTapListener;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.activities.RmdActivityCreationActivity;
import com.garvonix.ui.activities.ZoomImageActivity;
import com.garvonix.ui.activities.chat.GroupChatComposerActivity;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.CheckGroupsWithChildrenFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.SingleSelectionDialogFragment;
import com.garvonix.ui.presenters.AnnouncementComposerPresenter;
import com.garvonix.ui.presenters.ComposerKeyboardReplacementPresenter;
import com.garvonix.ui.recyclerviews.adapters.AnnouncementRecipientsAdapter;
import com.garvonix.ui.recyclerviews.decorators.DividerItemDecoration;
import com.garvonix.ui.viewers.AnnouncementComposerViewer;
import com.garvonix.ui.views.TokenSelectedTextView;
import com.garvonix.utils.AttachmentUtils;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.SpannableUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Many roles are implemented at once: TextWatcher for the body, click and drawable-click handler,
 * back handler, target for the age check, confirmation, single-selection, voice clip and schedule
 * dialogs, and the viewer the presenter calls.
 */
public class AnnouncementComposerFragment
    extends BaseMvpFragment<AnnouncementComposerPresenter>
    implements
    TextWatcher,
    View.OnClickListener,
    EnhancedTextView.OnDrawableClick,
    BackHandleInterface,
    CheckGroupsWithChildrenFragment.OnCompleteListener,
    ConfirmationDialogFragment.UserSelectionListener,
    SingleSelectionDialogFragment.OnSelectionDoneListener,
    RecordVoiceClipFragment.RecordVoiceClipInterface, ScheduleDialogFragment.OnScheduleListener,
    AnnouncementComposerViewer {

  public static final String TAG = AnnouncementComposerFragment.class.getName();

  /**
   * Request codes handed to dialogs through setTargetFragment or setRequestId; each callback
   * compares them only against the codes of the dialogs that report through it.
   */
  private static final int TIMING_CONFIRMATION = 0;
  private static final int FILE_ATTACHMENTS = 1;
  private static final int OVER_13_CONFIRMATION = 2;
  private static final int RECORD_AUDIO_NOTE = 3;
  private static final int DISCARD_DRAFT_CONFIRMATION = 3;
  /**
   * Package-visible tag passed to CommonUtils.showDialogIfDoesNotExist when the discard-draft
   * dialog is shown.
   */
  static final String DISCARD_DRAFT_TAG = "discard_draft_tag";
  private static final int LANGUAGE_PICK = 4;
  private static final int MESSAGE_BODY_REQUIRED_CONFIRMATION = 5;
  private static final int MESSAGE_RECIPIENT_REQUIRED_CONFIRMATION = 6;
  private static final int MESSAGE_TOO_LONG_CONFIRMATION = 7;
  private static final int NO_INTERNET_CONFIRMATION = 8;

  /**
   * Child indexes of recipientsOrEmpty: the recipient list or the empty state with the start-chat
   * link.
   */
  public static final int RECIPIENTS_FOUND = 0;
  public static final int RECIPIENTS_NOT_FOUND = 1;

  /**
   * Child indexes of recipientsOrMessage; COMPOSER is also reused as the schedule dialog's request
   * code.
   */
  public static final int RECIPIENTS_LIST = 1;
  public static final int COMPOSER = 0;

  /**
   * Set from the "message_id" argument, or -1 when absent; a value above zero marks an edit, which
   * getScreenName reports as "edit_message" with ui_context "update".
   */
  private long messageId;

  private ViewAnimator recipientsOrMessage;
  private ViewAnimator recipientsOrEmpty;

  private EnhancedEditText messageBodyView;
  private EnhancedTextView messageBodyShadowView;
  private EnhancedTextView messageScheduledText;
  private TextView charCounterView;

  /**
   * Resolved in onAttach from the target fragment or the host activity.
   */
  private OnAnnouncementSentListener announcementSentListener;

  private View photoButton;
  private View voiceButton;
  private EnhancedTextView sendButton;
  private View attachmentThumbnail;
  private View progressBarView;

  private TokenSelectedTextView<GroupSummary> searchView;
  private ImageButton searchAddButton;
  private TooltipPopup tooltip;
  private AnnouncementRecipientsAdapter recipientsAdapter;
  /**
   * Null until a back navigation starts, then "action_bar" or "back_button"; trackedExit passes it
   * to the activity, and while it is set onBackPressed skips closing the panel or the recipient
   * list.
   */
  private String handlingBackNav;
  private ImageView announcementPreviewIcon;
  private EnhancedTextView announcementPreviewTipText;
  private View announcementPreviewTipTextBorder;
  private AnnouncementPreviewDialog announcementPreviewDialog;
  /**
   * Read by onPrepareOptionsMenu to show or hide the Next item; true only while the recipient
   * selector is shown.
   */
  private boolean nextVisible;
  private ViewAnimator keyboardReplacePanel;
  /**
   * Index of the language panel inside keyboardReplacePanel.
   */
  static final int KEYBOARD_SECTION_LANGUAGE = 0;

  private View languagePanel;
  private View translationProgress;
  private EnhancedCheckableButton moreLang;
  /**
   * The five fixed language buttons in the order of languageButtonIds; moreLang is kept apart.
   * updateLanguages fills them by index.
   */
  @NonNull
  private List<EnhancedCheckableButton> panelButtons = new ArrayList<>();
  /**
   * Last language picked, from a panel button tag or the full list; null until a pick, and sent as
   * language_code with every screen-name event.
   */
  private Settings.Language translationCode;
  private ComposerKeyboardReplacementPresenter composerPresenter;
  /**
   * True while the preview icon shows its filled state, so the crossfade in updateMessagePreview
   * runs once each time the text crosses the limit and not on every keystroke.
   */
  private boolean hasMessagePreviewIconTransitioned = false;
  private View activityComposeTooltipContainer;

  /**
   * Called when the fragment is attached. Resolves the listener that is notified when an announcement is sent.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    // If this fragment has a target fragment, the listener should be the target fragment,
    // otherwise the host activity.
    Object targetFragment = getTargetFragment();
    Object listener = targetFragment == null ? activity : targetFragment;

    try {
      // A host that does not implement OnAnnouncementSentListener fails here at attach time with
      // IllegalArgumentException, rather than later when a send completes.
      announcementSentListener = (OnAnnouncementSentListener) listener;
    } catch (ClassCastException e) {
      throw new IllegalArgumentException("must implement callback ", e);
    }
  }

  /**
   * Reads the edited message id from the arguments and sets up the recipients adapter and the keyboard replacement
   * presenter.
   */
  @Override public void onCreate(Bundle savedState) {
    // Read before super.onCreate so it is already in place for createPresenter, which passes it to
    // the presenter; -1 means a new message.
    messageId = getArguments().getLong("message_id", -1);
    super.onCreate(savedState);

    // The adapter is built once per fragment instance rather than per view, so a recreated view
    // reuses it; row taps go straight to the presenter.
    recipientsAdapter = new AnnouncementRecipientsAdapter(
        new AnnouncementRecipientsAdapter.Callback() {
          @Override public void onItemClicked(GroupSummary groupSummary) {
            presenter.onRecipientClicked(groupSummary);
          }
        });

    // Initialized here but bound to this viewer only in onActivityCreated, once the panel views
    // exist; onDestroy unbinds it.
    composerPresenter = new ComposerKeyboardReplacementPresenter();
    composerPresenter.initialize();
  }

  /**
   * Creates the view hierarchy. Most of the view related logic is contained here.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View composerView = inflater.inflate(R.layout.fragment_send_announcement, container, false);

    View messageBody = ViewFinder.byId(composerView, R.id.compose_message_body_parent);
    messageBody.setOnClickListener(this); // Click body view background to focus on body view

    messageBodyView = (EnhancedEditText) ViewFinder.byId(composerView, R.id.compose_message_body);
    // Taps on the field are reported under the "body" label before any normal touch handling.
    messageBodyView.setOnTouchListener(new TrackableFieldTapListener<>(this, "body"));
    // The fragment itself watches the body; afterTextChanged sends the full text to the presenter
    // on every edit, which then updates the counter and preview.
    messageBodyView.addTextChangedListener(this);
    messageBodyShadowView = (EnhancedTextView) ViewFinder.byId(composerView,
        R.id.compose_message_body_shadow);

    // Progress indicator
    progressBarView = ViewFinder.byId(composerView, R.id.progress_indicator);

    // Buttons
    View scheduleButton = ViewFinder.byId(composerView, R.id.compose_schedule_button);
    scheduleButton.setOnClickListener(this);
    photoButton = ViewFinder.byId(composerView, R.id.compose_photo_button);
    photoButton.setOnClickListener(this);
    sendButton = (EnhancedTextView) ViewFinder.byId(composerView, R.id.send_message_button);
    // The "submit" label is what getScreenName looks for before adding ui_context to the event.
    sendButton.setOnClickListener(new TrackableClickListener(this, this, "submit"));

    View translationGlobeButton =
        ViewFinder.byId(composerView, R.id.compose_translation_globe);
    translationGlobeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        composerPresenter.onTranslationGlobeClick();
      }
    });
    translationGlobeButton.setVisibility(View.VISIBLE);

    voiceButton = ViewFinder.byId(composerView, R.id.compose_voice_button);
    PackageManager pm = getActivity().getPackageManager();
    // Devices without a microphone get no listener and a hidden voice button, so the audio note
    // path cannot be started from here.
    if (pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
      voiceButton.setOnClickListener(new TrackableClickListener(this, this, "dots").addUiContext("record"));
      voiceButton.setVisibility(View.VISIBLE);
    } else {
      voiceButton.setVisibility(View.GONE);
    }

    // Char counter
    charCounterView = (TextView) ViewFinder.byId(composerView, R.id.compose_char_counter);

    announcementPreviewIcon = (ImageView) ViewFinder.byId(composerView,
        R.id.announcement_preview_icon);
    announcementPreviewTipText = (EnhancedTextView) ViewFinder.byId(composerView,
        R.id.announcement_preview_tip_text);
    announcementPreviewTipTextBorder = ViewFinder.byId(composerView,
        R.id.announcement_preview_tip_text_border);

    messageScheduledText = (EnhancedTextView) ViewFinder.byId(composerView,
        R.id.message_scheduled_text);
    // Tapping the banner's right drawable clears the schedule through onRightDrawableClick;
    // tapping the text itself reopens the schedule dialog through onClick.
    messageScheduledText.setOnDrawableClickListener(new TrackableDrawableListener<>(this,
        "remove_schedule"));
    messageScheduledText.setOnClickListener(this);

    attachmentThumbnail = ViewFinder.byId(composerView, R.id.attachment_thumbnail);
    // Hidden until addAttachmentThumb shows it.
    attachmentThumbnail.setVisibility(View.GONE);

    searchAddButton = (ImageButton) ViewFinder.byId(composerView, R.id.search_add_button);
    searchAddButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.onSearchAddButtonClicked();
      }
    });
    searchView = (TokenSelectedTextView<GroupSummary>) ViewFinder.byId(composerView,
        R.id.search_tokens);
    // Gaining focus is treated like a tap on the field; losing it lets the presenter close or
    // update the recipient selection.
    searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          presenter.onRecipientsFocusLost();
        } else {
          presenter.onSearchFieldClicked();
        }
      }
    });


    recipientsOrMessage = (ViewAnimator) ViewFinder.byId(composerView, R.id.list_or_message);
    RecyclerView recipientsRecyclerView = (RecyclerView) ViewFinder.byId(recipientsOrMessage,
        R.id.groups_list_recycler_view);
    recipientsRecyclerView.setLayoutManager(new LinearLayoutManager(
        getContext(), LinearLayoutManager.VERTICAL, false));
    recipientsRecyclerView.setAdapter(recipientsAdapter);

    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
    dividerItemDecoration.setDividerPadding((int) ResUtil.getDimension(R.dimen.nounread_divider_margin), 0, 0, 0);
    dividerItemDecoration.setDividerAwareAdapter(recipientsAdapter);
    recipientsRecyclerView.addItemDecoration(dividerItemDecoration);

    // Starting a drag on the recipient list hides the keyboard so more rows are visible.
    recipientsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          hideKeyboard();
        }
      }
    });

    recipientsOrEmpty = (ViewAnimator) ViewFinder.byId(composerView, R.id.recipients_or_empty);
    View startChatEmptyGroups = ViewFinder.byId(composerView, R.id.start_chat_empty_groups);
    startChatEmptyGroups.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.onStartChatClicked();
      }
    });

    keyboardReplacePanel = (ViewAnimator) ViewFinder.byId(composerView, R.id.keyboard_replace_panel);

    languagePanel = ViewFinder.byId(keyboardReplacePanel, R.id.language_panel);
    translationProgress = ViewFinder.byId(languagePanel, R.id.translation_progress);
    moreLang = (EnhancedCheckableButton) ViewFinder.byId(languagePanel, R.id.lang_more);
    moreLang.setOnClickListener(new TrackableClickListener(this, this,
        "show_more_languages_button"));
    // Button order here fixes which language goes on which button in updateLanguages.
    int[] languageButtonIds = {R.id.lang_one, R.id.lang_two, R.id.lang_three, R.id.lang_four,
        R.id.lang_five};
    // One listener serves all five buttons: it checks the tapped one, reads the Language stored
    // under R.id.language_tag by updateLanguages, and asks the keyboard presenter to translate the
    // current body into it.
    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setLanguageSelected((EnhancedCheckableButton) v);
        translationCode = (Settings.Language) v.getTag(R.id.language_tag);
        composerPresenter.onLanguageSelected(translationCode, messageBodyView.getText().toString());
        RemindEventHelper.sendTapEvent(AnnouncementComposerFragment.this, "translate_button");
      }
    };
    // Cleared first because onCreateView can run again for a new view; stale buttons from an old
    // hierarchy would otherwise stay in the list and be checked and relabelled too.
    panelButtons.clear();
    for (int id : languageButtonIds) {
      EnhancedCheckableButton button = (EnhancedCheckableButton) ViewFinder.byId(languagePanel, id);
      button.setOnClickListener(clickListener);
      panelButtons.add(button);
    }

    searchAddButton.setVisibility(View.VISIBLE);

    // After each edit the presenter gets whether the filter text is closed, the filter string and
    // the tokens now present, so it can filter the list and sync selected groups.
    searchView.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        presenter.onSearchTextChanged(searchView.isFilterTerminated(),
            searchView.getFilterString(), searchView.currentTokens());
      }
    });

    searchView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        presenter.onSearchFieldClicked();
      }
    });

    // The container and its click area share one tracked listener so either tap opens the activity
    // composer; the dismiss button has its own.
    TrackableClickListener activityComposeTooltipListener = new TrackableClickListener(
        new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.onActivityComposeTooltipClicked();
      }
    }, this, "activity_compose_tooltip");
    activityComposeTooltipContainer = ViewFinder.byId(
        composerView, R.id.activity_compose_tooltip_container);
    View activityComposeTooltipClickArea = ViewFinder.byId(
        composerView, R.id.activity_compose_click_area);
    activityComposeTooltipContainer.setOnClickListener(activityComposeTooltipListener);
    activityComposeTooltipClickArea.setOnClickListener(activityComposeTooltipListener);
    ViewFinder.byId(composerView, R.id.activity_compose_tooltip_dismiss)
        .setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            presenter.onActivityComposeTooltipDismissed();
          }
        }, this, "activity_compose_tooltip_dismiss"));

    return composerView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume starts with the language panel hidden and its layout guard removed, so it never
    // covers a keyboard after returning from another screen.
    hideKeyboardReplacementPanel();
  }

  @Override
  public void setLanguageSelected(EnhancedCheckableButton target) {
    // Only the target ends up checked; passing null unchecks all six, and passing moreLang
    // unchecks the five buttons and checks moreLang.
    for (EnhancedCheckableButton button : panelButtons) {
      button.setChecked(target == button);
    }
    moreLang.setChecked(target != null && target == moreLang);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Bound here, after onCreateView, because the keyboard presenter may call back into views such
    // as the language buttons.
    composerPresenter.bindViewer(this);

    // Handle shared content from other apps
    if (savedInstanceState == null) {
      processSharedContent();
    }

    setHasOptionsMenu(true);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.next_menu, menu);
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem nextButton = menu.findItem(R.id.ai_next);
    // Next appears only while the recipient list is shown; showRecipientsSelector and
    // hideRecipientsSelector flip nextVisible and invalidate the menu to reach this method.
    nextButton.setVisible(nextVisible);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The source is recorded before the presenter decides, since a later trackedExit reports
        // it.
        handlingBackNav = "action_bar";

        presenter.onBackClick();
        return true;
      case R.id.ai_next:
        RemindEventHelper.sendTapEvent(this, "next");
        presenter.onNextPressed();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public void setTitleText(@StringRes int titleResId) {
    setTitle(titleResId);
  }

  @Override public void showChatComposerFor(long groupId) {
    // The activity can be null once detached; finishing it makes the chat composer replace this
    // screen instead of stacking on it.
    Activity activity = getActivity();
    if (activity != null) {
      activity.startActivity(GroupChatComposerActivity.newIntent(groupId));
      activity.finish();
    }
  }

  @Override public void showRecipientsFound() {
    recipientsOrEmpty.setDisplayedChild(RECIPIENTS_FOUND);
  }

  @Override public void showRecipientsNotFound() {
    recipientsOrEmpty.setDisplayedChild(RECIPIENTS_NOT_FOUND);
  }

  @Override
  public void showActivityComposeTooltip(boolean show) {
    activityComposeTooltipContainer.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void focusToComposer() {
    showKeyboardForView(messageBodyView);
  }

  /**
   * Handles content shared into the composer through the fragment arguments. Requests AnnouncementComposerPresenter
   * to add the attachment and prefills the shared text.
   */
  private void processSharedContent() {
    // An attachment passed in the arguments is handed to the presenter the same way as a gallery
    // pick, with no attachment id yet.
    Uri attachmentUri = getArguments().getParcelable("attachmentUri");
    if (attachmentUri != null) {
      presenter.addAttachment(attachmentUri, null);
    }

    String sharedText = getArguments().getString(Intent.EXTRA_TEXT);
    if (!TextUtils.isEmpty(sharedText)) {
      // setText inside prefill fires afterTextChanged, so the presenter learns the text that way;
      // the else branch calls onTextChanged directly so counters and buttons are set up even
      // without shared text.
      prefillAnnouncementMessage(sharedText);
    } else {
      presenter.onTextChanged(messageBodyView.getText().toString());
    }
  }

  @Override public void onPause() {
    super.onPause();

    // The tooltip is a popup anchored to a button, so it is dismissed and dropped when the screen
    // pauses rather than left over another window.
    if (tooltip != null) {
      tooltip.dismiss();
      tooltip = null;
    }
  }

  @Override
  public void prefillAnnouncementMessage(@NonNull String text) {
    messageBodyView.setText(text);
    // Places the cursor after the last character.
    messageBodyView.setSelection(text.length());
  }

  /**
   * Handles click events from the message body parent layout, the schedule and send buttons, the remove schedule
   * banner, and the message scheduled banner. Delegates specific click event handling to AnnouncementComposerPresenter.
   */
  @Override public void onClick(View v) {
    // The voice button and moreLang arrive here through tracked listeners, which call this method
    // after logging.
    switch (v.getId()) {
      case R.id.compose_photo_button:
        presenter.onAttachFileButtonClick();
        break;
      case R.id.compose_voice_button:
        presenter.onAttachAudioNoteButtonClick();
        break;
      case R.id.compose_schedule_button:
        presenter.onScheduleButtonClick();
        break;
      case R.id.send_message_button:
        presenter.sendMessageClicked();
        break;
      case R.id.message_scheduled_text:
        presenter.onScheduleButtonClick();
        break;
      case R.id.compose_message_body_parent:
        focusToComposer();
        break;
      case R.id.lang_more:
        composerPresenter.onMoreLangClicked();
        break;
      default:
        // all other cases are handled elsewhere
        break;
    }
  }

  /**
   * -1 is passed as the date to tell the presenter the schedule is removed.
   */
  @Override
  public void onRightDrawableClick(EnhancedTextView textView) {
    // Clears the scheduled date
    onDateSet(-1L);
  }

  @Override
  public void onLeftDrawableClick(EnhancedTextView textView) {
  }

  @Override
  public String getScreenName(Map<String, Object> metadata) {
    // Worked example: a "submit" tap with the schedule banner shown on a message with id 42 ends
    // with ui_context "update", because the id check runs last and overrides "schedule", and the
    // screen name is "edit_message".
    if (metadata.containsValue("submit")) {
      String uiContext = "send";
      if (messageScheduledText.isShown()) {
        uiContext = "schedule";
      }

      if (messageId > 0) {
        uiContext = "update";
      }
      metadata.put("ui_context", uiContext);
    }

    // language_code is added on every call, null when no language has been picked, and the
    // caller's map is changed in place.
    metadata.put("language_code", translationCode);
    return messageId > 0 ? "edit_message"
        : "new_message";
  }

  /**
   * Replaces the keyboard with the language panel, and adds a global layout listener that will remove the
   * replacement if the keyboard comes back up.
   */
  @Override
  public void replaceKeyboardWithLanguages() {
    // Runs only when the panel is hidden or showing another child, so the guard listener is not
    // added twice; the tap event is sent either way.
    if (!keyboardReplacePanel.isShown() || keyboardReplacePanel.getDisplayedChild() != KEYBOARD_SECTION_LANGUAGE) {
      hideKeyboard();
      showLanguages();
      getView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardOverReplacementGuard);
    }
    RemindEventHelper.sendTapEvent(this, "show_translation_box");
  }

  public void showLanguages() {
    // getMeasuredHeight is read before the measure call below, so it reflects the last
    // measurement, zero if none; the larger of that and the keyboard height keeps the panel in the
    // keyboard's place.
    final int height = Math.max(getSuggestedKeyboardHeight(), languagePanel.getMeasuredHeight());
    languagePanel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
    languagePanel.setLayoutParams(params);
    keyboardReplacePanel.setDisplayedChild(KEYBOARD_SECTION_LANGUAGE);
    keyboardReplacePanel.setVisibility(View.VISIBLE);
  }

  // Hides the language panel when the soft keyboard comes back up.
  private final ViewTreeObserver.OnGlobalLayoutListener keyboardOverReplacementGuard = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {

      if (keyboardReplacePanel.isShown() && isKeyboardComingUp()) {
        hideKeyboardReplacementPanel();
        RemindEventHelper.sendTapEvent(AnnouncementComposerFragment.this, "close_translation_box");
      }
    }
  };

  /**
   * Removes the global layout listener and hides the language panel.
   */
  public void hideKeyboardReplacementPanel() {
    // Removing the guard, unchecking every language button and hiding the panel together reset the
    // panel fully; onResume, onBackPressed and the dialogs that open over it call this.
    ViewUtils.removeViewChangeListener(getView(), keyboardOverReplacementGuard);
    setLanguageSelected(null);
    keyboardReplacePanel.setVisibility(View.GONE);
  }

  @Override
  public void showTranslatedBody(String translation) {
    // setText fires afterTextChanged, so the presenter recounts characters for the translated
    // text; a null translation leaves the body empty and the cursor is not moved.
    translationProgress.setVisibility(View.GONE);
    messageBodyView.setText(translation);
    if (translation != null) {
      messageBodyView.setSelection(translation.length());
    }
  }

  @Override
  public void onTranslationFail(RemindRequestException error) {
    translationProgress.setVisibility(View.GONE);
    // The progress spinner is hidden before the shared error handling so it does not stay visible
    // after a failure.
    onResponseFail(error);
  }

  @Override
  public void updateLanguages(@NonNull List<Settings.Language> languages) {
    // Only as many buttons as there are languages are updated; with three languages, the fourth
    // and fifth buttons keep their previous text and tag.
    int max = Math.min(panelButtons.size(), languages.size());
    Settings.Language language;
    EnhancedCheckableButton button;
    for (int i = 0; i < max; i++) {
      button = panelButtons.get(i);
      language = languages.get(i);
      button.setChecked(false);
      button.setText(language.getLanguage());
      button.setTag(R.id.language_tag, language);
    }
  }

  @Override
  public void showLanguagesList(List<Settings.Language> languages) {
    // Each item carries the language name as title, its code as string data and the Language
    // itself, which onItemSelected reads back under LANGUAGE_PICK.
    if (isTransactionSafe()) {
      ArrayList<SingleSelectionItem<Settings.Language>> selectionItems = new ArrayList<>();
      Settings.Language language;
      for (int i = 0; i < languages.size(); i++) {
        language = languages.get(i);
        selectionItems.add(SingleSelectionItem.<Settings.Language>builder()
            .setTitle(language.getLanguage())
            .setStringData(language.getCode())
            .setParcelableData(language)
            .build());
      }

      // The dialog's screen name is built from getScreenName with an empty map, so a new message
      // gives "new_messagelanguage_picker".
      SingleSelectionDialogFragment fragment =
          new SingleSelectionDialogFragment.Builder<Settings.Language>(
              getScreenName(new HashMap<String, Object>())
              + "language_picker")
              .setSelectionItems(selectionItems)
              .build();

      fragment.setTargetFragment(this, LANGUAGE_PICK);
      fragment.show(getFragmentManager(), null);
    }
  }

  @Override
  public void showOfflineDialog() {
    // Has only an OK button; the progress indicator is turned off since the send attempt has
    // ended.
    if (isTransactionSafe()) {
      ConfirmationDialogFragment fragment =
          new ConfirmationDialogFragment.Builder(null)
              .setTitle(ResUtil.getString(R.string.no_internet_connection))
              .setMessage(ResUtil.getString(R.string.try_sending_again_when_you_have_better_connection))
              .setRequestId(NO_INTERNET_CONFIRMATION)
              .setPositiveButtonText(ResUtil.getString(R.string.okay))
              .setNegativeButtonHidden(true)
              .build();
      fragment.setTargetFragment(this, NO_INTERNET_CONFIRMATION);
      fragment.show(getFragmentManager(), null);
      setProgressIndicator(false);
    }
  }

  @Override
  public void onItemSelected(SingleSelectionItem selectedObject, int targetRequestCode) {
    if (isTransactionSafe()) {
      switch (targetRequestCode) {
        case FILE_ATTACHMENTS:

          // The chosen title is compared to the first and second entries of the attachment options
          // array; the first starts the camera and the second the gallery.
          if (selectedObject.getTitle().equals(getResources()
              .getStringArray(R.array.message_attachments)[0])) {
            sendImageCaptureEvent();
            //Launch camera
            presenter.setCurrentPhotoPath(AttachmentUtils.takePicture(this));
          } else if (selectedObject.getTitle().equals(getResources()
              .getStringArray(R.array.message_attachments)[1])) {
            sendImageSelectEvent();
            AttachmentUtils.choosePicture(this);
          }
          break;
        case LANGUAGE_PICK:
          translationCode = (Settings.Language) selectedObject.getParcelableData();
          composerPresenter.onLanguageSelected(translationCode,
              messageBodyView.getText().toString());
          // A language from the full list is shown by checking moreLang, since it came from that
          // button's list.
          setLanguageSelected(moreLang);
          sendLanguageSelectEvent();
          break;
        default:
          break;
      }
    }
  }

  private void sendLanguageSelectEvent() {
    ArrayMap<String, Object> properties = new ArrayMap<>();
    properties.put("ui_element_name", "translate_button");
    properties.put("screen_name", "language_dialog");
    // Called only for its side effect of adding language_code; without "submit" in the map no
    // ui_context is added, and the returned name is unused.
    getScreenName(properties);
    RemindEventHelper.sendTapEvent(properties);
  }

  private void sendImageSelectEvent() {
    ArrayMap<String, Object> properties = new ArrayMap<>();

    properties.put("ui_element_name", "photo_album");
    properties.put("screen_name", "attach");
    RemindEventHelper.sendTapEvent(properties);
  }

  private void sendImageCaptureEvent() {
    ArrayMap<String, Object> properties = new ArrayMap<>();

    properties.put("ui_element_name", "camera");
    properties.put("screen_name", "attach");
    RemindEventHelper.sendTapEvent(properties);
  }

  @Override
  public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed results are ignored; a gallery result without an Intent is skipped.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 106:
          // Photo picked from the gallery
          if (data != null) {
            presenter.addAttachment(data.getData(), null);
          }
          break;
        case 107:
          // Photo taken with the camera
          presenter.onPhotoCaptured();
          break;
      }
    }
  }

  /**
   * A single thumbnail view is reused, so each new attachment replaces the previous listeners and
   * image.
   */
  @Override public void addAttachmentThumb(final Uri uri, String attachmentId) {
    View.OnClickListener closeListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.onAttachmentClose();
        RemindEventHelper.sendTapEvent(AnnouncementComposerFragment.this, "remove_attach");
      }
    };

    View.OnClickListener zoomListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //Zoom only on images
        final String mimeType = AttachmentUtils.getFileMimeType(uri);
        // Only attachments whose MIME type simplifies to IMAGE open the zoom screen; taps on other
        // types do nothing.
        if (FileContentType.simplifyMimeType(mimeType) == FileContentType.IMAGE) {
          getActivity()
              .startActivity(ZoomImageActivity.createIntent(uri.toString(), null, null));
        }
      }
    };

    View attachmentView = setUpAttachmentThumb(attachmentId, closeListener, zoomListener);
    SimpleDraweeView attachmentThumbnailImage = (SimpleDraweeView) ViewFinder.byId(attachmentView,
        R.id.attachment_thumbnail_image);
    AttachmentUtils.setImageViewFromUri(attachmentThumbnailImage, uri);
  }

  @Override public void removeAttachmentThumb() {
    attachmentThumbnail.setVisibility(View.GONE);
  }

  @Override public void setAttachmentSpinner(boolean show) {
    View spinner = ViewFinder.byId(attachmentThumbnail, R.id.attachment_upload_progress);
    spinner.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * A null attachmentId means the upload has not finished, so the spinner is shown until
   * setAttachmentSpinner hides it.
   */
  private View setUpAttachmentThumb(String attachmentId, View.OnClickListener closeListener,
      View.OnClickListener zoomListener) {
    attachmentThumbnail.setVisibility(View.VISIBLE);
    attachmentThumbnail.setOnClickListener(zoomListener);
    ViewFinder.byId(attachmentThumbnail, R.id.attachment_thumbnail_close)
        .setOnClickListener(closeListener);

    // Let the spinner show until upload is complete
    View loader = ViewFinder.byId(attachmentThumbnail, R.id.attachment_upload_progress);
    if (attachmentId == null) {
      loader.setVisibility(View.VISIBLE);
    } else {
      loader.setVisibility(View.GONE);
    }

    return attachmentThumbnail;
  }

  @Override public void showOver13Dialog() {
    if (isTransactionSafe()) {
      setProgressIndicator(false);
      CheckGroupsWithChildrenFragment checkGroupsWithChildrenFragment =
          new CheckGroupsWithChildrenFragment();
      checkGroupsWithChildrenFragment.setTargetFragment(this, OVER_13_CONFIRMATION);
      // Added without a container under a fixed tag, with commitAllowingStateLoss so it works even
      // after state is saved; its answer returns through onAgeVerified with OVER_13_CONFIRMATION.
      getFragmentManager().beginTransaction().add(checkGroupsWithChildrenFragment,
          "CheckGroupsWithChildrenFragment")
          .commitAllowingStateLoss();
    }
  }

  /**
   * The same button reads Save, Schedule or Send, as the presenter chooses for the message's
   * state.
   */
  @Override public void showSaveButton() {
    sendButton.setText(R.string.save_button);
  }

  @Override public void showScheduleButton() {
    sendButton.setText(R.string.schedule_button);
  }

  @Override public void showSendButton() {
    sendButton.setText(R.string.send);
  }

  @Override protected void setProgressIndicator(boolean active) {
    progressBarView.setVisibility(active ? View.VISIBLE : View.GONE);
  }

  /**
   * Listener for when the user has selected a new date by schedule dialog. This passes the epoch time of the selected
   * date to AnnouncementComposerPresenter.
   */
  @Override public void onDateSet(long dateMillis) {
    presenter.setScheduleDate(dateMillis);
  }

  @Override public void showScheduleBanner(CharSequence scheduledText) {
    // scheduledText must be a SpannableStringBuilder or the cast throws ClassCastException.
    SpannableUtils.setSpan(messageScheduledText, (SpannableStringBuilder) scheduledText,
        R.style.LinkSpan_Black);
    messageScheduledText.setVisibility(View.VISIBLE);
  }

  @Override public void hideScheduledBanner() {
    messageScheduledText.setText(null);
    messageScheduledText.setVisibility(View.GONE);
  }

  /**
   * Only the bad-timing and discard-draft dialogs have cases here; approvals from other dialogs
   * are ignored.
   */
  @Override public void onApprove(int requestCode, Bundle data) {
    switch (requestCode) {
      case TIMING_CONFIRMATION:
        presenter.timingConfirmationApproved();
        break;
      case DISCARD_DRAFT_CONFIRMATION:
        trackedExit();
        break;
      default:
        break;
    }
  }

  @Override public void onCancel(int requestCode, Bundle data) {
  }

  @Override public void trackedExit() {
    // The host must be a BaseFragmentActivity or the cast throws; handlingBackNav tells it whether
    // the exit came from the action bar or the back button.
    BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
    if (activity != null) {
      activity.navigateBackAndTrack(handlingBackNav);
    }
  }

  @Override public void showBadTimingDialog(String confirmationText) {
    if (isTransactionSafe()) {
      ConfirmationDialogFragment fragment =
          new ConfirmationDialogFragment.Builder(null).setTitle(
              ResUtil.getText(R.string.timing_confirmation_title))
              .setMessage(confirmationText)
              .setRequestId(TIMING_CONFIRMATION)
              .setPositiveButtonText(
                  ResUtil.getString(R.string.timing_positive_button_caption))
              .build();
      fragment.setTargetFragment(this, TIMING_CONFIRMATION);
      fragment.show(getFragmentManager(), null);
      setProgressIndicator(false);
    }
  }

  /**
   * Only forwards the result; closing the screen is left to the listener.
   */
  @Override public void notifyListenerAndFinish(List<Long> sentGroupIds,
      boolean isScheduled,
      long willShowGroupId) {
    if (announcementSentListener != null) {
      announcementSentListener.onAnnouncementSent(sentGroupIds, isScheduled, willShowGroupId);
    }
  }

  /**
   * Updates the display of how many more characters can be typed before the character limit is reached. If the user
   * goes over the character limit, the display turns red.
   */
  @Override public void setCharCounter(int charsLeft) {
    // With -3 left the counter reads "-3" in lava; at 0 or above it stays eclipse.
    charCounterView.setText(String.valueOf(charsLeft));
    @ColorRes int color = charsLeft < 0 ? R.color.lava: R.color.eclipse;
    charCounterView.setTextColor(ResUtil.getColor(color));
  }

  @Override
  public void showActivityComposer(long groupId) {
    if (isTransactionSafe()) {
      hideKeyboard();
      startActivity(RmdActivityCreationActivity.newIntent(groupId));
    }
  }

  @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

  @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

  @Override public void afterTextChanged(Editable editable) {
    // Every edit, including programmatic setText calls, goes to the presenter.
    presenter.onTextChanged(editable.toString());
  }

  @Override public void onDestroy() {
    // Unbound and dropped before super.onDestroy, matching the bind in onActivityCreated.
    composerPresenter.unbindViewer();
    composerPresenter = null;

    super.onDestroy();
  }

  @Override protected AnnouncementComposerPresenter createPresenter() {
    String prefilledAttachmentId =
        getArguments().getString("prefilled_attachment_id");
    // -1 when no group was preselected; the attachment id is null unless one was passed.
    long prefilledGroupId = getArguments().getLong("group_id", -1);
    return new AnnouncementComposerPresenter(messageId, prefilledGroupId, prefilledAttachmentId);
  }

  @Override public boolean onBackPressed() {
    // Back first closes the language panel, then returns from the recipient list; only after that
    // does the presenter decide. With both open, three presses are needed to reach the presenter.
    if (handlingBackNav == null) {
      if (keyboardReplacePanel.isShown()) {
        hideKeyboardReplacementPanel();
        return true;
      }
      if (recipientsOrMessage.getDisplayedChild() == RECIPIENTS_LIST) {
        recipientsOrMessage.setDisplayedChild(COMPOSER);
        focusToComposer();
        return true;
      }
    }
    if (isTransactionSafe()) {
      if (handlingBackNav == null) {
        // An action bar press has already set the source, so only a plain back press writes
        // "back_button".
        handlingBackNav = "back_button";
      }
      presenter.onBackClick();
      return true;
    } else {
      // Returning false after state is saved leaves the press to the activity, since no dialog
      // could be shown now.
      return false;
    }
  }

  @Override public void showDiscardConfirmation(String confirmationText) {
    if (isTransactionSafe()) {
      ConfirmationDialogFragment fragment =
          new ConfirmationDialogFragment.Builder(null).setTitle(confirmationText)
              .setPositiveButtonText(ResUtil.getString(R.string.discard_draft_positive))
              .setNegativeButtonText(ResUtil.getString(R.string.cancel))
              .setRequestId(DISCARD_DRAFT_CONFIRMATION)
              .build();
      // Approval reaches onApprove with DISCARD_DRAFT_CONFIRMATION and exits through trackedExit.
      fragment.setTargetFragment(this, DISCARD_DRAFT_CONFIRMATION);
      CommonUtils.showDialogIfDoesNotExist(getActivity(), fragment,
          AnnouncementComposerFragment.DISCARD_DRAFT_TAG, false);
    }
  }

  @Override public void showScheduleDialog(long dateUTCMillis) {
    if (isTransactionSafe()) {
      //dismiss keyboard/language view
      hideKeyboardReplacementPanel();
      hideKeyboard();
      RemindEventHelper.sendTapEvent(this, "dots", "schedule");

      ScheduleDialogFragment placementFragment = ScheduleDialogFragment.newInstance(dateUTCMillis);
      // The chosen date returns through onDateSet as ScheduleDialogFragment.OnScheduleListener.
      placementFragment.setTargetFragment(this, COMPOSER);
      placementFragment.show(getFragmentManager(), null);
    }
  }

  @Override public void showRecipientsSelector() {
    // The schedule banner and add button are hidden while the list is up; invalidateOptionsMenu
    // makes onPrepareOptionsMenu show Next.
    messageScheduledText.setVisibility(View.GONE);
    searchAddButton.setVisibility(View.GONE);
    recipientsOrMessage.setDisplayedChild(RECIPIENTS_LIST);
    nextVisible = true;
    if (isTransactionSafe()) {
      getActivity().invalidateOptionsMenu();
    }
  }

  @Override public void hideRecipientsSelector() {
    searchAddButton.setVisibility(View.VISIBLE);
    nextVisible = false;
    if (isTransactionSafe()) {
      getActivity().invalidateOptionsMenu();
    }
    recipientsOrMessage.setDisplayedChild(COMPOSER);
  }

  @Override public void showAttachFileDialog() {
    if (isTransactionSafe()) {
      RemindEventHelper.sendTapEvent(this, "dots", "attach");
      hideKeyboardReplacementPanel();
      // The user's choice returns to onItemSelected under FILE_ATTACHMENTS.
      AttachmentUtils.showPhotoSelectionDialog(this, FILE_ATTACHMENTS, null);
    }
  }

  @Override public void showEmptyRecipientsDialog() {
    if (isTransactionSafe()) {
      setProgressIndicator(false);
      // An OK-only notice; MESSAGE_RECIPIENT_REQUIRED_CONFIRMATION has no case in onApprove, so
      // approving does nothing further.
      ConfirmationDialogFragment emptyRecipientsFragment =
          new ConfirmationDialogFragment.Builder(null).setTitle(
              ResUtil.getText(R.string.you_must_add_at_least_one_recipient))
              .setPositiveButtonText(ResUtil.getText(R.string.okay))
              .setNegativeButtonHidden(true)
              .setRequestId(MESSAGE_RECIPIENT_REQUIRED_CONFIRMATION)
              .build();
      emptyRecipientsFragment.show(getFragmentManager(), null);
    }
  }

  @Override public void showEmptyMessageDialog() {
    if (isTransactionSafe()) {
      setProgressIndicator(false);
      // Same OK-only pattern as the empty-recipient notice, with its own request code.
      ConfirmationDialogFragment emptyMessageBodyFragment =
          new ConfirmationDialogFragment.Builder(null).setTitle(
              ResUtil.getText(R.string.you_must_provide_a_message_body))
              .setPositiveButtonText(ResUtil.getText(R.string.okay))
              .setNegativeButtonHidden(true)
              .setRequestId(MESSAGE_BODY_REQUIRED_CONFIRMATION)
              .build();
      emptyMessageBodyFragment.show(getFragmentManager(), null);
    }
  }

  @Override public void showTooLongMessageDialog(int maxLength) {
    if (isTransactionSafe()) {
      setProgressIndicator(false);
      ConfirmationDialogFragment tooManyCharsFragment =
          new ConfirmationDialogFragment.Builder(null).setTitle(
              ResUtil.getString(R.string.sorry_mobile_providers_limit_us, maxLength))
              .setPositiveButtonText(ResUtil.getText(R.string.okay))
              .setNegativeButtonHidden(true)
              .setRequestId(MESSAGE_TOO_LONG_CONFIRMATION)
              .build();
      tooManyCharsFragment.show(getFragmentManager(), null);
    }
  }

  @Override public void showAttachAudioNoteDialog() {
    if (isTransactionSafe()) {
      hideKeyboardReplacementPanel();
      hideKeyboard();
      // Without the permission no dialog opens here; the permission result for request code 1
      // calls the presenter again so the attempt is retried.
      if (PermissionManager.getInstance()
          .isPermissionEnabled(this, PermissionManager.PermissionReq.RECORD_AUDIO)) {
        RecordVoiceClipFragment frag = RecordVoiceClipFragment.newInstance();
        frag.setTargetFragment(this, RECORD_AUDIO_NOTE);
        frag.show(getFragmentManager(), RecordVoiceClipFragment.TAG);
      }
    }
  }

  @Override public void showFilesOverLimitError() {
    if (isTransactionSafe()) {
      // Any earlier tooltip is dismissed first so only one is shown; this one is anchored to the
      // photo button.
      if (tooltip != null) {
        tooltip.dismiss();
      }
      tooltip = new TooltipPopup.Builder(getActivity()).setText(R.string.at_this_time_attachments_are_limited)
          .setBackgroundColor(R.color.violet)
          .build();
      tooltip.show(photoButton);
    }
  }

  @Override public void showAudioNoteOverLimitError() {
    if (isTransactionSafe()) {
      if (tooltip != null) {
        tooltip.dismiss();
      }
      // Same text as the file limit tooltip, but anchored to the voice button.
      tooltip = new TooltipPopup.Builder(getActivity()).setText(R.string.at_this_time_attachments_are_limited)
          .setBackgroundColor(R.color.violet)
          .build();
      tooltip.show(voiceButton);
    }
  }

  @Override public void onAgeVerified(int requestCode, Bundle data) {
    switch (requestCode) {
      case OVER_13_CONFIRMATION:
        presenter.over13Confirmed();
        break;
      default:
        break;
    }
  }

  @Override public void onAttachAudioNote(String audioNoteFilePath) {
    if (audioNoteFilePath != null) {
      // The recorded file becomes a file Uri and joins the same attachment path as gallery and
      // shared content.
      presenter.addAttachment(Uri.fromFile(new File(audioNoteFilePath)), null);
    } else {
      // A missing path is unexpected, so it is logged.
      RmdLog.logException(new RuntimeException(
          "Got invalid 'null' path for attachAudioNote"));
    }
  }

  @Override
  public void updateRecipientsTokens(List<GroupSummary> groups) {
    if (isTransactionSafe()) {
      // The tokens go into a HashSet, so their iteration order does not follow the order of
      // groups.
      Set<TokenSelectedTextView<GroupSummary>.DisplayableToken> tokens = new HashSet<>();
      for (GroupSummary groupSummary : groups) {
        // Token labels are the shortened class names from getClassDisplayName.
        tokens.add(searchView.generateToken(groupSummary, getClassDisplayName(groupSummary)));
      }
      searchView.setCurrentTokens(tokens);
    }
  }

  @NonNull private String getClassDisplayName(GroupSummary groupSummary) {
    String className = groupSummary.getClassName().trim();
    final int CLASS_NAME_MAX_LENGTH =  25;
    // Names of 25 or more characters after trimming are cut to 25, trimmed again and given an
    // ellipsis; a 30-character name becomes 25 characters plus the ellipsis, at most 26 in all.
    if (className.length() >= CLASS_NAME_MAX_LENGTH) {
      className = className.substring(0, CLASS_NAME_MAX_LENGTH).trim() + '\u2026';
    }
    return className;
  }

  @Override
  public void updateRecipientsList(List<GroupSummary> allGroupSummaries,
      List<GroupSummary> selectedGroups) {

    // The adapter gets the full group list first, then the selection to mark in it.
    recipientsAdapter.clearAndAddList(allGroupSummaries);
    recipientsAdapter.setSelectedItems(selectedGroups);
  }

  @Override
  public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case 0:
        // Camera permission request
        RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
        // On grant the camera starts again and its photo path is stored, as in the normal
        // attachment choice.
        if (PermissionManager.getInstance()
            .allPermissionsGranted(permissions, grantResults)) {
          presenter.setCurrentPhotoPath(AttachmentUtils.takePicture(this));
        }
        break;
      case 1:
        // Audio recording permission request
        RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
        if (PermissionManager.getInstance()
            .allPermissionsGranted(permissions, grantResults)) {
          // On grant the audio note flow restarts through the presenter, which then opens the
          // recording dialog.
          presenter.onAttachAudioNoteButtonClick();
        }

        break;
      default:
        break;
    }
  }

  @Override
  public void updateMessagePreview(int overageIndex) {

    // The shadow view mirrors the body so the overflow can be shaded without touching the editable
    // text.
    messageBodyShadowView.setText(messageBodyView.getText());
    // With a 170-character body and overageIndex 160, characters 160 to 169 are shaded;
    // overageIndex 0 counts as no overflow.
    if (overageIndex > 0) {
      SpannableUtils.highlightText(
          messageBodyShadowView, overageIndex,
          messageBodyShadowView.getText().length(),
          R.color.violet_alpha_15);
      if (!hasMessagePreviewIconTransitioned) {
        // Crossfades from the outline to the filled icon over 400 ms, and shows the tip only if
        // the preview was never opened.
        TransitionDrawable crossfader =
            new TransitionDrawable(new Drawable[] {
                    getResources().getDrawable(R.drawable.ic_announcement_preview_stroke),
                    getResources().getDrawable(R.drawable.ic_announcement_preview_fill) }
        );
        crossfader.setCrossFadeEnabled(true);
        announcementPreviewIcon.setImageDrawable(crossfader);
        crossfader.startTransition(400);
        hasMessagePreviewIconTransitioned = true;

        if (!SharedPrefUtils.FLAG_PREFS.getBoolean("seen_announcement_preview")) {
          announcementPreviewTipText.setVisibility(View.VISIBLE);
          announcementPreviewTipTextBorder.setVisibility(View.VISIBLE);
        }
      }
    } else {
      if (hasMessagePreviewIconTransitioned) {
        TransitionDrawable crossfader =
            new TransitionDrawable(new Drawable[] {
                getResources().getDrawable(R.drawable.ic_announcement_preview_stroke),
                getResources().getDrawable(R.drawable.ic_announcement_preview_fill) }
        );
        crossfader.setCrossFadeEnabled(true);
        announcementPreviewIcon.setImageDrawable(crossfader);
        // A new drawable is jumped straight to the filled state and then reversed over 400 ms back
        // to the outline, because the previous crossfader is not kept.
        crossfader.startTransition(0);
        crossfader.reverseTransition(400);
        hasMessagePreviewIconTransitioned = false;

        if (announcementPreviewTipText.getVisibility() == View.VISIBLE) {
          announcementPreviewTipText.setVisibility(View.GONE);
          announcementPreviewTipTextBorder.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public void showMessagePreviewPanel() {
    // The numeric counter is replaced by the preview icon, which opens the preview on tap.
    charCounterView.setVisibility(View.GONE);
    announcementPreviewIcon.setVisibility(View.VISIBLE);
    announcementPreviewIcon.setOnClickListener(onAnnouncementPreviewIconClick);
  }

  @Override
  public void showMessagePreviewDialog(AnnouncementSMSPreview preview) {
    // Opening the preview while the tip is shown counts as having seen it, so the tip stays hidden
    // later.
    if (announcementPreviewTipText.getVisibility() == View.VISIBLE) {
      SharedPrefUtils.FLAG_PREFS.putBoolean("seen_announcement_preview", true);
    }
    // The dialog exists only after showMessagePreviewDialogInLoadingMode has run, so the presenter
    // must call that first.
    announcementPreviewDialog.showPreview(preview);
  }

  @Override
  public void showMessagePreviewDialogInLoadingMode() {
    initAnnouncementPreviewDialog();
    announcementPreviewDialog.showLoadingMode();
  }

  @Override
  public void showMessagePreviewDialogInErrorMode() {
    // Relies on the dialog created by the loading-mode call.
    announcementPreviewDialog.showErrorMode();
  }

  @Override
  public void showMessagePreviewInfoDialog() {
    AnnouncementPreviewInfoDialog.Listener previewInfoDialogListener =
        new AnnouncementPreviewInfoDialog.Listener() {
          @Override
          public void onDismiss() {
            // Dismissal is reported to the presenter, as for the preview dialog.
            presenter.onPreviewDismiss();
          }
        };

    AnnouncementPreviewInfoDialog dialog = new AnnouncementPreviewInfoDialog(
        getContext(), previewInfoDialogListener);
    dialog.show();
  }

  /**
   * Sends the current body text to the presenter to fetch a preview, and marks the tip as seen.
   */
  View.OnClickListener onAnnouncementPreviewIconClick = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      presenter.onPreviewClick(messageBodyView.getText().toString());
      SharedPrefUtils.FLAG_PREFS.putBoolean("seen_announcement_preview", true);
    }
  };

  private void initAnnouncementPreviewDialog() {
    // Built once and reused; retry asks again with whatever the body holds at that moment.
    if (announcementPreviewDialog == null) {
      AnnouncementPreviewDialog.Listener announcementPreviewListener = new AnnouncementPreviewDialog.Listener() {
        @Override
        public void onRetry() {
          presenter.onPreviewClick(messageBodyView.getText().toString());
        }

        @Override
        public void onDismiss() {
          presenter.onPreviewDismiss();
        }
      };

      announcementPreviewDialog = new AnnouncementPreviewDialog(
          getContext(), announcementPreviewListener);
    }
  }

  /**
   * Listener for an announcement being sent.
   */
  public interface OnAnnouncementSentListener {
    /**
     * Receives the ids of the groups sent to, whether the message was scheduled, and a group id
     * the listener can show next.
     */
    void onAnnouncementSent(List<Long> recipients, boolean isScheduled, long willShowGroupId);
  }

}
