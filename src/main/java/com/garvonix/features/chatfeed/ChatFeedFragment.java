/*
 * Runs one chat thread screen as an MVP view. onCreateView builds the message list, composer bar,
 * toolbar and reachability banners. User actions such as send, attach, scroll, menu taps and
 * dialog results go to a ChatFeedPresenter built from the fragment arguments, and that presenter
 * calls back through the ChatFeedViewer methods to change the list, banners and composer. A second
 * presenter, ComposerKeyboardReplacementPresenter, drives a translation panel that takes the soft
 * keyboard's place; it is created in onCreate, bound in onActivityCreated and unbound in
 * onDestroy. The patchReadTillMessage runnable reports read progress after scrolling stops, on
 * resume and after full refreshes.
 */
package com.garvonix.features.chatfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.core.RmdLog;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.composer.ComposerKeyboardReplacementPresenter;
import com.garvonix.features.editphone.EditPhoneActivity;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.features.notes.CallNotesActivity;
import com.garvonix.features.phonedialer.CallInterstitialFragment;
import com.garvonix.features.phonedialer.CallInterstitialPresenter;
import com.garvonix.features.phonedialer.DialerActivity;
import com.garvonix.features.reactions.ViewReactionSummaryFragment;
import com.garvonix.models.CallDetails;
import com.garvonix.models.ChatMessage;
import com.garvonix.models.ContactabilityState;
import com.garvonix.models.DeliveryStatus;
import com.garvonix.models.PhoneCallNote;
import com.garvonix.models.PhoneCallSummary;
import com.garvonix.models.ReactionSummary;
import com.garvonix.models.RelatedUser;
import com.garvonix.models.Settings;
import com.garvonix.network.RemindRequestException;
import com.garvonix.repos.LanguageRepoImpl;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.PendingChat;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.shared.utils.ChatMembershipMap;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.activities.DeliverySummaryActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.activities.ZoomImageActivity;
import com.garvonix.ui.activities.chat.ChatInfoActivity;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.fragments.SingleSelectionDialogFragment;
import com.garvonix.ui.fragments.annoucement.RecordVoiceClipFragment;
import com.garvonix.ui.recyclerviews.RecycledViewPoolFactory;
import com.garvonix.ui.viewers.ComposerKeyboardReplacementViewer;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.ui.views.LinkInterceptionTextView;
import com.garvonix.ui.views.MessageActionsDialog;
import com.garvonix.utils.AttachmentUtils;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.SystemUtils;
import com.garvonix.utils.UserExtensionsKt;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the viewer interfaces of both presenters and the callback interfaces of the dialogs
 * and recorder it opens. Results from those dialogs come back here through the request codes
 * passed to setTargetFragment.
 */
public class ChatFeedFragment extends BaseMvpFragment<ChatFeedPresenter> implements SingleSelectionDialogFragment.OnSelectionDoneListener, RecordVoiceClipFragment.RecordVoiceClipInterface, BackHandleInterface, ComposerKeyboardReplacementViewer, ChatFeedViewer, View.OnClickListener, ConfirmationDialogFragment.UserSelectionListener {
    public static final String TAG = ChatFeedFragment.class.getName();

    /**
     * Argument keys read back by createPresenter. When CHAT_UUID is present the fragment opens an
     * existing chat; when it is absent the PendingChat stored under NEW_CHAT is used.
     */
    public static final String CHAT_UUID = "chat_uuid";
    public static final String START_TIME = "start_time";
    public static final String GROUP_ID = "group_id";
    public static final String NEW_CHAT = "new_chat";
    public static final String RESTORE_POSITION = "restore_position";
    /**
     * ATTACH_PHOTO is the request id that onItemSelected matches for the photo option picker, and
     * RECORD_AUDIO_NOTE is the target request code given to the voice recorder. ATTACH_PHOTO has
     * the same value as SEND_EARLY_CHAT_MESSAGE, but the two arrive through different callbacks,
     * onItemSelected and onApprove.
     */
    public static final int ATTACH_PHOTO = 2;
    public static final int RECORD_AUDIO_NOTE = 3;

    /**
     * KEYBOARD_LANGUAGES is the index of the language panel inside the keyboardReplaceView
     * ViewAnimator. LANGUAGE_PICK and LONG_PRESS_OPTIONS_PICK are request ids handled in
     * onItemSelected.
     */
    public static final int KEYBOARD_LANGUAGES = 0;
    public static final int LANGUAGE_PICK = 6;
    public static final int LONG_PRESS_OPTIONS_PICK = 7;

    /**
     * Confirmation request ids handled in onApprove, where any of the three makes the presenter
     * confirm sending despite bad timing. Within this class only SEND_CHAT_OUTSIDE_OFFICE_HOURS is
     * raised, by showOfficeHoursConfirmationDialog.
     */
    public static final int SEND_LATE_CHAT_MESSAGE = 1;
    public static final int SEND_EARLY_CHAT_MESSAGE = 2;
    public static final int SEND_CHAT_OUTSIDE_OFFICE_HOURS = 3;
    public static final String OFFICE_HOURS_CONFIRMATION_DIALOG_TAG = "office_hours_confirmation";

    /**
     * Created in onCreate rather than with the view, so the same adapter and its rows are
     * reattached if the view is rebuilt. Positions passed to it are adapter view positions from
     * the layout manager.
     */
    public ChatFeedAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Forwards composer text to the presenter on every edit. setComposerBody detaches it while it
     * writes text, so text set by the presenter is not reported back as typing.
     */
    public SimpleTextWatcher messageBodyWatcher;

    /**
     * Keyboard replacement view animations
     */
    public ViewAnimator keyboardReplaceView;
    // Composer Panel
    public EnhancedEditText messageBodyView;
    /**
     * Composer controls. The voice button is hidden when the device reports no microphone, but
     * setAttachmentButtonsEnabled still enables or disables it together with the photo button.
     */
    public View pictureAttachButton, audioAttachButton, sendButton;
    /**
     * Source of a back navigation. It is set to action_bar by the toolbar home item, and while it
     * is non-null onBackPressed leaves the keyboard replacement panel alone and returns false.
     */
    public String handlingBackNav;

