/*
 * Shows one group's announcement feed, or only its scheduled announcements, as the view half of
 * ClassFeedPresenter. newInstance packs the arguments, onCreate reads them and picks one of two
 * adapters into an Either, and onCreateView attaches whichever side is present to the
 * RecyclerView. The presenter pushes rows through updateAnnouncements or showPresentables, and
 * each of these feeds only its own adapter side. Tapping a scheduled announcement opens a bottom
 * sheet whose edit or delete choice runs through onBottomSheetClick. Delete then goes through a
 * confirmation dialog, onApprove and a server call, after which the presenter reloads.
 * dialogAnnouncement and dialogUserSummary link the sheet callbacks, survive recreation through
 * saved state, and onResume re-attaches listeners to any sheets the fragment manager restored.
 */
package com.garvonix.features.classfeed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.composer.data.room.Composition;
import com.garvonix.composer.flow.ComposeFlowActivity;
import com.garvonix.core.Crash;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.chatfeed.ChatMessagesAdapter;
import com.garvonix.features.chatfeed.ChatStreamPresentable;
import com.garvonix.features.chatfeed.ChatStreamPresentableClick;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.features.reactions.ViewReactionSummaryFragment;
import com.garvonix.features.urgent.UrgentMessagesInfoDialog;
import com.garvonix.feed.models.AdapterDelegateModel;
import com.garvonix.models.Announcement;
import com.garvonix.models.Group;
import com.garvonix.models.ReactionSummary;
import com.garvonix.models.RelatedUser;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.types.Either;
import com.garvonix.shared.types.Left;
import com.garvonix.shared.types.Right;
import com.garvonix.ui.activities.DeliverySummaryActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.ScheduledAnnouncementsActivity;
import com.garvonix.ui.activities.chat.GroupChatComposerActivity;
import com.garvonix.ui.activities.chat.IndividualChatComposeActivity;
import com.garvonix.ui.fab.UniversalComposerFab;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.listeners.AnnouncementCardClickListener;
import com.garvonix.ui.model.BottomSheetMenuItem;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.ui.views.MenuBottomSheetDialog;
import com.garvonix.ui.views.MessageActionsDialog;
import com.garvonix.users.FeatureUtils;
import com.garvonix.utils.Feature;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdCommonUtils;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Plays three roles at once: it receives card taps from ClassFeedAdapter, receives results from
 * ConfirmationDialogFragment through onApprove and onCancel, and is the ClassFeedViewer the
 * presenter drives.
 */
