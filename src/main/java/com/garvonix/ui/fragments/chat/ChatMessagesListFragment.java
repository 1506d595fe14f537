/*
 * Hosts one chat conversation: a list of messages in a RecyclerView that fills from the bottom, a
 * compose bar, an RSVP bar and a language panel that can replace the soft keyboard. One of the two
 * factory methods fills the arguments, and createPresenter reads them to build a
 * ChatMessagesListPresenter. User actions go to that presenter through onClick and the listeners,
 * and the presenter calls back through the viewer methods to refresh, replace or append messages.
 * Translation goes through a separate ComposerKeyboardReplacementPresenter, which is created in
 * onCreate, bound in onActivityCreated and unbound in onDestroy. The scroll listener, the touch
 * listener, the item decoration and the overlay methods all share currentlyOpenedMessage, paint
 * and overlaysAnimator to dim every message except the one in focus.
 */
package com.garvonix.ui.fragments.chat;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.reactions.ViewReactionSummaryFragment;
import com.garvonix.model.DeliveryStatus;
import com.garvonix.model.PendingChat;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.Settings;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.models.ReactionSummary;
import com.garvonix.network.RemindRequestException;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.activities.DeliverySummaryActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.RmdActivityListActivity;
import com.garvonix.ui.activities.RmdActivityRsvpActivity;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.activities.ZoomImageActivity;
import com.garvonix.ui.activities.chat.ChatInfoActivity;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.CallInterstitialFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.SingleSelectionDialogFragment;
import com.garvonix.ui.fragments.annoucement.RecordVoiceClipFragment;
import com.garvonix.ui.presenters.ChatMessagesListPresenter;
import com.garvonix.ui.presenters.ComposerKeyboardReplacementPresenter;
import com.garvonix.ui.recyclerviews.RecycledViewPoolFactory;
import com.garvonix.ui.recyclerviews.adapters.ChatMessagesListAdapter;
import com.garvonix.ui.recyclerviews.animators.ChatMessageItemAnimator;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagesListDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;
import com.garvonix.ui.viewers.ChatMessagesListViewer;
import com.garvonix.ui.viewers.ComposerKeyboardReplacementViewer;
import com.garvonix.ui.views.MessageActionsDialog;
import com.garvonix.ui.views.RsvpBarView;
import com.garvonix.utils.AttachmentUtils;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.SystemUtils;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Besides being the view for both presenters, the fragment is the target of its own dialogs:
 * confirmation, single selection and voice-clip dialogs are shown with setTargetFragment(this,
 * code), and their results come back through the listener methods below.
 */