    /**
     * Besides showing the banner text, its visibility feeds the ooo_status property that
     * getScreenName adds to tracking events.
     */
    public EnhancedTextView officeHoursBannerText;
    public EnhancedTextView topStickyBanner;
    /**
     * Null until ensureLanguagePanel finds or inflates the panel. translationProgress, moreLang
     * and panelButtons are filled in the same call, so a null check on any of them tells whether
     * the panel was ever set up.
     */
    @Nullable
    public View languagePanel;
    public View translationGlobe;
    public View composeBottomBar;
    @Nullable
    public View translationProgress;
    @Nullable
    public EnhancedCheckableButton moreLang;
    /**
     * Inflated by ensureLanguagePanel only when keyboardReplaceView does not already contain the
     * language panel.
     */
    public ViewStub languagePanelStub;
    @Nullable
    public List<EnhancedCheckableButton> panelButtons;
    /**
     * Chat Attachment UI
     */
    public View attachmentThumb;
    /**
     * Set to null in onDestroy after it is unbound, so no code may use it after that point.
     */
    public ComposerKeyboardReplacementPresenter composerPresenter;

    // Reachability Banner UI
    public LinkInterceptionTextView reachabilityBanner;
    public ImageView reachabilityIcon;
    public TextView insufficientlyConnectedBanner;

    public Toolbar toolbar;
    /**
     * Stacks from the end so the newest message sits at the bottom. Its first and last visible
     * positions drive both gap loading and read marking.
     */
    public LinearLayoutManager linearLayoutManager;
    /**
     * Cached in onPrepareOptionsMenu and null until the menu has been prepared, which is why
     * updateActionItems checks both items before touching them.
     */
    public MenuItem infoButton;
    public MenuItem callButton;
    public CoordinatorLayout snackbarPosition;
    /**
     * Kept so that onPrepareOptionsMenu applies the latest state when the menu is built, even if
     * updateActionItems ran before the menu existed.
     */
    public boolean isInfoButtonEnabled;
    public boolean isCallButtonEnabled;
    /**
     * True when onCreate received saved state. createPresenter then starts the chat from the
     * current time instead of the START_TIME argument.
     */
    public boolean isRecreating;
    /**
     * Hidden when the view is created. showReachabilityBannerLongDescription shows it and
     * hideReachabilityBanner hides it again.
     */
    public View reachabilityContainer;

    /**
     * Track language being translated to
     */
    public Settings.Language translationCode;

    /**
     * Registered on the view tree while the language panel replaces the keyboard. On any layout
     * pass, if the panel is visible and the soft keyboard is coming up, it closes the panel so the
     * two never share the screen. hideKeyboardReplacementPanel removes it again.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener keyboardOverReplacementGuard = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // We just want any changes to the layout of the activity
            if (!keyboardReplaceView.isShown()) {
                return;
            }

            if (isKeyboardComingUp()) {
                hideKeyboardReplacementPanel();
                keyboardReplaceView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Lets updateOfficeHoursBanner send the screen view event on its first call only.
     * sendScreenViewEventOnResume is overridden to do nothing, so that call is the only one that
     * sends it.
     */
    public boolean hasSentScreenViewEvent = false;
    /**
     * onCreate sets it to a white fill that blends with PorterDuff OVERLAY mode.
     */
    public Paint paint = new Paint();

    /**
     * Stores the flags first, so a later onPrepareOptionsMenu applies them. It changes the items
     * directly only if the menu is already prepared. Each item is shown exactly when it is
     * enabled.
     */
    @Override
    public void updateActionItems(boolean isInfoButtonEnabled, boolean isCallButtonEnabled) {
        this.isInfoButtonEnabled = isInfoButtonEnabled;
        this.isCallButtonEnabled = isCallButtonEnabled;
        if (infoButton != null && callButton != null) {
            infoButton.setEnabled(this.isInfoButtonEnabled).setVisible(this.isInfoButtonEnabled);
            callButton.setEnabled(this.isCallButtonEnabled).setVisible(this.isCallButtonEnabled);
        }
    }

    /**
     * Builds the arguments for an existing chat. START_TIME is left out when it is null, and
     * createPresenter reads the missing key as -1, which it passes on as a null start.
     */
    public static ChatFeedFragment newInstance(long groupId, @NonNull String chatUuid, @Nullable Long startTime) {
        ChatFeedFragment frag = new ChatFeedFragment();
        Bundle args = new Bundle();
        args.putString(CHAT_UUID, chatUuid);
        args.putLong(GROUP_ID, groupId);
        if (startTime != null) {
            args.putLong(START_TIME, startTime);
        }

        frag.setArguments(args);
        return frag;
    }