public class ClassFeedFragment
    extends BaseMvpFragment<ClassFeedPresenter>
    implements AnnouncementCardClickListener,
    ConfirmationDialogFragment.UserSelectionListener,
    ClassFeedViewer {
    public static final String TAG = ClassFeedFragment.class.getName();
    /**
     * Argument key for the serialized Group, written by newInstance and read in onCreate.
     */
    public static final String GROUP_KEY = "group_key";
    /**
     * Fragment-manager tag that onResume looks up so a restored sender sheet gets
     * senderBottomSheetListener again.
     */
    private static final String ANNOUNCEMENT_SENDER_BOTTOM_SHEET = "sender_bottom_sheet";
    /**
     * Key under which the scheduled message UUID travels into the confirmation dialog's arguments
     * and comes back in onApprove's args.
     */
    private static final String MESSAGE_ID = "message_id";

    /**
     * Argument keys written by newInstance; onCreate reads all of them except
     * ANNOUNCEMENT_SENT_COUNT, which only createPresenter reads.
     */
    private static final String THREAD_UUID = "thread_uuid";
    private static final String IS_GROUP_OWNED = "is_group_owned";
    private static final String IS_SCHEDULED_ONLY = "is_scheduled_only";
    private static final String ANNOUNCEMENT_SENT_COUNT = "announcement_sent_count";
    /**
     * --
     * FIELDS
     * --
     */
    private static final int VIEW_PROFILE = 3;
    /**
     * Item ids matched by senderBottomSheetListener, together with VIEW_PROFILE above.
     */
    private static final int START_CHAT = 4;
    /**
     * Serves both as the dialog's request id and as its target request code, so onApprove can tell
     * this confirmation apart from others.
     */
    private static final int DELETE_MESSAGE_CONFIRMATION = 5;
    /**
     * Child indexes inside the list_or_empty ViewAnimator, so they must follow the order of its
     * children in the layout.
     */
    public final static int INITIAL_LOAD = 0;
    public final static int ANNOUNCEMENTS_LIST = 1;
    public final static int FAB_EMPTY_STATE = 2;
    /**
     * Item ids matched by onBottomSheetClick. They share numeric values with the ViewAnimator
     * indexes, but the two sets are never compared with each other.
     */
    private static final int EDIT_ANNOUNCEMENT = 1;
    private static final int DELETE_ANNOUNCEMENT = 2;
    /**
     * Keys for the dialog state kept in onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String DIALOG_USER_SUMMARY = "dialog_user_summary";
    private static final String DIALOG_ANNOUNCEMENT = "announcement";

    /**
     * All four are filled from the arguments in onCreate and are then passed on to
     * createPresenter.
     */
    private Group group;
    private boolean isScheduledMessages;
    private boolean isGroupOwned;
    private String threadUuid;

    private ViewAnimator emptyOrListView;
    private GenericTopBanner topBanner;
    private EnhancedTextView fabEmptyStateTitle;
    private EnhancedTextView fabEmptyStateSubtext;
    private View scheduledButton;
    private EnhancedTextView scheduledCountText;
    private RecyclerView recyclerView;
    /**
     * Left holds ClassFeedAdapter and Right holds ChatMessagesAdapter. The side is chosen once in
     * onCreate from the translation feature flag and is only assigned there.
     */
    private Either<ClassFeedAdapter, ChatMessagesAdapter> adapter;
    private LinearLayoutManager layoutManager;
    private UniversalComposerFab universalComposerFab;
    /**
     * Set just before a scheduled-announcement sheet opens, and read by onBottomSheetClick when an
     * item is chosen. It is saved across recreation so a restored sheet still acts on the same
     * announcement.
     */
    private Announcement dialogAnnouncement;
    /**
     * Read by senderBottomSheetListener for the profile and chat actions; it is carried across
     * recreation through saved state.
     */
    private RelatedUserSummary dialogUserSummary;

    /**
     * --
     * Listeners
     * --
     */
    private DialogInterface.OnClickListener onBottomSheetClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // When the fragment can't take a transaction, it returns before doing anything, which
            // includes the dismiss at the end.
            if (!isTransactionSafe())
                return;

            switch (which) {
                case EDIT_ANNOUNCEMENT:
                    RemindEventHelper.sendTapEvent(ClassFeedFragment.this, "edit_message", "bottom_sheet");
                    // Builds a Composition from the scheduled announcement and opens the composer
                    // with request code 102. onSafeActivityResult maps that code back to a reload
                    // of the scheduled list.
                    new ClassFeedRepoImpl().loadCompositionFromScheduledAnnouncement(
                        dialogAnnouncement.getUuid(),
                        new Function1<Composition, Unit>() {
                            @Override
                            public Unit invoke(Composition composition) {
                                        startActivityForResult(ComposeFlowActivity.getComposerIntent(composition), 102);
                                        return null;
                                    }
                            }
                    );
                    break;
                case DELETE_ANNOUNCEMENT:
                    // The UUID rides in the dialog's arguments because onApprove receives only the
                    // request id and those args, not dialogAnnouncement.
                    Bundle bundle = new Bundle();
                    bundle.putString(MESSAGE_ID, dialogAnnouncement.getUuid());
                    ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment.Builder(null)
                        .setTitle(ResUtil.getText(R.string.delete_scheduled_message_confirmation))
                        .setNegativeButtonText(ResUtil.getText(R.string.cancel))
                        .setPositiveButtonText(ResUtil.getText(R.string.delete))
                        .setRequestId(DELETE_MESSAGE_CONFIRMATION)
                        .appendArguments(bundle)
                        .build();
                    // Without the target fragment and request code, the dialog's approve and
                    // cancel callbacks would not reach onApprove or onCancel here.
                    dialogFragment.setTargetFragment(ClassFeedFragment.this, DELETE_MESSAGE_CONFIRMATION);
                    dialogFragment.show(getParentFragmentManager(), null);
                    break;
            }
            // Runs after either case and also for any unknown id, so the sheet always closes once
            // a safe click arrives.
            dialog.dismiss();
        }
    };

    /**
     * Hands the chosen action and dialogUserSummary to the presenter; any id other than
     * VIEW_PROFILE or START_CHAT only dismisses the sheet.
     */
    private DialogInterface.OnClickListener senderBottomSheetListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case VIEW_PROFILE:
                    presenter.onViewProfileClick(dialogUserSummary.getId(), dialogUserSummary.getUuid());
                    break;
                case START_CHAT:
                    presenter.onStartChatClicked(dialogUserSummary);
                    break;
            }
            dialog.dismiss();
        }
    };

    /**
     * --
     * View
     * --
     */
    public static ClassFeedFragment newInstance(Group group, boolean isGroupOwned, String threadUuid, boolean isScheduledMessages, int announcementsSentCount) {
        Bundle args = new Bundle();
        args.putSerializable(GROUP_KEY, group);
        args.putBoolean(IS_GROUP_OWNED, isGroupOwned);
        args.putString(THREAD_UUID, threadUuid);
        args.putBoolean(IS_SCHEDULED_ONLY, isScheduledMessages);
        args.putInt(ANNOUNCEMENT_SENT_COUNT, announcementsSentCount);

        ClassFeedFragment fragment = new ClassFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the serializable twice; the cast runs only when the value is present, so a missing
        // group stays null.
        group = (getArguments().getSerializable(GROUP_KEY) == null) ? null : (Group) getArguments().getSerializable(GROUP_KEY);
        isScheduledMessages = getArguments().getBoolean(IS_SCHEDULED_ONLY);

        // The assignment sits inside the call, so threadUuid is set before the assertion runs,
        // whatever the assertion then does.
        Crash.assertNotNull(threadUuid = getArguments().getString(THREAD_UUID), "");

        isGroupOwned = getArguments().getBoolean(IS_GROUP_OWNED);

        // Use the chat messages adapter when preferred language translation is enabled.
        if(FeatureUtils.isEnabled(Feature.PreferredLanguageTranslation.INSTANCE)) {
            // Row taps go to the presenter through onChatMessageClicked; the second callback
            // always returns null.
            adapter = new Right<>(
                new ChatMessagesAdapter(
                    chatClick -> onChatMessageClicked(chatClick),
                    url -> null
                )
            );
        } else {
            adapter = new Left<>(
                new ClassFeedAdapter(isScheduledMessages, this));
        }

        // createPresenter reads group, isGroupOwned, threadUuid and isScheduledMessages, so these
        // must be set before the base class gets a chance to call it.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_class_feed, container, false);
        emptyOrListView = (ViewAnimator) ViewFinder.byId(view, R.id.list_or_empty);

        recyclerView = (RecyclerView) ViewFinder.byId(view, R.id.announcements_list_recycler_view);

        // Sets whichever adapter is present on the list; the values that bimap returns are thrown
        // away.
        adapter.bimap(
                this::bindClassFeedAdapter,
                this::bindChatMessagesAdapter
        );

        layoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end anchors the rows to the bottom, which is where scrollToBottom
        // takes the user.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reports the visible range to the presenter after every scroll step;
                // scrollToBottom reports it too, because a programmatic jump needs the same
                // update.
                presenter.onScroll(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when notifyDataSetChanged
        // redraws them.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Both empty-state texts are filled in, or hidden, by showEmptyAnnouncementsState.
        recyclerView.setBackgroundColor(ResUtil.getColor(android.R.color.white));
        topBanner = (GenericTopBanner) ViewFinder.byId(view, R.id.loading_mode_banner);
        fabEmptyStateTitle = (EnhancedTextView) ViewFinder.byId(view, R.id.fab_empty_state_title);
        fabEmptyStateSubtext = (EnhancedTextView) ViewFinder.byId(view, R.id.fab_empty_state_subtext);
        scheduledButton = ViewFinder.byId(view, R.id.scheduled_button);
        scheduledCountText = (EnhancedTextView) ViewFinder.byId(view, R.id.scheduled_count_text);
        // The scheduled button is shown or hidden by showScheduledBanner.
        scheduledButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onScheduledButtonClick();
            }
        });

        universalComposerFab = (UniversalComposerFab) ViewFinder.byId(view, R.id.universal_composer_fab);
        // Each compose choice is forwarded to the presenter, which answers through the goTo
        // methods further down.
        universalComposerFab.setUniversalComposerListener(new UniversalComposerFab.UniversalComposerFabListener() {
            @Override
            public void onAnnouncementComposeClick() {
                presenter.onNewAnnouncementClicked();
            }

            @Override
            public void onGroupComposeClick() {
                presenter.onNewGroupChatClicked();
            }

            @Override
            public void onIndividualComposeClick() {
                presenter.onNewIndividualChatClicked();
            }

            @Override
            public void onUrgentAnnouncementClick() {
                presenter.onNewUrgentAnnouncementClicked();
            }
        });

        return view;
    }

    /**
     * Returns null to satisfy the Unit return type that the Kotlin callback expects.
     */
    private Unit onChatMessageClicked(ChatStreamPresentableClick click) {
        presenter.messageClicked(click);
        return null;
    }

    /**
     * Returns Object only so it fits the function shape that bimap needs; the null result is
     * ignored.
     */
    private Object bindClassFeedAdapter(ClassFeedAdapter adapter) {
        recyclerView.setAdapter(adapter);
        return null;
    }

    private Object bindChatMessagesAdapter(ChatMessagesAdapter adapter) {
        recyclerView.setAdapter(adapter);
        return null;
    }

    @Override
    public void updateAnnouncements(List<AdapterDelegateModel> adapterItems, boolean scrollToBottom) {
        // Only runs when the Left adapter is active. Items are appended through addItems and then
        // the whole list is redrawn.
        adapter.leftMap(adapter -> {
            adapter.addItems(adapterItems);
            adapter.notifyDataSetChanged();
            return null;
        });

        // The scroll target comes from the incoming list size even when the Right adapter is
        // active. For 5 items, scrollToBottom(5) scrolls to position 4.
        int adapterItemsCount = adapterItems.size();

        if (scrollToBottom && adapterItemsCount > 0) {
            scrollToBottom(adapterItemsCount);
        }
    }

    @Override
    public void showPresentables(List<ChatStreamPresentable> items, boolean scrollToBottom) {
        // Only runs when the Right adapter is active; the new list is handed over through
        // submitItems.
        adapter.rightMap(adapter -> {
            adapter.submitItems(items);
            return null;
        });

        int adapterItemsCount = items.size();

        if (scrollToBottom && adapterItemsCount > 0) {
            scrollToBottom(adapterItemsCount);
        }
    }

    /**
     * Callers pass a count greater than 0, so lastPosition - 1 is always a valid last index.
     * Posting with a 0 delay runs the scroll after the current message is handled, once the
     * adapter has taken its new items.
     */
    private void scrollToBottom(int lastPosition) {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(lastPosition - 1);
                // report the visible range after the programmatic scroll
                presenter.onScroll(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
            }
        }, 0);
    }

    @Override
    public void setScheduledTitle() {
        setTitle(ResourcesWrapper.get().getString(R.string.scheduled_announcements_title));
        // Clears any subtitle left over from the normal feed title.
        setSubtitle(null);
    }

    @Override
    public void setScreenTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setScreenSubtitle(String subtitle) {
        setSubtitle(subtitle);
    }

    @Override
    public void showGhostCells() {
        // These three methods switch the ViewAnimator child, using the index constants declared
        // above.
        emptyOrListView.setDisplayedChild(INITIAL_LOAD);
    }

    @Override
    public void showList() {
        emptyOrListView.setDisplayedChild(ANNOUNCEMENTS_LIST);
    }

    @Override
    public void showEmptyAnnouncementsState(Group group) {
        emptyOrListView.setDisplayedChild(FAB_EMPTY_STATE);
        fabEmptyStateSubtext.setVisibility(View.VISIBLE);
        if (group != null) {
            if (group.isOwned() || group.canPost()) {
                fabEmptyStateTitle.setText(ResourcesWrapper.get().getString(R.string.send_a_welcome_message_bang));
                fabEmptyStateSubtext.setText(ResourcesWrapper.get().getString(R.string.let_your_class_know_how_youll_be_using_remind));
            } else {
                fabEmptyStateTitle.setText(ResourcesWrapper.get().getString(R.string.no_announcements_yet));
                fabEmptyStateSubtext.setText(ResourcesWrapper.get().getString(R.string.well_let_you_know_as_soon_as_teacher_sends_an_announcement));
            }
        } else {
            fabEmptyStateTitle.setText(ResourcesWrapper.get().getString(R.string.no_announcements_yet));
            // INVISIBLE rather than GONE keeps the subtext's space, so the title does not move.
            fabEmptyStateSubtext.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public GenericTopBanner getTopBanner() {
        return topBanner;
    }

    @Override
    public void showFab() {
        universalComposerFab.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFab() {
        universalComposerFab.setVisibility(View.GONE);
    }

    @Override
    public void showReactionSummary(ReactionSummary reactionSummary) {
        startActivity(ViewReactionSummaryFragment.getIntent(reactionSummary));
    }

    /**
     * Passes this feed's group UUID along with the user.
     */
    @Override
    public void showRelationshipsInfo(Long userId, String userName) {
        if (!isTransactionSafe()) {
            return;
        }
        Context context = getActivity();
        startActivity(RelationshipDetailActivity.getIntent(context, userId, userName, group.getUuid()));
    }

    @Override
    public void showUrgentMessagesDialog() {
        // The dialog is shown on the parent fragment manager under its class name as the tag.
        if (isTransactionSafe()) {
            new UrgentMessagesInfoDialog().show(super.getParentFragmentManager(), UrgentMessagesInfoDialog.class.getSimpleName());
        }
    }

    @Override
    public void showFabTooltip(boolean shouldShow) {
        // The presenter decides whether the tooltip is shown; the FAB only shows or hides it.
        universalComposerFab.showTooltip(shouldShow);
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        // Only the delete confirmation is handled. The progress indicator stays on until
        // onMessageDeleted runs.
        if (requestId == DELETE_MESSAGE_CONFIRMATION) {
            RemindEventHelper.sendTapEvent(this, "delete", "bottom_sheet");
            setProgressIndicator(true);

            // The message id comes from the args that the delete confirmation was built with,
            // keyed by MESSAGE_ID.
            V2.getInstance().messages().deleteMessage(
                args.getString(MESSAGE_ID),
                (code, body, bundle) -> onMessageDeleted(code, body, bundle),
                this);
        }
    }

    /**
     * Ignores the result code and body, so the spinner is hidden and the scheduled list reloads
     * whatever the server answered.
     */
    private void onMessageDeleted(int code, Announcement announcement, RmdBundle bundle) {
        setProgressIndicator(false);
        presenter.reloadScheduledMessages();
    }

    /**
     * Cancelling needs no work, because nothing has changed before the user approves.
     */
    @Override
    public void onCancel(int requestId, Bundle args) {
    }

    @Override
    public void navigateAwayFromEmptyScheduledList() {
        // Finishing the host activity closes the scheduled screen once it has nothing left to
        // show.
        if (isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void showChatNotStartedDialog(RelatedUser user) {
        if (isTransactionSafe()) {
            // The builder may return null; the dialog is shown only when one is built, and only if
            // no dialog tagged chat_fail_dialog is already present.
            InfoDialogFragment fragment = InfoDialogFragment.buildChatFailDialog(user.getPotentialChatMemberState(), user.getName());
            if (fragment != null) {
                RmdCommonUtils.showDialogIfDoesNotExist(getActivity(), fragment, "chat_fail_dialog", false);
            }
        }
    }

    @Override
    public void showMessageDetail(String senderName, String messageTimeString, String messageText) {
        // Builds the same read-only message dialog that onMessageLongClick shows.
        if (isTransactionSafe()) {
            MessageActionsDialog actionsDialog = new MessageActionsDialog(getContext());
            actionsDialog.setSenderName(senderName);
            actionsDialog.setTimestamp(messageTimeString);
            actionsDialog.setMessageText(messageText);
            actionsDialog.show();
        }
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 102 is the one the edit path in onBottomSheetClick starts the composer with;
        // other codes fall through without effect.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                presenter.reloadScheduledMessages();
                break;
        }
    }


    @Override
    public void onMessageLongClick(String senderName, String messageTimeString, String messageText) {
        if (isTransactionSafe()) {
            MessageActionsDialog actionsDialog = new MessageActionsDialog(getContext());
            actionsDialog.setSenderName(senderName);
            actionsDialog.setTimestamp(messageTimeString);
            actionsDialog.setMessageText(messageText);
            actionsDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update Dialog listener or it won't be active.
        MenuBottomSheetDialog menuBottomSheetDialog = (MenuBottomSheetDialog) getParentFragmentManager().findFragmentByTag("bottom_sheet");
        if (menuBottomSheetDialog != null) {
            menuBottomSheetDialog.setListener(onBottomSheetClick);
        }

        // Same re-attachment for the sender sheet, which uses its own tag and listener.
        MenuBottomSheetDialog senderMenuBottomSheetDialog = (MenuBottomSheetDialog) getParentFragmentManager().findFragmentByTag(ANNOUNCEMENT_SENDER_BOTTOM_SHEET);
        if (senderMenuBottomSheetDialog != null) {
            senderMenuBottomSheetDialog.setListener(senderBottomSheetListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Either field may be null here if no sheet was ever opened; putSerializable stores the
        // null and it comes back as null.
        bundle.putSerializable(DIALOG_ANNOUNCEMENT, dialogAnnouncement);
        bundle.putSerializable(DIALOG_USER_SUMMARY, dialogUserSummary);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Restores the dialog state before super runs, so restored sheets that fire after this
        // point find their data.
        if (savedInstanceState != null) {
            dialogAnnouncement = (Announcement) savedInstanceState.getSerializable(DIALOG_ANNOUNCEMENT);
            dialogUserSummary = (RelatedUserSummary) savedInstanceState.getSerializable(DIALOG_USER_SUMMARY);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSentAnnouncementClick(Announcement sentAnnouncement) {
        // The presenter picks the destination screen; the tap is logged after the call.
        presenter.onSentAnnouncementClick(sentAnnouncement);
        RemindEventHelper.sendTapEvent(ClassFeedFragment.this, "message_detail",
            "feed_cell");
    }

    @Override
    public void onScheduledAnnouncementClick(Announcement scheduledAnnouncement) {
        // Records the announcement the sheet acts on, then builds the two-item sheet. Its
        // "bottom_sheet" tag is the one onResume looks up to re-attach onBottomSheetClick.
        if (!isTransactionSafe())
            return;
        dialogAnnouncement = scheduledAnnouncement;
        MenuBottomSheetDialog.Builder sheetBuilder = new MenuBottomSheetDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.RemindBottomSheet)
        );
        sheetBuilder.setListener(onBottomSheetClick);
        List<BottomSheetMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new BottomSheetMenuItem(
                getResources().getString(R.string.edit),
                EDIT_ANNOUNCEMENT,
                BottomSheetMenuItem.DEFAULT_COLOR,
                R.drawable.edit));
        menuItems.add(
                new BottomSheetMenuItem(
                        getResources().getString(R.string.delete),
                        DELETE_ANNOUNCEMENT,
                        R.color.lava,
                        R.drawable.delete));
        sheetBuilder.setItems(menuItems);
        MenuBottomSheetDialog scheduledSheet = sheetBuilder.build();
        scheduledSheet.show(getParentFragmentManager(), "bottom_sheet");
    }

    @Override
    public void showAnnouncementsSentSnack(String message) {
        this.generalAlert(message);
    }

    @Override
    public void gapAnnouncementReached(Announcement gapAnnouncement) {
        presenter.onScrolledToGap(gapAnnouncement);
    }

    @Override
    public void showEditAnnouncementDialog(@NonNull Announcement announcement) {
        if (!isTransactionSafe())
            return;
        dialogAnnouncement = announcement;
        MenuBottomSheetDialog.Builder sheetBuilder = new MenuBottomSheetDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.RemindBottomSheet)
        );
        sheetBuilder.setListener(onBottomSheetClick);
        List<BottomSheetMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new BottomSheetMenuItem(
                getResources().getString(R.string.edit),
                EDIT_ANNOUNCEMENT,
                BottomSheetMenuItem.DEFAULT_COLOR,
                R.drawable.edit));
        menuItems.add(
            new BottomSheetMenuItem(
                getResources().getString(R.string.delete),
                DELETE_ANNOUNCEMENT,
                R.color.lava,
                R.drawable.delete));
        sheetBuilder.setItems(menuItems);
        MenuBottomSheetDialog scheduledSheet = sheetBuilder.build();
        scheduledSheet.show(getParentFragmentManager(), "bottom_sheet");
    }

    @Override
    public void navigateToScheduledAnnouncements(Group group) {
        if (!isTransactionSafe())
            return;
        // Opens the scheduled list for the given group, in this feed's thread.
        Intent i = ScheduledAnnouncementsActivity.makeIntent(group, threadUuid);
        startActivity(i);
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        // The params map is not read; only ownership picks the name.
        return isGroupOwned ? "group_feed" : "subscription_feed";
    }

    @Override
    public ClassFeedPresenter createPresenter() {
        // Falls back to 0 when the argument is absent.
        int announcementsSentCount = getArguments().getInt(ANNOUNCEMENT_SENT_COUNT, 0);

        ClassFeedRepoImpl repo = new ClassFeedRepoImpl();
        return new ClassFeedPresenter(
                repo,
                group,
                isGroupOwned,
                threadUuid,
                isScheduledMessages,
                announcementsSentCount);
    }

    @Override
    public void showScheduledBanner(boolean isVisible, int count) {
        // The count text is updated even while the button is hidden. The count picks the plural
        // form and also fills its placeholder, so for a count of 3 the text shows 3.
        this.scheduledButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        this.scheduledCountText.setText(
                ResUtil.getResources().getQuantityString(R.plurals.count_scheduled_announcements, count, count)
        );
    }

    @Override
    public void showNewAnnouncementBanner(List<Long> messageRecipientIds, String threadId) {
        // Suppresses the banner when this feed's group is among the recipients. For recipients [7,
        // 12] and a group id of 12 it returns early; with a null group the banner is always passed
        // on to super.
        for (Long l: messageRecipientIds) {
            if (group != null && l.equals(group.getId())) {
                return;
            }
        }

        super.showNewAnnouncementBanner(messageRecipientIds, threadId);
    }

    @Override
    public void goToAnnouncementComposer(Group commonGroup) {
        if (isTransactionSafe()) {
            // Starts the composer for a result, using the request code that ComposeFlowActivity
            // supplies.
            startActivityForResult(ComposeFlowActivity.getComposerIntent(), ComposeFlowActivity.announcementRequestCode());
        }
    }

    @Override
    public void goToUrgentAnnouncementComposer() {
        // The last argument of newComposition is true here, unlike the plain announcement path
        // above; the intent is built before the safety check but started only after it.
        Intent intent = ComposeFlowActivity.getComposerIntent(
            Composition.newComposition(null, null, true));
        if (isTransactionSafe()) {
            startActivity(intent);
        }
    }

    @Override
    public void goToGroupChatCompose() {
        // Both chat composers are opened for this feed's group field.
        if (isTransactionSafe()) {
            startActivity(GroupChatComposerActivity.newIntent(group));
        }
    }

    @Override
    public void goToIndividualChatCompose() {
        if (isTransactionSafe()) {
            startActivity(IndividualChatComposeActivity.newIntent(group));
        }
    }

    @Override
    public void goToAnnouncementDetail(Announcement announcement, String threadId) {
        if (isTransactionSafe()) {
            // goToAnnouncementDetail and goToDeliverySummary build the same intent, with false as
            // the last argument.
            Intent i = DeliverySummaryActivity.newIntent(announcement.getUuid(), threadId, false);
            startActivity(i);
        }
    }

    @Override
    public void goToDeliverySummary(Announcement announcement, String threadId) {
        if (isTransactionSafe()) {
            startActivity(DeliverySummaryActivity.newIntent(announcement.getUuid(), threadId, false));
        }
    }

    @Override
    public void goToReactionSummary(@NonNull ReactionSummary summary) {
        Intent intent = ViewReactionSummaryFragment.getIntent(summary);
        if (isTransactionSafe()) {
            startActivity(intent);
        }
    }

    @Override
    public void exit() {
        // Finishing the host activity also removes this fragment along with it.
        if (isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void openChat(Intent intent) {
        if (isTransactionSafe()) {
            startActivity(intent);
        }
    }

    @Override
    public void showInitialLoadBanner() {
        // The loader lives in topBanner, which getTopBanner also hands out to callers.
        topBanner.showLoader();
    }

    @Override
    public void hideInitialLoadBanner() {
        topBanner.hideLoader();
    }

    @Override
    public void closeAndShow(@NonNull Intent intent) {
        if (isTransactionSafe()) {
            // The new screen is started before the host finishes, so it opens from a live
            // activity.
            Activity activity = this.getActivity();
            //noinspection ConstantConditions
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void goToAnotherClassFeed(Group group, int announcementsSentCount) {
        if (isTransactionSafe()) {
            // No thread UUID is passed for the other feed.
            Intent intent = ClassFeedActivity.makeIntent(group, null, announcementsSentCount);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            // finish current activity to start new ClassFeedActivity with new intent
            getActivity().finish();
            // The current activity is finished first and the new feed is started afterwards,
            // without a transition animation.
            startActivity(intent);
        }
    }
}