public class ChatMessagesListFragment extends BaseMvpFragment<ChatMessagesListPresenter>
    implements View.OnClickListener, BackHandleInterface,
    ConfirmationDialogFragment.UserSelectionListener,
    SingleSelectionDialogFragment.OnSelectionDoneListener,
    RecordVoiceClipFragment.RecordVoiceClipInterface, ChatMessagesListViewer,
    ComposerKeyboardReplacementViewer {

  public static final String TAG = "ChatMessagesListFragment";

  // Constants for bundle attributes.
  public static final String GROUP_ID = "group_id";
  /**
   * NEW_CHAT is read only when CHAT_UUID is absent, so an argument bundle carries either an
   * existing chat or a pending one, never both paths.
   */
  public static final String NEW_CHAT = "new_chat";
  public static final String START_TIME = "start_time";
  public static final String CHAT_UUID = "chat_uuid";

  /**
   * ATTACH_PHOTO, LANGUAGE_PICK and LONG_PRESS_OPTIONS_PICK are the target request codes that
   * onItemSelected switches on; RECORD_AUDIO_NOTE is the target code given to the voice clip
   * dialog.
   */
  private static final int ATTACH_PHOTO = 2;
  private static final int RECORD_AUDIO_NOTE = 3;
  /**
   * Child index inside the keyboardReplaceView animator, not a request code;
   * replaceKeyboardWithLanguages compares the displayed child against it.
   */
  private static final int KEYBOARD_LANGUAGES = 0;
  private static final int LANGUAGE_PICK = 6;
  private static final int LONG_PRESS_OPTIONS_PICK = 7;

  /**
   * Created once in onCreate, before any view exists, so the same adapter survives view recreation
   * and is reattached in onCreateView.
   */
  ChatMessagesListAdapter adapter;
  LinearLayoutManager linearLayoutManager;
  /**
   * Stays null until ensureLanguagePanel finds or inflates the panel; methods that touch it go
   * through ensureLanguagePanel or null checks.
   */
  @Nullable
  private View languagePanel;
  @Nullable
  private EnhancedCheckableButton moreLang;

  // Common Views.
  private RecyclerView recyclerView;
  private EnhancedEditText messageBodyView;
  private View audioAttachButton;
  private View pictureAttachButton;
  private View sendButton;
  private CoordinatorLayout snackbarPosition;
  private EnhancedTextView officeHoursBannerText;
  private EnhancedTextView topStickyBanner;
  private ViewStub languagePanelStub;
  private ViewAnimator keyboardReplaceView;
  private View attachmentThumb;

  private View rsvpBottomBar;
  private View composeBottomBar;
  @Nullable
  private View rsvpBottomGradient;
  private View translationGlobe;
  @Nullable
  private View translationProgress;

  // Action bar state.
  private boolean isInfoButtonEnabled;
  private boolean isCallButtonEnabled;

  // Metadata values.
  private Settings.Language translationCode;

  // Source of the back navigation currently being handled.
  private String handlingBackNav;

  /**
   * Factory method to open fragment for an existing chat.
   *
   * @param groupId         model id of the group chat.
   * @param chatUuid        unique uuid of the chat.
   * @param startTimeMillis to filter out messages.
   * @return a new instance of the fragment.
   */
  public static ChatMessagesListFragment newInstance(final long groupId,
      @NonNull final String chatUuid, @Nullable Long startTimeMillis) {
    // START_TIME is written only for a non-null start time, so createPresenter's default of -1
    // later stands for "no filter" and becomes null again.
    ChatMessagesListFragment frag = new ChatMessagesListFragment();
    Bundle bundle = new Bundle();
    bundle.putString(CHAT_UUID, chatUuid);
    bundle.putLong(GROUP_ID, groupId);
    if (startTimeMillis != null) {
      bundle.putLong(START_TIME, startTimeMillis);
    }
    frag.setArguments(bundle);
    return frag;
  }

  /**
   * Factory method to open fragment for a new pending chat.
   *
   * @param pendingChat new chat representation.
   * @return a new instance of the fragment.
   */
  public static ChatMessagesListFragment newInstance(@NonNull PendingChat pendingChat) {
    // The pending chat travels as a Serializable and is cast back in createPresenter when no chat
    // uuid is present.
    ChatMessagesListFragment frag = new ChatMessagesListFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(NEW_CHAT, pendingChat);
    frag.setArguments(bundle);
    return frag;
  }

  // Keeps a reference of currently opened message for taking overlay actions.
  private ChatMessageWrapper currentlyOpenedMessage;

  /**
   * Upper bound of the dimming alpha, taken from the alpha channel of the overlay color resource;
   * if that color had alpha 128, the animator below would run from 0 to 128.
   */
  private final int OVERLAY_MAX_ALPHA = Color.alpha(ResUtil.getColor(R.color.white_overlay));
  /**
   * Makes the screen view event fire once, on the first updateOfficeHoursBanner call.
   */
  private boolean hasSentScreenViewEvent = false;

  /**
   * Brush for the dimming rectangles drawn in onDrawOver; its style, color and OVERLAY blend mode
   * are set in onCreate, and its alpha is driven by overlaysAnimator.
   */
  private Paint paint = new Paint();
  /**
   * One animator serves both directions: doOverlayAround uses its value directly to fade in,
   * resetOverlay subtracts it from the maximum to fade out.
   */
  private ValueAnimator overlaysAnimator = ValueAnimator.ofInt(0, OVERLAY_MAX_ALPHA);

  /**
   * Request codes for timing confirmations; onApprove treats all three the same and calls
   * confirmBadTiming.
   */
  private static final int SEND_LATE_CHAT_MESSAGE = 1;
  static final int SEND_EARLY_CHAT_MESSAGE = 2;
  static final int SEND_CHAT_OUTSIDE_OFFICE_HOURS = 3;

  // tag for OOO dialog fragment
  public static final String OFFICE_HOURS_CONFIRMATION_DIALOG_TAG = "office_hours_confirmation";

  /**
   * Read by createPresenter: on a restored instance the start time becomes the current time
   * instead of the one in the arguments.
   */
  private boolean isRecreating;
  /**
   * Guard to close keyboard replacement panel when we get new keyboard incomes.
   */
  private final ViewTreeObserver.OnGlobalLayoutListener keyboardOverReplacementGuard =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // On each layout pass, if the panel is visible and the soft keyboard is coming up, the
          // panel is closed so the two never stack.
          if (keyboardReplaceView.isShown() && isKeyboardComingUp()) {
            hideKeyboardReplacementPanel();
            keyboardReplaceView.setVisibility(View.GONE);
          }
        }
      };

  /**
   * Text watcher to update when user is typing the message.
   */
  private SimpleTextWatcher messageBodyWatcher;
  /**
   * Lives from onCreate to onDestroy; bindViewer is only called in onActivityCreated, so
   * translation callbacks reach the view only after the views exist.
   */
  private ComposerKeyboardReplacementPresenter composerPresenter;

  /**
   * Listener forwarding the RSVP choices to the presenter.
   */
  private RsvpBarView.RsvpListener rsvpListener = new RsvpBarView.RsvpListener() {
    @Override
    public void onGoingClicked() {
      // Each RSVP button is reduced to a fixed attendance string for the presenter; a change
      // request sends the current attendance back unchanged.
      presenter.onRsvpClicked("yes");
    }

    @Override
    public void onMaybeClicked() {
      presenter.onRsvpClicked("maybe");
    }

    @Override
    public void onNotGoingClicked() {
      presenter.onRsvpClicked("no");
    }

    @Override
    public void onResponseChangeClicked(@NonNull String currentAttendance) {
      presenter.onRsvpClicked(currentAttendance);
    }
  };

  public ChatMessagesListFragment() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Captured before super.onCreate so that createPresenter can already tell a restored fragment
    // from a fresh one.
    isRecreating = savedInstanceState != null;
    super.onCreate(savedInstanceState);
    // getScreenName(null) returns the constant screen name without touching metadata, which
    // matters here because officeHoursBannerText is still null before onCreateView.
    adapter = new ChatMessagesListAdapter(getScreenName(null));
    adapter.setHasStableIds(false);
    composerPresenter = new ComposerKeyboardReplacementPresenter();
    composerPresenter.initialize();
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.WHITE);

    // Paint is white with OVERLAY blending, so the rectangles lighten the messages under them
    // rather than covering them with solid white.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

    // Fade length of 150 ms applies to both fade-in and fade-out.
    overlaysAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    overlaysAnimator.setDuration(150);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  /**
   * Runnable to handle the seen entity.
   */
  private Runnable patchReadTillMessage = new Runnable() {
    @Override
    public void run() {
      // The runnable is posted with delays and may run later, so it first checks
      // isTransactionSafe() before reading the layout manager.
      if (isTransactionSafe()) {
        int startVisibleIndex = linearLayoutManager.findFirstVisibleItemPosition();
        int endVisibleIndex = linearLayoutManager.findLastVisibleItemPosition();

        // Walks the visible items from the bottom up and reports only the lowest one that was not
        // sent by the current user and did not fail to send; for visible positions 10 to 14 where
        // 14 is the user's own message and 13 came from someone else, only 13 is reported. If none
        // qualifies, nothing is reported.
        for (int i = endVisibleIndex; i >= startVisibleIndex; i--) {
          ChatMessagesListDataWrapper messagesListWrapper =
              adapter.getItemAtViewPosition(i);
          if (messagesListWrapper != null && messagesListWrapper.getMessage() != null &&
              messagesListWrapper.getMessage()
                  .getDeliveryStatus() != DeliveryStatus.FAILED_TO_SEND
              && messagesListWrapper.getMessage().getSender() != null &&
              UserUtils.getUserId()
                  != messagesListWrapper.getMessage().getSender().getId()) {
            presenter.onScrolledToMessage(messagesListWrapper.getMessage());
            return;
          }
        }
      }
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Start time for the debug log at the end, which reports how long view creation took.
    long timeStart = CommonUtils.getTimeMillis();
    View view = inflater.inflate(R.layout.fragment_chat_messages_list, container, false);

    officeHoursBannerText = ViewFinder.byId(view, R.id.office_hours_banner_text);
    topStickyBanner = ViewFinder.byId(view, R.id.top_sticky_banner);
    attachmentThumb = ViewFinder.byId(view, R.id.attachment_thumbnail);
    attachmentThumb.setVisibility(View.GONE);

    // Reusable snack-bar for error messages.
    snackbarPosition = ViewFinder.byId(view, R.id.snackbar_position);

    recyclerView = ViewFinder.byId(view, R.id.chats_messages_list_recycler_view);
    linearLayoutManager = new LinearLayoutManager(getActivity());
    // Stacking from the end keeps the newest messages at the bottom next to the compose bar, and a
    // short chat sits at the bottom instead of the top.
    linearLayoutManager.setStackFromEnd(true);
    // The view pool comes from a shared factory, so message view holders can be reused across chat
    // screens instead of being inflated for each one.
    recyclerView.setRecycledViewPool(RecycledViewPoolFactory.getViewPoolForChatMessagesList());
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setItemAnimator(new ChatMessageItemAnimator());
    recyclerView.setAdapter(adapter);
    // Only the new chat UI experiment variant gets a white list background; the others keep the
    // layout's background.
    if (Experiment.CHAT_MESSAGES_BUBBLES
        .isActive(Experiment.ChatMessagesBubbles.NEW_CHAT_UI)) {
      recyclerView.setBackgroundColor(ResUtil.getColor(android.R.color.white));
    }

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state does work: the visible range is scanned top-down for the first
        // message of type "gap", the presenter is asked to fill it, and then the read check is
        // posted.
        switch (newState) {
          case RecyclerView.SCROLL_STATE_IDLE:
            // find the message position and call scroll event
            int start = linearLayoutManager.findFirstVisibleItemPosition();
            int end = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = start; i <= end; i++) {
              ChatMessagesListDataWrapper messageWrapper =
                  adapter.getItemAtViewPosition(i);
              if (messageWrapper != null && messageWrapper.getMessage() != null &&
                  messageWrapper.getMessage().getType().equals("gap")) {
                presenter.onScrolledToGap(messageWrapper);
                break;
              }
            }

            recyclerView.post(patchReadTillMessage);
            break;
          default:
            break;
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any scroll closes an open overlay, but not while the animator is running, so a fade in
        // progress is not restarted on every scroll frame.
        if (currentlyOpenedMessage != null && !overlaysAnimator.isRunning()) {
          resetOverlay();
        }
        // Ignore hiding if we haven't really scrolled.
        if (dy != 0) {
          // Reached only when dy is not zero, because onScrolled can also be called with a zero
          // delta by layout passes, which should not hide the keyboard.
          hideKeyboard();
          presenter.onManualScroll(dy);
        }
      }
    });
    recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // With an overlay open, a touch on any other message, or on empty space, resets the
        // overlay and returns true so the list takes the gesture; a touch on the opened message
        // returns false and reaches that item.
        boolean needReset = false;
        if (currentlyOpenedMessage != null) {
          View touchedItemView =
              recyclerView.findChildViewUnder(e.getX(), e.getY());
          // Find the position of the touched view in the RecyclerView.
          int itemPosition = recyclerView.getChildLayoutPosition(touchedItemView);
          ChatMessagesListDataWrapper touchedItem = null;

          // A position outside the adapter leaves touchedItem null, which is then handled as a
          // touch outside the opened message.
          try {
            touchedItem = adapter.getItemAtViewPosition(itemPosition);
          } catch (IndexOutOfBoundsException ignored) {
          }

          if (touchedItem == null || touchedItem.getMessage() == null
              || currentlyOpenedMessage.getMessage() == null) {
            needReset = true;
          } else {
            if (!touchedItem.getMessage().getUuid()
                .equals(currentlyOpenedMessage.getMessage().getUuid())) {
              needReset = true;
            } else {
              needReset = false;
            }
          }

          if (needReset) {
            resetOverlay();
          }
        }
        return needReset;
      }

      @Override
      public void onTouchEvent(RecyclerView rv, MotionEvent e) {
      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
      }
    });

    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws while an item is focused or while a fade is still running, so after resetOverlay
        // clears currentlyOpenedMessage the fade-out keeps being drawn until the animator stops.
        if ((currentlyOpenedMessage != null &&
            (currentlyOpenedMessage instanceof ChatMessagesListDataWrapper))
            || overlaysAnimator.isRunning()) {
          int currentlyOpenedPosition =
              adapter.getViewPosition((ChatMessagesListDataWrapper) currentlyOpenedMessage);

          float topBorder = 0;
          float bottomBorder = 0;

          // Finds the child that shows the focused message; if it is scrolled off screen, both
          // borders stay 0, the top rectangle is empty and the bottom one dims the whole list.
          for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (currentlyOpenedPosition != parent.getChildAdapterPosition(child)) {
              continue;
            }
            View dateHeader = child.findViewById(R.id.header_container);
            // The date header above a message is dimmed too; for a child whose top is 300 with a
            // visible 40 px header, the top rectangle covers 0 to 340.
            topBorder =
                child.getTop() + ((dateHeader != null && dateHeader.isShown()) ? dateHeader
                    .getMeasuredHeight() : 0);
            bottomBorder = child.getBottom();
            break;
          }
          //top
          c.drawRect(0, 0, parent.getMeasuredWidth(), topBorder, paint);
          //bottom
          c.drawRect(0, bottomBorder, parent.getMeasuredWidth(), parent.getMeasuredHeight(),
              paint);
        }
      }
    });

    // The compose bar and the RSVP bar share the bottom of the screen; showComposeBar and
    // showRsvpBottomBar toggle them independently.
    composeBottomBar = ViewFinder.byId(view, R.id.compose_bottom_bar);
    rsvpBottomBar = ViewFinder.byId(view, R.id.rsvp_bottom_bar);
    rsvpBottomGradient = ViewFinder.byId(view, R.id.rsvp_bottom_gradient_overlay);
    RsvpBarView rsvpButtonBar =
        ViewFinder.byId(rsvpBottomBar, R.id.rsvp_button_bar);
    rsvpButtonBar.setRsvpListener(rsvpListener);

    // The schedule button of the shared compose layout is always hidden in chats.
    View scheduleButton = ViewFinder.byId(composeBottomBar, R.id.compose_schedule_button);
    scheduleButton.setVisibility(View.GONE);

    messageBodyView = ViewFinder.byId(composeBottomBar, R.id.compose_message_body);
    // TrackableClickListener wraps this fragment, so the click reaches onClick below and is
    // tracked under the given element name.
    messageBodyView.setOnClickListener(new TrackableClickListener(this, this, "text_input"));
    messageBodyWatcher = new SimpleTextWatcher() {
      @Override
      public void onChanged(@NonNull String s) {
        presenter.onMessageChanged(s);
      }
    };
    messageBodyView.addTextChangedListener(messageBodyWatcher);
    messageBodyView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only an IME done action with a key event hides the keyboard; returning false leaves the
        // default editor handling in place.
        if (event != null && actionId == EditorInfo.IME_ACTION_DONE) {
          hideKeyboard();
        }
        return false;
      }
    });

    pictureAttachButton = ViewFinder.byId(composeBottomBar, R.id.compose_photo_button);
    pictureAttachButton.setOnClickListener(new TrackableClickListener(this, this, "attach"));
    // Devices without a microphone get no voice button at all, and the button never gets a click
    // listener there.
    boolean isMicPresent =
        getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);

    audioAttachButton = view.findViewById(R.id.compose_voice_button);

    if (isMicPresent) {
      audioAttachButton.setVisibility(View.VISIBLE);
      audioAttachButton.setOnClickListener(new TrackableClickListener(this, this, "voice"));
    } else {
      audioAttachButton.setVisibility(View.GONE);
    }

    sendButton = ViewFinder.byId(view, R.id.send_message_button);
    sendButton.setOnClickListener(new TrackableClickListener(this, this, "send"));

    // Animator that stands in for the keyboard; its child at KEYBOARD_LANGUAGES holds the language
    // panel.
    keyboardReplaceView = ViewFinder.byId(view, R.id.keyboard_replace_panel);
    translationGlobe = ViewFinder.byId(view, R.id.compose_translation_globe);
    translationGlobe.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        composerPresenter.onTranslationGlobeClick();
      }
    });
    translationGlobe.setVisibility(View.VISIBLE);

    // The language panel is inflated from this stub only on first use in ensureLanguagePanel.
    languagePanelStub = ViewFinder.byId(view, R.id.language_panel_stub);

    // Enable options menu for action buttons.
    setHasOptionsMenu(true);

    RmdLog.debug(8,
        "Finished creating chat messages view in %dms", CommonUtils.getTimeMillis() - timeStart);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // Tells the presenter that the view references are assigned, so it can start pushing data to
    // the viewer methods.
    presenter.afterViewRefUpdated();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The composer presenter is bound here rather than in onCreate, after onCreateView has
    // assigned all views it may touch.
    composerPresenter.bindViewer(this);

    // Ensure that we add one listener after all creation chain completed.
    if (messageBodyView != null && messageBodyWatcher != null) {
      // Removing before adding keeps exactly one registration, since TextView keeps a list of
      // watchers and adding the same one twice would report each change twice.
      messageBodyView.removeTextChangedListener(messageBodyWatcher);
      messageBodyView.addTextChangedListener(messageBodyWatcher);
    }
  }

  @Override
  public void updateActionBar(String title) {
    // Setting the title and invalidating the menu together lets onPrepareOptionsMenu rerun with
    // the current button flags.
    Activity activity = getActionBarActivity();
    if (activity != null) {
      activity.setTitle(title);
      activity.invalidateOptionsMenu();
    }
  }

  @Override
  public void showComposeBar(boolean canSendMessage) {
    composeBottomBar.setVisibility(canSendMessage ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showRsvpBottomBar(boolean show, boolean scrollTop) {
    rsvpBottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
    rsvpBottomGradient.setVisibility(show ? View.VISIBLE : View.GONE);
    // Scrolls to whatever item is at position 0 through the posted scrollToMessage, so the scroll
    // happens after the visibility change is laid out.
    if (scrollTop) {
      // scroll to top
      scrollToMessage(adapter.getItemAtViewPosition(0), 0);
    }
  }

  @Override
  public void updateRepliesDisabledBanner(int iconRes, String text, boolean shouldShowBanner) {
    topStickyBanner.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    topStickyBanner.setText(text);
    topStickyBanner.setVisibility(shouldShowBanner ? View.VISIBLE : View.GONE);
  }

  @Override
  public void refreshAllMessages(List<ChatMessagesListDataWrapper> messages,
      boolean shouldScrollToBottom) {
    // Replaces the whole list; scrolling to the last item only happens when asked and when there
    // is at least one message.
    adapter.clearAndAddList(messages);
    if (shouldScrollToBottom && messages.size() > 0) {
      scrollToMessage(messages.get(messages.size() - 1), 0);
    }
    // We cheat a little here that we consider either if we can come to this view
    // we are seeing the message in bottom. If the messages is partially seen,
    // it will be reported next.
    recyclerView.postDelayed(patchReadTillMessage, 1000);
  }

  @Override
  public void refreshChatMessagesOnPlaces(
      Map<Integer, ChatMessagesListDataWrapper> positionsMap,
      List<ChatMessagesListDataWrapper> newChatDateWrappers) {
    // Replacements are applied only when the highest key is inside the adapter: with 20 items,
    // keys 3 and 19 are replaced in place, while keys 3 and 20 make the whole list reload from
    // newChatDateWrappers. An empty map gives maxIndex 0, so it changes nothing unless the adapter
    // is empty, in which case the list reloads.
    int maxIndex = 0;

    for (Integer toUpdate : positionsMap.keySet()) {
      if (toUpdate > maxIndex) {
        maxIndex = toUpdate;
      }
    }

    if (maxIndex < adapter.getItemCount()) {
      for (Map.Entry<Integer, ChatMessagesListDataWrapper> messageEntry : positionsMap
          .entrySet()) {
        adapter.replace(messageEntry.getKey(), messageEntry.getValue());
      }
    } else {
      RmdLog.error("Cannot replace chat message at index %d", maxIndex);
      adapter.clearAndAddList(newChatDateWrappers);
    }
  }

  @Override
  public void appendMessagesAtTheEnd(List<ChatMessagesListDataWrapper> messagesToAppend) {
    adapter.addAllList(messagesToAppend);
    scrollToMessage(messagesToAppend.get(messagesToAppend.size() - 1), 0);
  }

  @Override
  public void updateActionItems(boolean isInfoButtonEnabled, boolean isCallButtonEnabled) {
    this.isInfoButtonEnabled = isInfoButtonEnabled;
    this.isCallButtonEnabled = isCallButtonEnabled;
    Activity activity = getActivity();
    if (activity != null) {
      getActivity().supportInvalidateOptionsMenu();
    }
  }

  @Override
  public void replaceGapMessage(int position, int endPosition, List<ChatMessagesListDataWrapper> list,
      List<ChatMessagesListDataWrapper> newChatDateWrappers) {
    // An empty adapter or an empty replacement list falls back to a full reload from
    // newChatDateWrappers; otherwise only the range from position to endPosition is replaced.
    if (adapter.getItemCount() == 0 || list.isEmpty()) {
      RmdLog.error("Cannot replace first message, list is empty ");
      adapter.clearAndAddList(newChatDateWrappers);
    } else {
      adapter.replaceRange(position, endPosition, list);
    }
  }

  @Override
  public void setComposerBody(String body) {
    // The watcher is removed around setText so that text set by the presenter is not reported back
    // to it through onMessageChanged; the cursor then moves to the end of the new body.
    messageBodyView.removeTextChangedListener(messageBodyWatcher);
    messageBodyView.setText(body);
    messageBodyView.addTextChangedListener(messageBodyWatcher);
    messageBodyView.setSelection(body.length());
  }

  @Override
  public void launchWebRsvp(String url, String title) {
    if (isTransactionSafe()) {
      // Both RSVP launchers use request code 115, which onSafeActivityResult turns into
      // onRsvpFinished.
      startActivityForResult(
          WebViewActivity.getIntent(url, title, "activity_rsvp",
              RemindPatterns.getRemindPayUrl().pattern()),
          115);
    }
  }

  @Override
  public void launchNativeRsvp(RmdActivity activity, String attendance) {
    if (isTransactionSafe()) {
      startActivityForResult(RmdActivityRsvpActivity.newIntent(activity, attendance),
          115);
    }
  }

  @Override
  public void showRmdActivityDetails(@NonNull RmdActivity activity) {
    if (isTransactionSafe()) {
      startActivity(RmdActivityListActivity.newIntent(activity.getUuid()));
    }
  }

  @Override
  public void removeAttachmentThumbLoader(Uri uri, String fileId) {
    // Only the upload spinner is hidden; the thumbnail itself stays until clearAttachment hides
    // it.
    View loader = ViewFinder.byId(attachmentThumb, R.id.attachment_upload_progress);
    loader.setVisibility(View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume schedules a read check one second later and closes the language panel if it was
    // left open.
    recyclerView.postDelayed(patchReadTillMessage, 1000);
    // If screen is resumed and show keyboard replace panel, then hide it
    hideKeyboardReplacementPanel();
  }

  @Override
  public void onDestroy() {
    // The composer presenter is unbound and dropped before the base class's destroy runs.
    composerPresenter.unbindViewer();
    composerPresenter = null;
    super.onDestroy();
  }

  @Override
  protected ChatMessagesListPresenter createPresenter() {
    String chatUuid = getArguments().getString(CHAT_UUID);
    ChatMessagesListPresenter presenter;
    // A chat uuid means an existing chat; start time comes from the arguments with -1 as default,
    // or is the current time on a restored instance, and -1 becomes null. Without a uuid, the
    // serialized pending chat is used.
    if (chatUuid != null) {
      long startTime;
      if (isRecreating) {
        startTime = CommonUtils.getTimeMillis();
      } else {
        startTime = getArguments().getLong(START_TIME, -1);
      }
      final long groupId = getArguments().getLong(GROUP_ID);
      presenter = new ChatMessagesListPresenter(groupId, chatUuid,
          startTime == -1 ? null : startTime);
    } else {
      PendingChat newChat = (PendingChat) getArguments().getSerializable(NEW_CHAT);
      presenter = new ChatMessagesListPresenter(newChat);
    }
    return presenter;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.fragment_chat_messages_menu, menu);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    menu.findItem(R.id.chats_info)
        .setEnabled(isInfoButtonEnabled)
        .setVisible(isInfoButtonEnabled);
    menu.findItem(R.id.chat_call)
        .setEnabled(isCallButtonEnabled)
        .setVisible(isCallButtonEnabled);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    switch (item.getItemId()) {
      case android.R.id.home:
        handlingBackNav = "action_bar";
        // handlingBackNav is set before onBackPressed runs, so its panel check fails and the
        // activity navigates back, recording "action_bar" as the source.
        if (!onBackPressed()) {
          BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
          if (activity != null) {
            activity.navigateBackAndTrack(handlingBackNav);
          }
        }
        handled = true;
        break;
      case R.id.chat_call:
        presenter.onCallClicked();
        RemindEventHelper.sendTapEvent(this, "chat_call");
        handled = true;
        break;
      case R.id.chats_info:
        presenter.onChatInfoClicked();
        RemindEventHelper.sendTapEvent(this, "chat_info");
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  public boolean onBackPressed() {
    boolean handled;
    // Back is consumed only to close an open language panel, and only when no back navigation
    // source is set; returning false lets the activity handle it.
    if (keyboardReplaceView.isShown() && handlingBackNav == null) {
      hideKeyboardReplacementPanel();
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }

  /**
   * Shows the confirmation dialog for sending a message outside office hours.
   *
   * @param relativeWeekday weekday of the office hours start.
   * @param hourStart      start time of the office hours.
   * @param ownerName      name of the office hours owner.
   */
  @Override
  public void showOfficeHoursConfirmationDialog(String chatUuid, String relativeWeekday,
      String hourStart, String ownerName) {
    if (isTransactionSafe()) {
      ConfirmationDialogFragment frag =
          new ConfirmationDialogFragment.Builder("chat_view.ooo_msg")
              .putMetadata("chat_uuid",
                  chatUuid == null ? "" : chatUuid)
              .setTitle(
                  ResUtil.getString(R.string.office_hours_dialog_title, ownerName,
                      relativeWeekday, hourStart))
              .setNegativeButtonText(ResUtil.getString(R.string.no))
              .setTopImage(R.drawable.ic_chat_alert_officehours)
              .setRequestId(SEND_CHAT_OUTSIDE_OFFICE_HOURS)
              .build();
      // The same code is the dialog's request id and its target request code, so approval arrives
      // in onApprove under SEND_CHAT_OUTSIDE_OFFICE_HOURS; the fixed tag lets the dialog be found
      // by that name.
      frag.setTargetFragment(this, SEND_CHAT_OUTSIDE_OFFICE_HOURS);
      frag.show(getFragmentManager(), OFFICE_HOURS_CONFIRMATION_DIALOG_TAG);
    }
  }

  @Override
  public void clearAttachment() {
    attachmentThumb.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Clicks come here through TrackableClickListener wrappers set up in onCreateView,
      // showAttachmentThumbnail and ensureLanguagePanel; the "more languages" button goes to the
      // composer presenter, everything else to the main presenter.
      case R.id.compose_message_body:
        presenter.onMessageClicked();
        break;
      case R.id.compose_photo_button:
        presenter.onPhotoAttachClick();
        break;
      case R.id.compose_voice_button:
        presenter.onAudioAttachClicked();
        break;
      case R.id.send_message_button:
        presenter.onSendClick();
        break;
      case R.id.attachment_thumbnail_close:
        presenter.onAttachmentThumbCloseClick();
        break;
      case R.id.lang_more:
        composerPresenter.onMoreLangClicked();
        break;
    }
  }

  @Override
  public void showAudioAttachmentOptions() {
    // The recording dialog opens only when audio permission is enabled;
    // onSafeRequestPermissionsResult calls this method again for request code 1 once all requested
    // permissions are granted.
    if (isTransactionSafe() && PermissionManager.getInstance()
        .isPermissionEnabled(this, PermissionManager.PermissionReq.RECORD_AUDIO)) {
      RecordVoiceClipFragment frag = RecordVoiceClipFragment.newInstance();
      frag.setTargetFragment(this, RECORD_AUDIO_NOTE);
      frag.show(getFragmentManager(), RecordVoiceClipFragment.TAG);
      resetOverlay();
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void navigateToChatInfo(String chatUuid) {
    startActivity(ChatInfoActivity.getIntent(chatUuid));
  }

  @Override
  public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled results are ignored. Code 106 passes the returned data URI when there is one, 107
    // carries no data, and 115 ends an RSVP flow.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 106:
          if (data != null) {
            presenter.onImageSelected(data.getData());
          }
          break;
        case 107:
          presenter.onPhotoCaptured();
          break;
        case 115:
          presenter.onRsvpFinished();
          break;
      }
    }
  }

  @Override
  public void showRsvpConfirmationBanner() {
    getTopBanner().showConfirmation(ResUtil.getString(R.string.you_successfully_responded), true);
  }

  @Override
  public void showReactionSummary(ReactionSummary reactions) {
    if (isTransactionSafe()) {
      startActivity(ViewReactionSummaryFragment.getIntent(reactions));
    }
  }

  @Override
  public void showCallInterstitial(String chatUuid) {
    if (isTransactionSafe()) {
      startActivity(CallInterstitialFragment.getIntent(chatUuid));
    }
  }

  @Override
  public void showAttachmentThumbnail(Uri uri, boolean isUploading) {
    attachmentThumb.setVisibility(View.VISIBLE);
    View closeButton = ViewFinder.byId(attachmentThumb, R.id.attachment_thumbnail_close);
    // The close listener is set again on each call; its click reaches onClick under the thumbnail
    // close id.
    closeButton.setOnClickListener(
        new TrackableClickListener(this, this, "chat_remove_attach")
            .addUiContext("message_cell"));
    SimpleDraweeView imageView = ViewFinder
        .byId(attachmentThumb, R.id.attachment_thumbnail_image);
    AttachmentUtils.setImageViewFromUri(imageView, uri);
    View loader = ViewFinder.byId(attachmentThumb, R.id.attachment_upload_progress);
    // The spinner shows only while uploading; removeAttachmentThumbLoader hides it later without
    // touching the image.
    loader.setVisibility(isUploading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setAttachmentButtonsEnabled(boolean state) {
    pictureAttachButton.setEnabled(state);
    audioAttachButton.setEnabled(state);
  }

  @Override
  public void enableSendButton(boolean enabled) {
    sendButton.setEnabled(enabled);
  }

  @Override
  public void showImageAttachmentOptions() {
    AttachmentUtils.showPhotoSelectionDialog(this, ATTACH_PHOTO, null);
    resetOverlay();
  }

  /**
   * Left empty; the base class version is invoked once, through super, from
   * updateOfficeHoursBanner.
   */
  @Override
  public void sendScreenViewEventOnResume() {
  }

  /**
   * Shows or hides the out of office banner and sends the screen view event the first time.
   */
  @Override
  public void updateOfficeHoursBanner(boolean shouldShow, boolean isCurrentUserOwner) {
    // Visibility is set before the screen view event below, so any getScreenName call made for
    // that event already sees the right ooo_status; owners and other users get different banner
    // texts.
    officeHoursBannerText.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    if (shouldShow) {
      if (isCurrentUserOwner) {
        officeHoursBannerText.setText(R.string.outside_self_office_hours_banner);
      } else {
        officeHoursBannerText.setText(R.string.outside_office_hours_banner);
      }
    }
    // Send screen view event once office hours banner set immediately to trigger
    // OOO impression event.
    if (!hasSentScreenViewEvent) {
      hasSentScreenViewEvent = true;
      super.sendScreenViewEventOnResume();
    }
  }

  @Override
  public void onApprove(int requestCode, Bundle metadata) {
    // The three timing request codes lead to the same confirmation; any other code is ignored.
    switch (requestCode) {
      case SEND_LATE_CHAT_MESSAGE:
      case SEND_EARLY_CHAT_MESSAGE:
      case SEND_CHAT_OUTSIDE_OFFICE_HOURS:
        presenter.confirmBadTiming();
        break;
    }
  }

  @Override
  public void onCancel(int requestCode, Bundle metadata) {
  }

  @Override
  public void goToRelatedUser(Long subscriberId) {
    Activity activity = getActivity();
    if (activity != null) {
      RelationshipDetailActivity.startActivity(getActivity(), subscriberId);
    }
  }

  /**
   * Marks the item in the adapter, records it for the touch listener and decoration, then restarts
   * the shared animator with a fade-in listener: paint alpha follows the animated value from 0 up
   * to OVERLAY_MAX_ALPHA, and each step redraws the decoration.
   */
  @Override
  public void doOverlayAround(ChatMessageWrapper item) {
    // Fade in the items except current pinned item.
    adapter.setOverlayAroundItem(item);

    currentlyOpenedMessage = item;

    if (overlaysAnimator.isRunning()) {
      overlaysAnimator.cancel();
    }
    // Old listeners are dropped so only the fade-in direction drives the paint; otherwise a
    // fade-out listener would fight over the alpha.
    overlaysAnimator.removeAllUpdateListeners();

    overlaysAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        paint.setAlpha((Integer) valueAnimator.getAnimatedValue());
        recyclerView.invalidateItemDecorations();
      }
    });

    overlaysAnimator.start();

    hideKeyboard();
  }

  /**
   * Reverse of doOverlayAround: the focus is cleared first, and the same 0 to max animation is
   * turned into a fade-out by subtracting. With a maximum of 128, a value of 32 gives alpha 96 and
   * the last frame gives 0.
   */
  @Override
  public void resetOverlay() {
    // Ease out the others.
    adapter.resetMessageFocus();
    currentlyOpenedMessage = null;

    if (overlaysAnimator.isRunning()) {
      overlaysAnimator.cancel();
    }
    overlaysAnimator.removeAllUpdateListeners();

    overlaysAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        paint.setAlpha(OVERLAY_MAX_ALPHA - (Integer) valueAnimator.getAnimatedValue());
        recyclerView.invalidateItemDecorations();
      }
    });

    overlaysAnimator.start();
  }

  @SuppressWarnings("unchecked")
  @SafeVarargs
  @Override
  public final void onAttachedImageClick(String imageUrl, String senderName, Date date,
      Pair<View, String>... sharedElements) {
    // The transition uses the passed view and name pairs as shared elements, so the tapped image
    // animates into the zoom screen.
    Activity activity = getActivity();
    if (isTransactionSafe()) {
      Intent intent = ZoomImageActivity.createIntent(imageUrl, senderName, date);

      Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
          sharedElements).toBundle();
      ActivityCompat.startActivity(activity, intent, options);
    }
  }

  @Override
  public void showDeliveryErrorDialog(DialogFragment dialogFragment) {
    if (isTransactionSafe()) {
      // The dialog is shown without a tag, so it cannot be looked up by name later.
      dialogFragment.show(getFragmentManager(), null);
    }
  }

  @Override
  public void showLongClickOptions(String senderName, String createdDate,
      String messageBody) {
    if (isTransactionSafe()) {
      MessageActionsDialog bottomSheet = new MessageActionsDialog(getContext());
      bottomSheet.setSenderName(senderName);
      bottomSheet.setTimestamp(createdDate);
      bottomSheet.setMessageText(messageBody);
      bottomSheet.show();
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void closeAndShow(@NonNull Intent intent) {
    if (isTransactionSafe()) {
      FragmentActivity activity = getActivity();
      // The new screen is started before the host activity finishes, so the user lands on it
      // instead of the screen behind this one.
      activity.startActivity(intent);
      activity.finish();
    }
  }

  @Override
  public void showAnnouncementDetails(Long modelId) {
    if (isTransactionSafe()) {
      startActivity(DeliverySummaryActivity.newIntent(modelId));
      // The tap is tracked only when the details screen was actually started.
      RemindEventHelper.sendTapEvent(this, "message_detail", "feed_cell");
    }
  }

  @Override
  public void showNetworkError(RemindRequestException e) {
    onResponseFail(e);
  }

  /**
   * Runnable to handle the scroll if the recycler view is not yet ready, to avoid messed scroll
   * positions.
   */
  private void scrollToMessage(final ChatMessagesListDataWrapper message, int delay) {
    // The position is looked up inside the posted runnable, not at call time, so it reflects
    // adapter changes made just before; even a delay of 0 defers the scroll to a later message
    // loop turn.
    if (recyclerView != null) {
      recyclerView.postDelayed(new Runnable() {
        @Override
        public void run() {
          int position = adapter.getViewPosition(message);
          recyclerView.scrollToPosition(position);
        }
      }, delay);
    }
  }

  @Override
  public void onItemSelected(SingleSelectionItem selectedObject, int targetRequestCode) {
    if (isTransactionSafe()) {
      switch (targetRequestCode) {
        // The selected title is compared with the attachment options resource array: entry 0 takes
        // a new photo and stores its path in the presenter, entry 1 opens the picker, and any
        // other title does nothing.
        case ATTACH_PHOTO: {
          // Get the selected Item
          if (selectedObject.getTitle()
              .equals(getResources().getStringArray(R.array.message_attachments)[0])) {
            presenter.setCurrentPhotoPath(AttachmentUtils.takePicture(this));
          } else if (selectedObject.getTitle()
              .equals(getResources().getStringArray(R.array.message_attachments)[1])) {
            AttachmentUtils.choosePicture(this);
          }
          break;
        }
        // A language from the full list is stored, the current composer text is sent for
        // translation, and the "more languages" button is marked as the selected one.
        case LANGUAGE_PICK: {
          // Get the selected language
          translationCode = (Settings.Language) selectedObject
              .getParcelableData();
          composerPresenter.onLanguageSelected(translationCode,
              messageBodyView.getText().toString());
          setLanguageSelected(moreLang);
          sendLanguageSelectEvent();
          break;
        }
        // Only the copy option does anything; the text to copy comes from the item's string data.
        case LONG_PRESS_OPTIONS_PICK: {
          if (ResUtil.getString(R.string.copy_message).equals(selectedObject.getTitle())) {
            SystemUtils.copyToClipboard(selectedObject.getStringData());
          }
          break;
        }
      }
    }
  }

  private void sendChatInfoClickedEvent() {
    ArrayMap<String, Object> metaData = new ArrayMap<>();
    metaData.put("ui_element_name", "chat_info");
    metaData.put("screen_name", getScreenName(metaData));
    RemindEventHelper.sendTapEvent(metaData);
  }

  private void sendLanguageSelectEvent() {
    ArrayMap<String, Object> metaData = new ArrayMap<>();
    metaData.put("ui_element_name", "translate_button");
    // screen_name is set before getScreenName fills the map; getScreenName adds language, chat and
    // office-hours keys but never overwrites screen_name.
    metaData.put("screen_name", "language_dialog");
    // Fills in the screen metadata.
    getScreenName(metaData);
    RemindEventHelper.sendTapEvent(metaData);
  }

  @Override
  public void onAttachAudioNote(String path) {
    presenter.onImageSelected(Uri.fromFile(new File(path)));
  }

  @Override
  public String getScreenName(Map<String, Object> metaData) {
    // A null map returns the name without side effects; with a map, the current language, the chat
    // uuid when not empty and the office-hours banner state are added. Pending chats have no uuid
    // argument, so they get no chat_uuid key.
    if (metaData != null) {
      metaData.put("language_code", translationCode);
      String chatUuid = getArguments().getString(CHAT_UUID);
      if (!TextUtils.isEmpty(chatUuid)) {
        metaData.put("chat_uuid", chatUuid);
      }
      metaData.put("ooo_status",
          officeHoursBannerText.getVisibility() == View.VISIBLE ? "yes" : "no");
    }
    return "chat_view";
  }

  @Override
  public void showNewAnnouncementBanner(List<RecipientEntry> unseenRecipients, String senderName) {
    /* no chat messages in annc banner */
  }

  @Override
  public void showNewChatMessageBanner(String chatUuid, String senderName) {
    /* no need to show the banner on chat messages */
  }

  @Override
  protected View getSnackBarParent() {
    return snackbarPosition;
  }

  @Override
  public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      // Code 0 retries taking a photo and code 1 reopens the voice clip dialog, each only when
      // every requested permission was granted; the event helper records the result either way.
      case 0: {
        RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
        if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
          presenter.setCurrentPhotoPath(AttachmentUtils.takePicture(this));
        }
        break;
      }
      case 1: {
        RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
        if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
          showAudioAttachmentOptions();
        }
        break;
      }
    }
  }

  @Override
  public void replaceKeyboardWithLanguages() {
    // The panel is shown only if it is hidden or showing another child, so repeated taps do not
    // register the layout guard twice; the tap event is sent either way.
    if (!keyboardReplaceView.isShown()
        || keyboardReplaceView.getDisplayedChild() != KEYBOARD_LANGUAGES) {
      hideKeyboard();
      resetOverlay();
      showLanguages();
      getView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardOverReplacementGuard);
    }
    RemindEventHelper.sendTapEvent(this, "show_translation_box");
  }

  /**
   * Makes the language panel the visible child of keyboardReplaceView, sized to cover the keyboard
   * area, and marks the translation globe as selected.
   */
  public void showLanguages() {
    ensureLanguagePanel();
    assert languagePanel != null;
    // A measure spec of 0 has mode UNSPECIFIED, so this gives the panel's natural height; the
    // larger of that and the keyboard height wins, e.g. 800 px keyboard and 600 px panel give 800.
    languagePanel.measure(0, 0);
    // Ensure the panel height not to be less than proper.
    final int panewHeight = Math.max(getSuggestedKeyboardHeight(),
        languagePanel.getMeasuredHeight());
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
        .MATCH_PARENT, panewHeight);
    languagePanel.setLayoutParams(layoutParams);
    keyboardReplaceView.setDisplayedChild(KEYBOARD_LANGUAGES);
    translationGlobe.setSelected(true);
    keyboardReplaceView.setVisibility(View.VISIBLE);
  }

  /**
   * Runs its setup once, while languagePanel is null. An already inflated panel is reused before
   * inflating the stub, since a ViewStub leaves its parent after its first inflate. The five
   * language buttons are collected in a fixed order that updateLanguages fills by index.
   */
  private void ensureLanguagePanel() {
    if (languagePanel == null) {
      languagePanel = ViewFinder.byId(keyboardReplaceView, R.id.language_panel);
      if (languagePanel == null) {
        // Inflate the language panel.
        languagePanel = languagePanelStub.inflate();
      }
      translationProgress = ViewFinder.byId(languagePanel, R.id.translation_progress);
      moreLang = ViewFinder.byId(languagePanel, R.id.lang_more);
      assert moreLang != null;
      moreLang.setOnClickListener(new TrackableClickListener(this, this,
          "show_more_languages_button"));

      int[] buttonsIds = {
          R.id.lang_one,
          R.id.lang_two,
          R.id.lang_three,
          R.id.lang_four,
          R.id.lang_five
      };
      panelButtons = new ArrayList<>();
      panelButtons.clear();
      for (int id : buttonsIds) {
        EnhancedCheckableButton btn = ViewFinder.byId(languagePanel, id);
        btn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            setLanguageSelected((EnhancedCheckableButton) v);
            // The language comes from the tag set by updateLanguages, and the current composer
            // text is sent for translation into it.
            translationCode = (Settings.Language) v.getTag(R.id.language_tag);
            composerPresenter.onLanguageSelected(translationCode,
                messageBodyView.getText().toString());
            RemindEventHelper.sendTapEvent(ChatMessagesListFragment.this,
                "translate_button");
          }
        });
        panelButtons.add(btn);
      }
    }
  }

  /**
   * Null until ensureLanguagePanel runs; setLanguageSelected checks for this, while
   * updateLanguages calls ensureLanguagePanel first.
   */
  @Nullable
  private List<EnhancedCheckableButton> panelButtons;

  public void hideKeyboardReplacementPanel() {
    // Removes the layout guard, unchecks every language button and the globe, then hides the
    // panel; it is safe to call before the panel was ever inflated because setLanguageSelected
    // then does nothing.
    ViewUtils.removeViewChangeListener(getView(), keyboardOverReplacementGuard);
    setLanguageSelected(null);
    translationGlobe.setSelected(false);
    keyboardReplaceView.setVisibility(View.GONE);
  }

  @Override
  public void showTranslatedBody(String result) {
    if (translationProgress != null) {
      translationProgress.setVisibility(View.GONE);
      // Applied only once the language panel exists; unlike setComposerBody, the watcher stays
      // attached here, so the translated text also reaches presenter.onMessageChanged.
      messageBodyView.setText(result);
      if (result != null) {
        messageBodyView.setSelection(result.length());
      }
    }
  }

  @Override
  public void onTranslationFail(RemindRequestException e) {
    if (translationProgress != null) {
      translationProgress.setVisibility(View.GONE);
      onResponseFail(e);
    }
  }

  @Override
  public void updateLanguages(@NonNull List<Settings.Language> languages) {
    ensureLanguagePanel();
    // Fills only as many buttons as both sides have: with 3 languages, buttons four and five keep
    // their earlier text and tag, and languages beyond the fifth are ignored.
    int length = Math.min(panelButtons.size(), languages.size());
    for (int i = 0; i < length; i++) {
      EnhancedCheckableButton button = panelButtons.get(i);
      Settings.Language lang = languages.get(i);
      button.setChecked(false);
      button.setText(lang.getLanguage());
      button.setTag(R.id.language_tag, lang);
    }
  }

  @Override
  public void showLanguagesList(List<Settings.Language> languages) {
    if (isTransactionSafe()) {
      ArrayList<SingleSelectionItem<Settings.Language>> options = new ArrayList<>();
      for (Settings.Language language : languages) {
        options.add(
            SingleSelectionItem.<Settings.Language>builder()
                .setTitle(language.getLanguage())
                .setParcelableData(language)
                .build());
      }
      // The dialog tag is the screen name with "language_picker" appended, and the pick returns
      // through onItemSelected under LANGUAGE_PICK.
      SingleSelectionDialogFragment frag = new SingleSelectionDialogFragment.Builder<>(
          getScreenName(null) + "language_picker")
          .setSelectionItems(options)
          .build();
      frag.setTargetFragment(this, LANGUAGE_PICK);
      frag.show(getFragmentManager(), null);
    }
  }

  @Override
  public void setLanguageSelected(EnhancedCheckableButton selectedButton) {
    if (panelButtons != null && moreLang != null) {
      for (EnhancedCheckableButton btn : this.panelButtons) {
        // Only the button identical to selectedButton stays checked, so null unchecks all of them;
        // the loop is skipped while the panel is not yet inflated.
        btn.setChecked(selectedButton == btn);
      }
      moreLang.setChecked(selectedButton != null && selectedButton == moreLang);
    }
  }
}