    /**
     * Builds the arguments for a chat that does not exist yet. With no CHAT_UUID set,
     * createPresenter takes the PendingChat branch.
     */
    public static ChatFeedFragment newInstance(@NonNull PendingChat chat) {
        ChatFeedFragment frag = new ChatFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(NEW_CHAT, chat);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The position is looked up inside the posted runnable, not right away, so it reflects the
     * adapter after the current update has been applied. Even with delay 0 the scroll runs after
     * the work already queued. Nothing happens before the view exists.
     */
    private void scrollToMessage(final ChatFeedDataWrapper message, int delay) {
        if (recyclerView != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int pos = adapter.getViewPosition(message);
                    recyclerView.scrollToPosition(pos);
                }
            }, delay);
        }
    }

    /**
     * Example: with CHAT_UUID and START_TIME 1500 the first creation starts at 1500. After a
     * restore with saved state it starts at the current time. Without START_TIME the value -1
     * becomes a null start.
     */
    @Override
    public ChatFeedPresenter createPresenter() {
        if (getArguments().getString(CHAT_UUID) != null) {
            long start = -1;
            if (!isRecreating) {
                start = getArguments().getLong(START_TIME, -1);
            } else {
                start = CommonUtils.getTimeMillis();
            }
            return new ChatFeedPresenter(getArguments().getLong(GROUP_ID), getArguments().getString(CHAT_UUID), start == -1 ? null : start, getRepository());
        } else {
            // The literal here is the same key as NEW_CHAT, which the PendingChat newInstance
            // writes.
            PendingChat pendingChat = (PendingChat) getArguments().getSerializable("new_chat");
            return new ChatFeedPresenter(pendingChat, getRepository());
        }
    }

    /**
     * Always returns chat_view. Only when a map is passed does it add tracking properties.
     * onCreate, showLanguagesList and showCallInterstitial pass null, and onCreate does so before
     * the banner view exists, so the banner lookup must stay inside the null check.
     */
    @Override
    public String getScreenName(Map<String, Object> properties) {
        if (properties != null) {
            // Stores the Language object itself. It is null until a language has been picked.
            properties.put("language_code", translationCode);
            String chatId = getArguments().getString(CHAT_UUID);
            if (!TextUtils.isEmpty(chatId)) {
                properties.put("chat_uuid", chatId);
            }
            properties.put("ooo_status", officeHoursBannerText.getVisibility() == View.VISIBLE ? "yes" : "no");
        }
        return "chat_view";
    }

    /**
     * Returns at once when the panel is already set, so calling it again is harmless. Otherwise it
     * reuses a panel already inside keyboardReplaceView or inflates the stub, then wires the more
     * button and the five language buttons. It needs keyboardReplaceView and languagePanelStub, so
     * it may only run after onCreateView.
     */
    private void ensureLanguagePanel() {

        if (languagePanel != null) {
            return;
        }
        languagePanel = ViewFinder.byId(keyboardReplaceView, R.id.language_panel);
        if (languagePanel == null) {
            languagePanel = languagePanelStub.inflate();
        }

        translationProgress = ViewFinder.byId(languagePanel, R.id.translation_progress);
        moreLang = ViewFinder.byId(languagePanel, R.id.lang_more);
        moreLang.setOnClickListener(new TrackableClickListener(this, this, "show_more_languages_button"));

        // This order fixes the order of panelButtons, which updateLanguages fills from the start
        // of its list.
        int[] languageResources = new int[]{R.id.lang_one, R.id.lang_two, R.id.lang_three, R.id.lang_four, R.id.lang_five};

        panelButtons = new ArrayList<>();
        panelButtons.clear();

        for (int res : languageResources) {
            EnhancedCheckableButton langButton = ViewFinder.byId(languagePanel, res);

            // A tap checks only this button, reads the Language that updateLanguages stored under
            // R.id.language_tag, and asks the composer presenter to translate the current text. If
            // updateLanguages never filled this button, getTag returns null and translationCode
            // becomes null.
            langButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setLanguageSelected((EnhancedCheckableButton) view);
                    translationCode = (Settings.Language) view.getTag(R.id.language_tag);
                    composerPresenter.onLanguageSelected(translationCode, messageBodyView.getEditableText().toString());
                    RemindEventHelper.sendTapEvent(ChatFeedFragment.this, "translate_button");
                }
            });
            panelButtons.add(langButton);
        }
    }

    /**
     * Returns a new repository on each call, so each presenter gets its own instance.
     */
    private ChatFeedRepository getRepository() {
        return new ChatFeedRepositoryImpl();
    }

    /**
     * isRecreating is set before super.onCreate runs. The adapter and the composer presenter are
     * created here, once per fragment instance, not once per view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        isRecreating = savedInstanceState != null ? true : false;
        super.onCreate(savedInstanceState);

        adapter = new ChatFeedAdapter(getContext(), getScreenName(null));
        adapter.setHasStableIds(false);
        composerPresenter = new ComposerKeyboardReplacementPresenter(new LanguageRepoImpl());
        composerPresenter.initialize();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
    }

    /**
     * Inflates the layout and wires every view that the viewer methods use. Most view fields stay
     * null until this has returned. The time taken to build the view is logged at debug level.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        long start = CommonUtils.getTimeMillis();

        View v = inflater.inflate(R.layout.fragment_chat_messages_list, container, false);
        officeHoursBannerText = ViewFinder.byId(v, R.id.office_hours_banner_text);
        topStickyBanner = ViewFinder.byId(v, R.id.top_sticky_banner);
        attachmentThumb = ViewFinder.byId(v, R.id.composeAttachmentThumbContainer);
        attachmentThumb.setVisibility(View.GONE);
        snackbarPosition = ViewFinder.byId(v, R.id.snackbar_position);
        recyclerView = ViewFinder.byId(v, R.id.chats_messages_list_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setStackFromEnd(true);

        // Uses the shared pool from RecycledViewPoolFactory instead of a pool owned by this list.
        recyclerView.setRecycledViewPool(RecycledViewPoolFactory.getViewPoolForChatMessagesList());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(ResUtil.getColor(android.R.color.white));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Gap loading and read marking wait until scrolling has stopped.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // A progress row inside the visible range marks a gap of messages not yet loaded,
                // and only the first one found is sent to the presenter. Example: rows 10 to 18
                // are visible with progress rows at 12 and 16, so only row 12 is reported.
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                for (int i = firstPosition; i <= lastPosition; i++) {
                    ChatFeedDataWrapper message = adapter.getItemAtViewPosition(i);
                    if (message != null && message.getLayoutResId() == R.layout.list_row_progress_circular) {
                        presenter.onScrolledToGap(message);
                        break;
                    }
                }
                // Posted so that read marking runs after the current layout pass, when the visible
                // range matches the final scroll position.
                recyclerView.post(patchReadTillMessage);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView also calls this with dy 0 after layout changes. Only real movement
                // hides the keyboard and notifies the presenter.
                if (dy != 0) {
                    hideKeyboard();
                    presenter.onManualScroll(dy);
                    presenter.onScroll(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
                }
            }
        });

        // Compose Bar
        this.composeBottomBar = ViewFinder.byId(v, R.id.compose_bottom_bar);
        // The schedule button from the shared compose bar is hidden on this screen.
        View scheduleButton = ViewFinder.byId(composeBottomBar, R.id.composeScheduleButton);
        scheduleButton.setVisibility(View.GONE);
        messageBodyView = ViewFinder.byId(composeBottomBar, R.id.composeBody);
        messageBodyView.setOnClickListener(new TrackableClickListener(this, this, "text_input"));
        messageBodyWatcher = new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String body) {
                presenter.onMessageChanged(body);
            }
        };
        messageBodyView.addTextChangedListener(messageBodyWatcher);
        // Hides the keyboard on DONE only when a key event came with the action. Returning false
        // keeps the default editor handling.
        messageBodyView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (keyEvent != null && actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                }
                return false;
            }
        });

        pictureAttachButton = ViewFinder.byId(composeBottomBar, R.id.composePhotoButton);
        pictureAttachButton.setOnClickListener(new TrackableClickListener(this, this, "attach"));
        PackageManager pm = getActivity().getPackageManager();

        // The voice button is shown and wired only when the device reports a microphone.
        boolean hasMicrophone = pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        audioAttachButton = v.findViewById(R.id.composeVoiceButton);
        if (hasMicrophone) {
            audioAttachButton.setVisibility(View.VISIBLE);
            audioAttachButton.setOnClickListener(new TrackableClickListener(this, this, "voice"));
        } else {
            audioAttachButton.setVisibility(View.GONE);
        }

        sendButton = ViewFinder.byId(v, R.id.composeBodySendButton);
        sendButton.setOnClickListener(new TrackableClickListener(this, this, "send"));

        keyboardReplaceView = ViewFinder.byId(v, R.id.keyboard_replace_panel);

        // The globe goes straight to the composer presenter instead of through onClick.
        translationGlobe = ViewFinder.byId(v, R.id.composeTranslationButton);
        translationGlobe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                composerPresenter.onTranslationGlobeClick();
            }
        });
        translationGlobe.setVisibility(View.VISIBLE);

        languagePanelStub = ViewFinder.byId(v, R.id.language_panel_stub);

        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu would never run.
        setHasOptionsMenu(true);

        long totalChatOpenTime = CommonUtils.getTimeMillis() - start;
        RmdLog.debug(8, "Finished creating chat messages view in %dms", totalChatOpenTime);

        // The toolbar becomes the activity's support action bar. Its menu taps go to
        // onOptionsItemSelected and its navigation arrow goes to the activity's back handling.
        toolbar = (Toolbar) ViewFinder.byId(v, R.id.contactabilityToolbar);
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
        toolbar.setNavigationIcon(R.drawable.actionbar_arrow);
        reachabilityContainer = v.findViewById(R.id.reachabilityContainer);
        reachabilityContainer.setVisibility(View.GONE);
        reachabilityBanner = v.findViewById(R.id.reachabilityBanner);
        reachabilityIcon = v.findViewById(R.id.reachabilityIcon);
        insufficientlyConnectedBanner = v.findViewById(R.id.chatMessagesListInsufficientlyConnectedBanner);
        return v;
    }

    /**
     * Wraps the callback in a span that keeps the platform's default link styling.
     */
    private ClickableSpan getDefaultClickableSpan(Function0<Unit> actionCb) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                actionCb.invoke();
            }
        };
    }

    /**
     * Same as the default span, but the text is drawn white to stand out on the red banner.
     * updateDrawState does not call super, so the link colour and underline are not applied.
     */
    private ClickableSpan getRedBackgroundClickableSpan(Function0<Unit> actionCb) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                actionCb.invoke();
            }

            @Override public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResUtil.getColor(R.color.white));
            }
        };
    }

    /**
     * Chooses one of four spans. With a URL, URLSpan opens the link; without one, the callback
     * runs. The red variants draw white text. Example: url null and red true give the white
     * callback span.
     */
    private ClickableSpan getReachabilityBannerSpan(@Nullable String url, boolean providesRedBackground, Function0<Unit> actionCb) {
        if (url != null) {
            if (providesRedBackground) {
                return new URLSpan(url) {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ResUtil.getColor(R.color.white));
                    }
                };
            } else {
                return new URLSpan(url);
            }
        } else {
            if (providesRedBackground) {
                return getRedBackgroundClickableSpan(actionCb);
            } else {
                return getDefaultClickableSpan(actionCb);
            }
        }
    }

    /**
     * Rebuilds the banner as its current text, copied as plain text, then a space, then
     * readableText, with the new span covering only readableText. Example: the banner reads Can't
     * reach (11 characters) and readableText is Learn more, so the span covers characters 12 to
     * 22.
     */
    private SpannableStringBuilder setReachabilitySpan(@Nullable String url, @NonNull String readableText, boolean providesRedBackground, Function0<Unit> actionCb) {
        String originalText = reachabilityBanner.getText().toString();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(originalText).append(" ");
        if (readableText != null) {
            sb.append(readableText).setSpan(
                getReachabilityBannerSpan(
                    url,
                    providesRedBackground,
                    actionCb),
                sb.length() - readableText.length(),
                sb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return sb;
    }

    /**
     * Appends the readable text to the reachability banner as a link to the given url.
     */
    @Override
    public void appendReachabilityBannerLink(
        @NotNull String readableText,
        @NotNull String url,
        boolean providesRedBackground
    ) {
        // No callback is passed, because a URL span opens its link and never calls one.
        reachabilityBanner.setText(
            setReachabilitySpan(url, readableText, providesRedBackground, null)
        );
    }

    @Override
    public void appendReachabilityBannerCta(
        @Nullable String description,
        boolean providesRedBackground,
        @NotNull Function0<Unit> actionCb
    ) {
        // description may be null. Then only a trailing space is appended and no span is set.
        reachabilityBanner.setText(
            setReachabilitySpan(null, description, providesRedBackground, actionCb)
        );
    }


    @Override
    public View getSnackBarParent() {
        return snackbarPosition;
    }

    @Override
    public void clearAttachment() {
        attachmentThumb.setVisibility(View.GONE);
    }

    @Override
    public void showComposeBar(boolean shouldShow) {
        this.composeBottomBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableSendButton(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    /**
     * onItemSelected matches the option picked in this dialog under the ATTACH_PHOTO request id.
     */
    @Override
    public void showImageAttachmentOptions() {
        // General system picker
        AttachmentUtils.showPhotoSelectionDialog(this, ATTACH_PHOTO, null);
    }

    /**
     * Returns without doing anything when the record audio permission is not enabled. Once the
     * permission is granted, onSafeRequestPermissionsResult calls this method again under request
     * code 1. The recorder hands its file back through onAttachAudioNote.
     */
    @Override
    public void showAudioAttachmentOptions() {

        if (!isTransactionSafe()) {
            return;
        }
        PermissionManager pm = PermissionManager.getInstance();
        if (!pm.isPermissionEnabled(this, PermissionManager.PermissionReq.RECORD_AUDIO)) {
            return;
        }

        final RecordVoiceClipFragment recorder = RecordVoiceClipFragment.newInstance();
        recorder.setTargetFragment(this, RECORD_AUDIO_NOTE);
        recorder.show(getFragmentManager(), RecordVoiceClipFragment.TAG);
    }

    @Override
    public void setAttachmentButtonsEnabled(boolean enabled) {
        pictureAttachButton.setEnabled(enabled);
        audioAttachButton.setEnabled(enabled);
    }

    /**
     * Shared click target for the views wrapped in TrackableClickListener. It dispatches by view
     * id and ignores any other id. The language buttons and the globe use their own listeners
     * instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.composeBodySendButton:
                this.presenter.onSendClick();
                break;
            case R.id.composeBody:
                presenter.onMessageClicked();
                break;
            case R.id.composePhotoButton:
                this.presenter.onPhotoAttachClick();
                break;
            case R.id.composeVoiceButton:
                this.presenter.onAudioAttachClicked();
                break;
            case R.id.composeAttachmentThumbButton:
                this.presenter.onAttachmentThumbCloseClick();
                break;
            case R.id.lang_more:
                composerPresenter.onMoreLangClicked();
                break;
            default:
                break;
        }
    }

    /**
     * chatMessages must not be empty, because its last element is the scroll target and get(size -
     * 1) on an empty list would throw.
     */
    @Override
    public void appendMessagesAtTheEnd(@NotNull List<ChatFeedDataWrapper> chatMessages) {
        adapter.addAllList(chatMessages);
        scrollToMessage(chatMessages.get(chatMessages.size() - 1), 0);
    }

    /**
     * Replaces the whole list and can scroll to the newest row. The newest message is reported as
     * read whether or not the list scrolls. Read marking runs again one second later, once layout
     * has settled.
     */
    @Override
    public void refreshAllMessages(@NotNull List<ChatFeedDataWrapper> messages, boolean scrollToNewMessage) {
        adapter.clearAndAddList(messages);

        if (messages.size() > 0) {
            if (scrollToNewMessage) {
                scrollToMessage(messages.get(messages.size() - 1), 0);
            }
            // Mark the latest message as read
            if (messages.size() > 0) {
                // Rows without a ChatMessage are not reported as read.
                ChatMessage chatMessage = messages.get(messages.size() - 1).getMessage();
                if (chatMessage != null) {
                    presenter.onScrolledToMessage(chatMessage);
                }
            }
        }
        recyclerView.postDelayed(patchReadTillMessage, 1000);
    }

    /**
     * Swaps the rows between the two positions for the loaded messages. If the adapter is empty or
     * nothing was loaded, it logs an error and loads the full fallback list from the presenter
     * instead.
     */
    @Override
    public void replaceGapMessage(
        int passedStartingPosition,
        int passedEndingPosition,
        @NotNull List<ChatFeedDataWrapper> messages,
        @NotNull List<ChatFeedDataWrapper> chatFeedWithErrorFallback
    ) {
        if (adapter.getItemCount() == 0 || messages.isEmpty()) {
            RmdLog.error("Cannot replace first message, list is empty ");
            adapter.clearAndAddList(chatFeedWithErrorFallback);
        } else {
            adapter.replaceRange(
                passedStartingPosition,
                passedEndingPosition,
                messages
            );
        }
    }

    /**
     * Hides only the thumbnail's upload spinner.
     */
    @Override
    public void removeAttachmentThumbLoader(Uri uri, String name) {
        View attachmentThumbProgress = ViewFinder.byId(attachmentThumb, R.id.composeAttachmentThumbProgress);
        attachmentThumbProgress.setVisibility(View.GONE);
    }

    /**
     * The close listener is set again on each call. It reaches onClick through the
     * composeAttachmentThumbButton id, which tells the presenter to remove the attachment.
     */
    @Override
    public void showAttachmentThumbnail(Uri uri, boolean isUploading) {
        attachmentThumb.setVisibility(View.VISIBLE);
        View close = ViewFinder.byId(attachmentThumb, R.id.composeAttachmentThumbButton);
        close.setOnClickListener(
            new TrackableClickListener(this, this, "chat_remove_attach")
                .addUiContext("message_cell")
        );
        SimpleDraweeView attachmentThumbImage = ViewFinder.byId(attachmentThumb, R.id.composeAttachmentThumbImage);
        AttachmentUtils.setImageViewFromUri(attachmentThumbImage, uri);
        View attachmentThumbProgress = ViewFinder.byId(attachmentThumb, R.id.composeAttachmentThumbProgress);
        attachmentThumbProgress.setVisibility(isUploading ? View.VISIBLE : View.GONE);
    }

    /**
     * Detaching the watcher stops presenter.onMessageChanged from firing for text the presenter
     * set itself. body must be non-null, because its length places the cursor at the end.
     */
    @Override
    public void setComposerBody(String body) {
        messageBodyView.removeTextChangedListener(messageBodyWatcher);
        messageBodyView.setText(body);
        messageBodyView.addTextChangedListener(messageBodyWatcher);
        // Put the cursor at the end
        messageBodyView.setSelection(body.length());
    }

    /**
     * Acts only when the panel is hidden or shows another child. The guard is added only in that
     * case, so repeated calls do not register it twice. The tap event is sent either way.
     */
    @Override
    public void replaceKeyboardWithLanguages() {
        if (!keyboardReplaceView.isShown() || keyboardReplaceView.getDisplayedChild() != KEYBOARD_LANGUAGES) {
            hideKeyboard();
            showLanguages();
            getView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardOverReplacementGuard);
        }
        RemindEventHelper.sendTapEvent(this, "show_translation_box");
    }

    /**
     * Undoes showLanguages. It removes the layout guard, unchecks every language button, deselects
     * the globe and hides the panel. It also works when the panel was never built, because
     * setLanguageSelected returns early when there are no buttons. It needs getView, so it must
     * run while the view exists.
     */
    public void hideKeyboardReplacementPanel() {
        ViewUtils.removeViewChangeListener(getView(), keyboardOverReplacementGuard);
        setLanguageSelected(null);
        translationGlobe.setSelected(false);
        keyboardReplaceView.setVisibility(View.GONE);
    }

    @Override
    public void showDeliveryErrorDialog(DialogFragment dialog) {
        if (isTransactionSafe()) {
            dialog.show(getFragmentManager(), null);
        }

    }

    @Override
    public void navigateToChatInfo(String chatUuid) {
        startActivity(ChatInfoActivity.getIntent(chatUuid));
    }

    /**
     * Skipped when the fragment is not attached to an activity.
     */
    @Override
    public void goToRelatedUser(Long userId) {

        if (getActivity() != null) {
            RelationshipDetailActivity.startActivity(getActivity(), userId);
        }
    }

    /**
     * Opens a web view with the page about unsupported mobile carriers
     */
    @Override
    public void showUnsupportedCarriersWebview(@NotNull String url) {
        Resources res = getResources();
        String title = res.getString(R.string.unsupported_carriers);
        startActivity(WebViewActivity.getIntent(url, title, title));
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    /**
     * Unbinds before super.onDestroy so the composer presenter stops calling into this fragment.
     * composerPresenter is null from here on.
     */
    @Override
    public void onDestroy() {
        composerPresenter.unbindViewer();
        composerPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_chat_messages_menu, menu);
    }

    /**
     * Walks the visible rows from the bottom up and reports the first message it finds that came
     * from someone else and did not fail to send. Example: rows 5 to 9 are visible, row 9 is the
     * user's own message and row 8 is incoming, so row 8 is reported.
     */
    public Runnable patchReadTillMessage = new Runnable() {
        @Override
        public void run() {
            // It runs after a delay, so it returns early when isTransactionSafe is false by then.
            if (!isTransactionSafe()) {
                return;
            }
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = lastPosition; i >= firstPosition; i--) {
                ChatFeedDataWrapper message = adapter.getItemAtViewPosition(i);
                if (message != null && message.getMessage() != null
                    && message.getMessage().getDeliveryStatus() != DeliveryStatus.FAILED_TO_SEND
                    && message.getMessage().getSender() != null
                    && !UserExtensionsKt.isCurrentUser(message.getMessage().getSender())) {
                    presenter.onScrolledToMessage(message.getMessage());
                    break;
                }
            }
        }
    };

    /**
     * Read marking waits one second so the list has laid out first. The language panel is closed
     * on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Mark read
        recyclerView.postDelayed(patchReadTillMessage, 1000);
        hideKeyboardReplacementPanel();
    }

    @Override
    public void sendScreenViewEventOnResume() {
        // Prevents firing the event on resume; it is sent once the office hours banner is updated,
        // so tracking knows whether the chat is outside of its office hours
    }

    /**
     * Returns true when it handled back by closing the panel. Returning false lets the activity
     * carry on with its own back handling.
     */
    @Override
    public boolean onBackPressed() {
        if (keyboardReplaceView.isShown() && handlingBackNav == null) {
            hideKeyboardReplacementPanel();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.individual_chat_call:
                presenter.onPhoneCallClicked();
                RemindEventHelper.sendTapEvent(this, "call_user_button");
                return true;
            case R.id.chats_info:
                presenter.onChatInfoClicked();
                RemindEventHelper.sendTapEvent(this, "chat_info");
                return true;
            // Records the navigation source, then lets onBackPressed close the panel if it can.
            // Otherwise it asks the activity to navigate back with that source, which requires the
            // host to be a BaseFragmentActivity.
            case android.R.id.home:
                handlingBackNav = "action_bar";
                if (!onBackPressed()) {
                    BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();

                    if (activity != null) {
                        activity.navigateBackAndTrack(handlingBackNav);
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Caches the two items for updateActionItems and applies the stored flags. Both items must
     * exist in fragment_chat_messages_menu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        infoButton = menu.findItem(R.id.chats_info);
        callButton = menu.findItem(R.id.individual_chat_call);

        infoButton.setEnabled(isInfoButtonEnabled).setVisible(isInfoButtonEnabled);
        callButton.setEnabled(isCallButtonEnabled).setVisible(isCallButtonEnabled);

    }

    /**
     * The contactability icon is a view inside the toolbar layout, not a menu item.
     */
    @Override
    public void updateActionBar(String title, ContactabilityState contactabilitySetting) {
        toolbar.setTitle(title);
        ContactabilityImageView contactabilityImageView = toolbar.findViewById(R.id.contactabilityImageView);
        contactabilityImageView.setContactabilitySetting(contactabilitySetting);
    }

    /**
     * Declining any confirmation does nothing.
     */
    @Override
    public void onCancel(int requestId, Bundle data) {
    }

    /**
     * The recorded file goes through the same presenter path as a selected image, passed as a file
     * Uri.
     */
    @Override
    public void onAttachAudioNote(String savedFileUri) {
        presenter.onImageSelected(Uri.fromFile(new File(savedFileUri)));
    }

    /**
     * Request ids other than these three are ignored.
     */
    @Override
    public void onApprove(int requestId, Bundle data) {
        switch (requestId) {
            case SEND_LATE_CHAT_MESSAGE:
            case SEND_EARLY_CHAT_MESSAGE:
            case SEND_CHAT_OUTSIDE_OFFICE_HOURS:
                presenter.confirmBadTiming();
                break;
        }
    }

    @Override
    public void showAnnouncementDetails(String uuid, String body, boolean isClassroomThread) {
        if (!isTransactionSafe()) {
            return;
        }
        startActivity(DeliverySummaryActivity.newIntent(uuid, body, isClassroomThread));
        RemindEventHelper.sendTapEvent(this, "message_detail", "feed_cell");
    }

    /**
     * Rebinds every row in the adapter, both on and off screen.
     */
    @Override
    public void invalidateVisibleMessages() {
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Finds the largest index first. If every index is below the item count, each entry replaces
     * its own row; otherwise nothing is replaced and the fallback list is loaded. Example: keys 3
     * and 7 with 8 items replace both rows, but with 7 items the whole list is reset. An empty map
     * leaves lastIndex at 0, which passes only when the adapter has rows.
     */
    @Override
    public void refreshChatMessagesOnPlaces(@NotNull Map<Integer, ChatFeedDataWrapper> messages, @NotNull List<ChatFeedDataWrapper> chatFeedWithErrorFallback) {
        Integer lastIndex = 0;
        for (Integer index : messages.keySet()) {
            if (index > lastIndex) {
                lastIndex = index;
            }
        }
        if (lastIndex < adapter.getItemCount()) {
            for (Map.Entry<Integer, ChatFeedDataWrapper> message : messages.entrySet()) {
                adapter.replace(message.getKey(), message.getValue());
            }
        } else {
            RmdLog.error("Cannot replace chat message at index %d", lastIndex);
            adapter.clearAndAddList(chatFeedWithErrorFallback);
        }
    }

    @Override
    public void setContactabilityUserMap(ChatMembershipMap usersMap) {
        adapter.setContactabilityUserMap(usersMap);
    }

    /**
     * The icon is drawn on the left of the banner text. Visibility is set last, after the icon and
     * text.
     */
    @Override
    public void updateRepliesDisabledBanner(int repliesDisabledIconId, String repliesDisabledBannerText, boolean shouldShowRepliesDisabledBanner) {
        topStickyBanner.setCompoundDrawablesWithIntrinsicBounds(repliesDisabledIconId, 0, 0, 0);
        topStickyBanner.setText(repliesDisabledBannerText);
        topStickyBanner.setVisibility(shouldShowRepliesDisabledBanner ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLongClickOptions(String messageSenderName, String messageSentTimeStamp, String messageBody) {
        if (isTransactionSafe()) {
            MessageActionsDialog messageActionsDialog = new MessageActionsDialog(getContext());
            messageActionsDialog.setSenderName(messageSenderName);
            messageActionsDialog.setTimestamp(messageSentTimeStamp);
            messageActionsDialog.setMessageText(messageBody);
            messageActionsDialog.show();
        }
    }

    /**
     * Fills buttons in order, up to the shorter of the two lists. Extra languages are dropped, and
     * spare buttons keep their previous text and tag. Each filled button is unchecked. Example: 3
     * languages and 5 buttons fill the first three.
     */
    @Override
    public void updateLanguages(@NonNull List<Settings.Language> data) {
        ensureLanguagePanel();
        final int copyCount = Math.min(panelButtons.size(), data.size());

        for (int i = 0; i < copyCount; i++) {
            EnhancedCheckableButton b = panelButtons.get(i);
            Settings.Language language = data.get(i);
            b.setChecked(false);
            b.setText(language.getLanguage());
            b.setTag(R.id.language_tag, language);
        }
    }

    /**
     * isOnSelf picks the text for the user's own office hours instead of the other person's. The
     * first call also sends the screen view event, which is held back until now so ooo_status
     * matches the banner.
     */
    @Override
    public void updateOfficeHoursBanner(boolean officeHoursBanner, boolean isOnSelf) {
        officeHoursBannerText.setVisibility(officeHoursBanner ? View.VISIBLE : View.GONE);
        if (officeHoursBanner) {
            if (isOnSelf) {
                officeHoursBannerText.setText(R.string.outside_self_office_hours_banner);
            } else {
                officeHoursBannerText.setText(R.string.outside_office_hours_banner);
            }
        }
        if (!hasSentScreenViewEvent) {
            hasSentScreenViewEvent = true;
            super.sendScreenViewEventOnResume();
        }

    }

    /**
     * Every request id waits for isTransactionSafe before acting, because the camera, clipboard
     * and composer calls need a live fragment.
     */
    @Override
    public void onItemSelected(SingleSelectionItem selectedItem, int requestId) {
        if (!isTransactionSafe()) {
            return;
        }

        switch (requestId) {
            case LANGUAGE_PICK:
                translationCode = (Settings.Language) selectedItem.getParcelableData();
                composerPresenter.onLanguageSelected(translationCode, messageBodyView.getEditableText().toString());
                setLanguageSelected(moreLang);
                sendLanguageSelectEvent();
                break;
            case ATTACH_PHOTO:
                // The option is known only by comparing its title with entries 0 and 1 of
                // message_attachments. The first entry takes a photo and stores its path in the
                // presenter; the second opens the picture chooser.
                if (selectedItem.getTitle().equals(getResources().getStringArray(R.array.message_attachments)[0])) {
                    presenter.setCurrentPhotoPath(AttachmentUtils.takePicture(this, "com.garvonix"));
                } else if (selectedItem.getTitle().equals(getResources().getStringArray(R.array.message_attachments)[1])) {
                    AttachmentUtils.choosePicture(this);
                }
                break;
            case LONG_PRESS_OPTIONS_PICK:
                // Only the copy option is handled, and the text to copy comes from the item's
                // string data.
                if (ResourcesWrapper.get().getString(R.string.copy_message).equals(selectedItem.getTitle())) {
                    SystemUtils.copyToClipboard(selectedItem.getStringData());
                }
                break;

        }

    }

    /**
     * Checks exactly the given button and unchecks all others; null unchecks everything. It
     * returns early when the panel has not been built.
     */
    @Override
    public void setLanguageSelected(EnhancedCheckableButton button) {
        if (panelButtons == null || moreLang == null) {
            return;
        }

        for (EnhancedCheckableButton langButton : panelButtons) {
            langButton.setChecked(button == langButton);
        }

        moreLang.setChecked(button != null && button == moreLang);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the panel reports its natural height. The panel
     * then takes the larger of that and the suggested keyboard height, so it covers the keyboard's
     * space without cutting off its own content. Example: suggested 800 px and panel 600 px gives
     * 800 px.
     */
    public void showLanguages() {
        ensureLanguagePanel();
        languagePanel.measure(0, 0);
        final int suggestedHeight = getSuggestedKeyboardHeight();
        final int panelHeight = languagePanel.getMeasuredHeight();
        final int desiredHeight = Math.max(suggestedHeight, panelHeight);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, desiredHeight);
        languagePanel.setLayoutParams(lp);
        keyboardReplaceView.setDisplayedChild(KEYBOARD_LANGUAGES);
        translationGlobe.setSelected(true);
        keyboardReplaceView.setVisibility(View.VISIBLE);
    }

    /**
     * Each item carries its Language as parcelable data. The choice comes back to onItemSelected
     * under LANGUAGE_PICK, which then checks the more button.
     */
    @Override
    public void showLanguagesList(final List<Settings.Language> languages) {
        if (!isTransactionSafe()) {
            return;
        }

        ArrayList<SingleSelectionItem> selectionItems = new ArrayList<>();
        for (Settings.Language language : languages) {
            selectionItems.add(
                SingleSelectionItem
                    .builder()
                    .setTitle(language.getLanguage())
                    .setParcelableData(language)
                    .build()
            );
        }
        SingleSelectionDialogFragment<Settings.Language> fragment = new SingleSelectionDialogFragment.Builder<Settings.Language>(getScreenName(null) + "_language_picker")
            .setSelectionItems(selectionItems)
            .build();
        fragment.setTargetFragment(this, LANGUAGE_PICK);
        fragment.show(getFragmentManager(), null);
    }

    /**
     * message must have a chat, because its uuid links the call note to that chat.
     */
    @Override
    public void showCallDetails(PhoneCallSummary callSummary, ChatMessage message) {
        CallDetails callDetails = new CallDetails(message.getCreatedAt(), message.getBody(), callSummary.getDuration());
        startActivity(CallNotesActivity.getIntent(getActivity(), new PhoneCallNote(callSummary, message.getChat().getUuid()), callDetails));
    }

    @Override
    public void showCallInterstitial(RelatedUser recipient, String chatId) {
        if (isTransactionSafe()) {
            startActivity(CallInterstitialFragment.getIntent(getContext(), recipient, chatId, CallInterstitialPresenter.NO_TOAST, null));
            ArrayMap<String, Object> properties = new ArrayMap<>();
            properties.put("deep_link", "call");
            RemindEventHelper.sendTapEvent(getScreenName(null), "chat_message_cta", properties);
        }
    }

    /**
     * Request code 124 is matched in onSafeActivityResult, which calls onPhoneCallClicked again
     * once the phone number was added with RESULT_OK.
     */
    @Override
    public void showAddPhoneToSelf() {

        if (!isTransactionSafe()) {
            return;
        }

        Intent intent = EditPhoneActivity.newIntentForPhoneCalls();
        startActivityForResult(intent, 124);
    }

    @Override
    public void addPhoneToUser(RelatedUser user) {
        Intent intent = DialerActivity.getAddPhoneToUserIntent(user);
        startActivity(intent);
    }

    @Override
    public void showInsufficientlyConnectedBanner(boolean visible) {
        insufficientlyConnectedBanner.setVisibility(visible ? View.VISIBLE : View.GONE);
        insufficientlyConnectedBanner.setText(R.string.chat_insufficiently_connected);
    }

    @Override
    public void showNewChatMessageBanner(String title, String content) {
    }

    /**
     * Hands the error to the base class response handling.
     */
    @Override
    public void showNetworkError(RemindRequestException error) {
        onResponseFail(error);
    }

    /**
     * Sets the text fresh, which replaces any links appended earlier.
     */
    @Override
    public void showReachabilityBannerLongDescription(@NotNull String longDescription) {
        reachabilityContainer.setVisibility(View.VISIBLE);
        reachabilityBanner.setText(longDescription);
    }

    /**
     * Red mode uses a red background with white text and icon. Otherwise the banner gets a gray
     * background with a divider, dark text and a red icon.
     */
    @Override
    public void showRedReachabilityBanner(boolean shouldShow) {
        if (shouldShow) {
            reachabilityContainer.setBackgroundColor(ResUtil.getColor(R.color.lava));
            reachabilityBanner.setTextColor(ResUtil.getColor(R.color.white));
            reachabilityIcon.setColorFilter(ResUtil.getColor(R.color.white));
        } else {
            reachabilityContainer.setBackground(ResUtil.getDrawable(R.drawable.gray_background_with_full_bottom_divider));
            reachabilityBanner.setTextColor(ResUtil.getColor(R.color.thunder));
            reachabilityIcon.setColorFilter(ResUtil.getColor(R.color.lava));
        }
    }

    @Override
    public void showReachabilityBannerIcon(boolean shouldShow) {
        reachabilityIcon.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideReachabilityBanner() {
        reachabilityContainer.setVisibility(View.GONE);
    }

    /**
     * The request id is set both on the builder and as the target request code, so approving
     * reaches onApprove as SEND_CHAT_OUTSIDE_OFFICE_HOURS. A null chatUuid is stored in the
     * metadata as an empty string.
     */
    @Override
    public void showOfficeHoursConfirmationDialog(@Nullable String chatUuid, String scheduleText, String languageCode, String recipientNames) {
        if (!isTransactionSafe()) {
            return;
        }
        ConfirmationDialogFragment d = new ConfirmationDialogFragment.Builder("chat_view.ooo_msg")
            .putMetadata("chat_uuid", chatUuid == null ? "" : chatUuid)
            .setTitle(ResourcesWrapper.get().getString(R.string.office_hours_dialog_title, recipientNames, scheduleText, languageCode)
            )
            .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.no))
            .setTopImage(R.drawable.ic_chat_alert_officehours)
            .setRequestId(SEND_CHAT_OUTSIDE_OFFICE_HOURS /*requestId*/)
            .build();

        d.setTargetFragment(this, SEND_CHAT_OUTSIDE_OFFICE_HOURS);
        d.show(getFragmentManager(), OFFICE_HOURS_CONFIRMATION_DIALOG_TAG);
    }

    /**
     * Informational only. No result comes back to this fragment.
     */
    @Override
    public void showOutsideOfOfficeHoursDialog(String schedule, String recipientDescription) {
        if (!isTransactionSafe()) {
            return;
        }
        InfoDialogFragment.Builder b = new InfoDialogFragment.Builder("call_outside_of_office_hours")
            .setTitle(schedule)
            .setMessage(recipientDescription)
            .setButtonText(ResourcesWrapper.get().getString(R.string.got_it));
        b.build().show(getFragmentManager(), null);
    }

    @Override
    public void showReactionSummary(ReactionSummary reactionSummary) {
        if (isTransactionSafe()) {
            startActivity(ViewReactionSummaryFragment.getIntent(getContext(), reactionSummary));
        }
    }

    /**
     * Unlike setComposerBody, this keeps the watcher attached, so the translated text is also
     * reported to the presenter as a change. A null body skips the cursor move.
     */
    @Override
    public void showTranslatedBody(String body) {
        if (translationProgress == null) {
            // The language panel was never shown
            return;
        }
        translationProgress.setVisibility(View.GONE);
        messageBodyView.setText(body);
        if (body != null) {
            messageBodyView.setSelection(body.length());
        }
    }

    /**
     * Hides the spinner and hands the error to the base class handler.
     */
    @Override
    public void onTranslationFail(RemindRequestException exception) {
        if (translationProgress == null) {
            // The language panel was never shown
            return;
        }

        translationProgress.setVisibility(View.GONE);
        onResponseFail(exception);

    }

    /**
     * getScreenName is called only to add the chat properties to props. Its return value is not
     * needed, since screen_name is already set.
     */
    private void sendLanguageSelectEvent() {
        ArrayMap<String, Object> props = new ArrayMap<>();
        props.put("ui_element_name", "translate_button");
        props.put("screen_name", "language_dialog");
        getScreenName(props);
        RemindEventHelper.sendTapEvent(props);
    }

    /**
     * Runs after onCreateView, so the presenter may use any view reference from here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        presenter.afterViewRefUpdated();
    }

    /**
     * Binds the composer presenter to this viewer. Removing the watcher before adding it keeps it
     * attached exactly once.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        composerPresenter.bindViewer(this);
        if (messageBodyView != null && messageBodyWatcher != null) {
            messageBodyView.removeTextChangedListener(messageBodyWatcher);
            messageBodyView.addTextChangedListener(messageBodyWatcher);
        }
    }

    /**
     * Results other than RESULT_OK are ignored. A captured photo needs no data, because its path
     * was stored in the presenter when the camera was launched.
     */
    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case AttachmentUtils.TAKE_PICTURE_REQUEST:
                presenter.onPhotoCaptured();
                break;
            case AttachmentUtils.CHOOSE_PICTURE_REQUEST:
                if (data != null) {
                    presenter.onImageSelected(data.getData());
                }
                break;
            case 124:
                presenter.onPhoneCallClicked();
                break;

        }
    }

    /**
     * Codes 0 and 7 take a picture only when every requested permission was granted. Code 1
     * reopens the audio recorder under the same condition. Each handled code also fires the
     * permission result events.
     */
    @Override
    public void onSafeRequestPermissionsResult(
        int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults
    ) {
        switch (requestCode) {
            case 0:
            case 7:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    presenter.setCurrentPhotoPath(AttachmentUtils.takePicture(this, "com.garvonix"));
                }
                break;
            case 1:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    showAudioAttachmentOptions();
                }
            default:
                break;
        }
    }

    /**
     * The activity is read before the check but used only after it, to start the zoom screen with
     * its transition options.
     */
    @Override
    public void onAttachedImageClick(String imageUrl, String body, Date date, Pair<View, String>[] transitions) {
        FragmentActivity activity = getActivity();
        if (!isTransactionSafe()) {
            return;
        }
        Intent intent = ZoomImageActivity.createIntent(imageUrl, body, date);
        // The pairs in transitions set up a shared element transition into the zoomed image.
        ContextCompat.startActivity(activity, intent, ActivityOptionsCompat
            .makeSceneTransitionAnimation(activity, transitions).toBundle());
    }

    /**
     * Starts the new screen, then finishes the host activity so going back does not return to this
     * chat.
     */
    @Override
    public void closeAndShow(@NonNull Intent intent) {
        if (this.isTransactionSafe()) {
            final Activity activity = getActivity();
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
