/*
 * Shows one class's announcement feed as the view half of an MVP pair. It reads the group id,
 * ownership, thread uuid, scheduled-only flag and sent count from its arguments and hands them to
 * the presenter. After that it mostly renders what the presenter asks for through the viewer
 * callbacks. User input from the scheduled button, composer FAB, card taps, long presses, bottom
 * sheets and confirmation dialogs is forwarded to the presenter or turned into activity launches
 * here. A ViewAnimator switches between loading cells, the list and an empty state, and most
 * navigation is skipped unless isTransactionSafe reports true.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.cocosw.bottomsheet.BottomSheet;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Announcement;
import com.garvonix.model.Group;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.model.StringItem;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.activities.AnnouncementDetailsActivity;
import com.garvonix.ui.activities.ClassFeedActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.RmdActivityCreationActivity;
import com.garvonix.ui.activities.ScheduledAnnouncementsActivity;
import com.garvonix.ui.activities.ZoomImageActivity;
import com.garvonix.ui.activities.announcement.AnnouncementComposerActivity;
import com.garvonix.ui.activities.chat.ChatComposeActivity;
import com.garvonix.ui.activities.chat.IndividualComposeActivity;
import com.garvonix.ui.listeners.AnnouncementCardClickListener;
import com.garvonix.ui.presenters.ClassFeedPresenter;
import com.garvonix.ui.recyclerviews.RecycledViewPoolFactory;
import com.garvonix.ui.recyclerviews.adapters.ClassFeedAdapter;
import com.garvonix.ui.viewers.ClassFeedViewer;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.ui.views.UniversalComposerFab;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SystemUtils;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ClassFeedFragment
        extends BaseMvpFragment<ClassFeedPresenter>
        implements ConfirmationDialogFragment.UserSelectionListener,
                   SingleSelectionDialogFragment.OnSelectionDoneListener,
                   AnnouncementCardClickListener,
                   ClassFeedViewer {

    public static final String TAG = ClassFeedFragment.class.getName();

    /**
     * Public argument key for the group id, written by newInstance and read back in onCreate.
     */
    public static final String GROUP_ID = "group_id";

    /**
     * Target request code given to the long-press options dialog; onItemSelected matches on it to
     * know the pick came from that dialog.
     */
    private static final int LONG_PRESS_OPTIONS_PICK = 45058;
    /**
     * Used both as the confirmation dialog's request id and as its target request code, so
     * onApprove can match the delete confirmation.
     */
    private static final int DELETE_MESSAGE_CONFIRMATION = 5;

    /**
     * Private argument keys, all written by newInstance; MESSAGE_ID instead travels in the delete
     * confirmation dialog's arguments and comes back to onApprove.
     */
    private static final String IS_GROUP_OWNED = "is_group_owned";
    private static final String IS_SCHEDULED_ONLY = "is_scheduled_only";
    private static final String THREAD_UUID = "thread_uuid";
    private static final String MESSAGE_ID = "message_id";
    private static final String ANNOUNCEMENT_SENT_COUNT = "announcement_sent_count";

    private RecyclerView recyclerView;
    private GenericTopBanner topBanner;
    private UniversalComposerFab universalComposerFab;
    private ViewAnimator emptyOrListView;
    private EnhancedTextView fabEmptyStateTitle;
    private EnhancedTextView fabEmptyStateSubtext;
    private View scheduledButton;
    private EnhancedTextView scheduledCountText;
    private ClassFeedAdapter adapter;

    /**
     * Child indexes of the list_or_empty ViewAnimator, so they must follow the order of its
     * children in fragment_class_feed.
     */
    @VisibleForTesting
    protected static final int INITIAL_LOAD = 0;
    @VisibleForTesting
    protected static final int ANNOUNCEMENTS_LIST = 1;
    @VisibleForTesting
    protected static final int FAB_EMPTY_STATE = 2;

    /**
     * Filled from the arguments in onCreate and then passed to the presenter and the navigation
     * intents.
     */
    private long groupId;
    private boolean isGroupOwned;
    private String threadUuid;
    private boolean isScheduledMessages;

    public static ClassFeedFragment newInstance(
            Long groupId,
            boolean isGroupOwned,
            @NonNull String threadUuid,
            boolean showScheduledAnnouncements,
            int announcementSentCount) {
        // groupId is unboxed by putLong, so a null Long throws here; threadUuid must be non-null
        // because onCreate asserts on it.
        final Bundle bundle = new Bundle();
        bundle.putLong(GROUP_ID, groupId);
        bundle.putBoolean(IS_GROUP_OWNED, isGroupOwned);
        bundle.putString(THREAD_UUID, threadUuid);
        bundle.putBoolean(IS_SCHEDULED_ONLY, showScheduledAnnouncements);
        bundle.putInt(ANNOUNCEMENT_SENT_COUNT, announcementSentCount);
        final ClassFeedFragment fragment = new ClassFeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ClassFeedPresenter createPresenter() {
        // A missing count falls back to 0, while the other presenter inputs come from fields set
        // in onCreate.
        int announcementsSentCount = getArguments().getInt(ANNOUNCEMENT_SENT_COUNT, 0);
        return new ClassFeedPresenter(groupId, isGroupOwned, threadUuid, isScheduledMessages, announcementsSentCount);
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        // Depends on isGroupOwned, so it only gives the right name after onCreate has read the
        // arguments.
        return isGroupOwned ? "group_feed" : "subscription_feed";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are assigned before super.onCreate because createPresenter reads them and
        // must not see defaults.
        groupId = getArguments().getLong(GROUP_ID);
        isScheduledMessages = getArguments().getBoolean(IS_SCHEDULED_ONLY);
        threadUuid = getArguments().getString(THREAD_UUID);
        Crash.assertTrue(threadUuid != null);
        isGroupOwned = getArguments().getBoolean(IS_GROUP_OWNED);
        // Built after isGroupOwned is set so the adapter receives the owned or subscription screen
        // name.
        adapter = new ClassFeedAdapter(this, getScreenName(null));
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_class_feed, container, false);
        emptyOrListView = (ViewAnimator) ViewFinder.byId(rootView, R.id.list_or_empty);
        recyclerView = (RecyclerView) ViewFinder.byId(rootView, R.id.announcements_list_recycler_view);
        recyclerView.setAdapter(adapter);

        // Set up the recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Lays items out from the bottom, so a short feed sits against the bottom edge;
        // updateAnnouncements also scrolls to the last item.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecycledViewPool(RecycledViewPoolFactory.getViewPoolForClassFeedList());
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are turned off so a rebound item is updated in place without a
        // cross-fade; this can only be set when the animator is a SimpleItemAnimator.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        topBanner = (GenericTopBanner) ViewFinder.byId(rootView, R.id.loading_mode_banner);

        // FAB-EMPTY-STATE
        fabEmptyStateTitle = (EnhancedTextView) ViewFinder.byId(rootView, R.id.fab_empty_state_title);
        fabEmptyStateSubtext = (EnhancedTextView) ViewFinder.byId(rootView, R.id.fab_empty_state_subtext);

        // Scheduled button
        scheduledButton = ViewFinder.byId(rootView, R.id.scheduled_button);
        scheduledCountText = (EnhancedTextView) ViewFinder.byId(rootView, R.id.scheduled_count_text);
        // The presenter decides what a tap means, for example calling
        // navigateToScheduledAnnouncements.
        scheduledButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onScheduledButtonClick();
            }
        });

        // Universal Composer
        universalComposerFab = (UniversalComposerFab) ViewFinder.byId(rootView, R.id.universal_composer_fab);
        // Each of the four composer choices goes to the presenter, which calls back into the
        // matching goTo method further down.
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
            public void onActivityComposeClick() {
                presenter.onNewRmdActivityClicked();
            }

        });

        return rootView;
    }

    @Override
    protected GenericTopBanner getTopBanner() {
        return topBanner;
    }

    @VisibleForTesting
    @Override
    public void showNewAnnouncementBanner(List<RecipientEntry> recipientEntries, String firstSenderName) {
        // No banner is shown when any recipient is this group, since the new announcement lands in
        // the feed already on screen; for example, with entry ids 7 and 12 and groupId 12 the
        // method returns.
        for (RecipientEntry entry : recipientEntries) {
            if (entry.getId() == groupId) {
                return;
            }
        }
        super.showNewAnnouncementBanner(recipientEntries, firstSenderName);
    }

    @Override
    public void gapAnnouncementReached(Announcement announcement) {
        presenter.onScrolledToGap(announcement);
    }

    @SafeVarargs
    @Override
    public final void onAnnouncementImageClicked(
            String url,
            String ownerName,
            Date date,
            Pair<View, String>... sharedElements) {
        // The shared element pairs tie views in the card to transition names, so the image can
        // animate into the zoom screen.
        if (isTransactionSafe()) {
            final Intent zoomIntent = ZoomImageActivity.createIntent(url, ownerName, date);
            final Bundle bundle = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(), sharedElements)
                    .toBundle();
            ActivityCompat.startActivity(getActivity(), zoomIntent, bundle);
        }
    }

    @Override
    public void onMessageLongClick(String messageString) {
        if (isTransactionSafe()) {
            // Every option becomes a StringItem holding the full message text, so onItemSelected
            // can copy it whatever label was picked.
            final String[] optionsList = ResUtil.getResources().getStringArray(R.array.announcement_long_click_options);
            final List<SingleSelectionItem> menuItems = new ArrayList<>();

            for (String option : optionsList) {
                menuItems.add(new StringItem(option, messageString));
            }

            SingleSelectionDialogFragment dialogFragment = new SingleSelectionDialogFragment.Builder(null)
                    .setSelectionItems(menuItems)
                    .build();
            // The target fragment and request code make the dialog report its pick back to
            // onItemSelected under LONG_PRESS_OPTIONS_PICK.
            dialogFragment.setTargetFragment(this, LONG_PRESS_OPTIONS_PICK);
            dialogFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void onSentAnnouncementClick(Announcement announcement) {
        // The presenter handles the tap first; the analytics event is sent afterwards.
        presenter.onSentAnnouncementClick(announcement);
        // Send tap event
        RemindEventHelper.sendTapEvent(this, "message_detail", "feed_cell");

    }

    @Override
    public void onScheduledAnnouncementClick(final Announcement announcement) {
        if (isTransactionSafe()) {
            BottomSheet bottomSheet = new BottomSheet.Builder(getActivity(), R.style.RemindBottomSheet)
                    .sheet(R.menu.scheduled_announcement_bottom_sheet)
                    .listener(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Checked again inside the click because the sheet can still be tapped
                            // after the fragment has become unsafe for transactions; in that case
                            // the dialog is not dismissed here either.
                            if(isTransactionSafe()) {
                                switch (which) {
                                    case R.id.edit_announcement:
                                        // Send tap event
                                        RemindEventHelper.sendTapEvent(ClassFeedFragment.this, "edit_message", "bottom_sheet");
                                        startActivityForResult(AnnouncementComposerActivity.getScheduledIntent(announcement.getId()), 102);
                                        break;
                                    case R.id.delete_announcement:
                                        // The message id rides in the dialog's arguments and
                                        // returns to onApprove as requestArguments, so no field
                                        // has to hold it.
                                        Bundle bundle = new Bundle();
                                        bundle.putLong(MESSAGE_ID, announcement.getId());
                                        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment.Builder(null)
                                                .setTitle(ResUtil.getText(R.string.delete_scheduled_message_confirmation))
                                                .setNegativeButtonText(ResUtil.getText(R.string.cancel))
                                                .setPositiveButtonText(ResUtil.getText(R.string.delete))
                                                .setRequestId(DELETE_MESSAGE_CONFIRMATION)
                                                .appendArguments(bundle)
                                                .build();
                                        dialogFragment.setTargetFragment(ClassFeedFragment.this, DELETE_MESSAGE_CONFIRMATION);
                                        dialogFragment.show(getFragmentManager(), null);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }
                    }).build();

            // Tints the delete entry with makeLava; the null checks cover a sheet with no menu or
            // a menu without that item.
            Menu menuItem = bottomSheet.getMenu();

            if (menuItem != null && menuItem.findItem(R.id.delete_announcement) != null) {
                makeLava(menuItem.findItem(R.id.delete_announcement));
            }

            bottomSheet.show();
        }
    }

    @Override
    public void closeAndShow(@NonNull Intent intentToOpen) {
        if (isTransactionSafe()) {
            final FragmentActivity activity = getActivity();
            // The new screen is started before the host activity finishes, so the fragment
            // replaces its own screen.
            activity.startActivity(intentToOpen);
            activity.finish();
        }
    }

    private void makeLava(MenuItem menuItem) {
        // The color span covers the whole title, from index 0 to its length.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(menuItem.getTitle());
        spannable.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.lava)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(spannable);
    }

    @Override
    public void onAnnouncementSenderNameClick(final RelatedUserSummary userSummary) {
        if (isTransactionSafe()) {
            BottomSheet bottomSheet = new BottomSheet.Builder(getActivity(), R.style.RemindBottomSheet)
                    .sheet(R.menu.user_name_bottom_sheet)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.view_profile:
                                    presenter.onViewProfileClick(userSummary.getId());
                                    break;
                                case R.id.start_a_chat:
                                    presenter.onStartChatClicked(userSummary);
                                    break;
                            }
                            dialog.dismiss();
                        }
                    }).build();

            // The chat entry is removed when the sender is the signed-in user, leaving only view
            // profile.
            if (UserUtils.getUserId() == userSummary.getId()) {
                bottomSheet.getMenu().removeItem(R.id.start_a_chat);
            }

            bottomSheet.show();

        }
    }

    @Override
    public void onItemSelected(Object selectedObject, int targetRequestCode) {
        switch (targetRequestCode) {
            case LONG_PRESS_OPTIONS_PICK:
            	// The event is sent for any pick under this code, before the label check. Only the
            	// copy label triggers a copy, and the cast to StringItem holds because
            	// onMessageLongClick builds every item as one.
            	RemindEventHelper.sendTapEvent(this, "copy_message");
                final SingleSelectionItem marker = (SingleSelectionItem) selectedObject;
                if (ResUtil.getString(R.string.copy_message).equals(marker.getLabel())) {
                    final StringItem selectedMessage = (StringItem) selectedObject;
                    SystemUtils.copyToClipboard(selectedMessage.getData());
                }
                break;
        }
    }

    @Override
    public void onApprove(int requestId, Bundle requestArguments) {
        switch (requestId) {
            case DELETE_MESSAGE_CONFIRMATION:
                RemindEventHelper.sendTapEvent(this, "delete", "bottom_sheet");
                // The progress indicator is turned on here and turned off in the success listener
                // once the delete call returns.
                setProgressIndicator(true);
                API.v2().messages().deleteMessage(requestArguments.getLong(MESSAGE_ID), new RemindRequest.OnResponseSuccessListener<Announcement>() {
                    @Override
                    public void onResponseSuccess(int statusCode, Announcement response, Bundle requestArguments) {
                        setProgressIndicator(false);
                    }
                }, this);
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle requestArguments) {
        // Do nothing
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 104 comes from goToAnnouncementComposer. The "recipients" extra is read as
        // a group id and "recipient_count" as the count, both defaulting to 0 when missing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 104:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        long groupId = data.getLongExtra("recipients", 0);
                        int announcementSentCount = data.getIntExtra("recipient_count", 0);
                        presenter.onMessageSentToGroup(groupId, announcementSentCount);
                    }
                }
                break;
        }
    }

    @Override
    public void setScheduledTitle() {
        setTitle(ResUtil.getString(R.string.scheduled_announcements_title));
        setSubtitle(null);
    }

    @Override
    public void showGhostCells() {
        emptyOrListView.setDisplayedChild(INITIAL_LOAD);
    }

    @Override
    public void showList() {
        emptyOrListView.setDisplayedChild(ANNOUNCEMENTS_LIST);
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
    public void navigateAwayFromEmptyScheduledList() {
        if (isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void showEmptyAnnouncementsState(@Nullable Group group) {
        // The subtext is made visible first because the null-group branch hides it, and a later
        // call must show it again.
        emptyOrListView.setDisplayedChild(FAB_EMPTY_STATE);
        fabEmptyStateSubtext.setVisibility(View.VISIBLE);

        if (group != null) {
            // Three cases: owners or posters get the welcome prompt; members whose owner can chat
            // get the conversation prompt, unless they are a child account or the group is a team;
            // everyone else gets the plain no-announcements text.
            if (group.isOwned() || group.canPost()) {
                fabEmptyStateTitle.setText(ResUtil.getString(R.string.send_a_welcome_message_bang));
                fabEmptyStateSubtext.setText(ResUtil.getString(R.string.let_your_class_know_how_youll_be_using_remind));

            } else if (group.hasChattableOwner() && !UserUtils.isUserChild() && !group.isTeamRemind()) {
                fabEmptyStateTitle.setText(ResUtil.getString(R.string.start_the_conversation));
                fabEmptyStateSubtext.setText(ResUtil.getString(R.string.class_announcements_will_appear_here));

            } else {
                fabEmptyStateTitle.setText(ResUtil.getString(R.string.no_announcements_yet));
                fabEmptyStateSubtext.setText(ResUtil.getString(R.string.well_let_you_know_as_soon_as_teacher_sends_an_announcement));
            }

        } else {
            fabEmptyStateTitle.setText(ResUtil.getString(R.string.no_announcements_yet));
            // INVISIBLE rather than GONE keeps the subtext's space, so the title stays where it
            // sits in the other cases.
            fabEmptyStateSubtext.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showInitialLoadBanner() {
        topBanner.showLoader();
    }

    @Override
    public void hideInitialLoadBanner() {
        topBanner.hideLoader();
    }

    @Override
    public void updateAnnouncements(List<ClassFeedAdapter.DataWrapper> list) {
        // The whole adapter list is replaced, and then the feed scrolls to its last index; with 5
        // items it scrolls to position 4.
        adapter.clearAndAddList(list);
        final int numAnnouncements = list.size();
        // Posting with no delay runs the scroll on a later pass of the main thread, after the
        // adapter change has been queued.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(numAnnouncements - 1);
            }
        }, 0);
    }

    @Override
    public void navigateToScheduledAnnouncements(long groupId) {
        if (isTransactionSafe()) {
            startActivity(ScheduledAnnouncementsActivity.makeIntent(groupId, threadUuid));
        }
    }

    @Override
    public void showRelationshipsInfo(Long userId) {
        if (isTransactionSafe()) {
            RelationshipDetailActivity.startActivity(getActivity(), userId);
        }
    }

    //region viewer
    @Override
    public void showFab() {
        // Resets the composer to its starting state and allows tooltips before the menu button is
        // shown without animation.
        universalComposerFab.ensureStartingState();
        universalComposerFab.setCurrentDisplayCanTooltip(true);
        universalComposerFab.getFloatingActionMenu().showMenuButton(false);
    }

    @Override
    public void hideFab() {
        universalComposerFab.getFloatingActionMenu().hideMenu(false);
    }

    @Override
    public void goToAnnouncementDetail(Announcement announcement) {
        if (isTransactionSafe()) {
            startActivity(AnnouncementDetailsActivity.getIntent(announcement.getId()));
        }
    }

    @Override
    public void openChat(Intent intent) {
        if (isTransactionSafe()) {
            startActivity(intent);
        }
    }

    @Override
    public void showFabTooltip(boolean enabled) {
        universalComposerFab.showTooltip(enabled);
    }

    @Override
    public void goToAnnouncementComposer(long groupId) {
        if (isTransactionSafe()) {
            // Request code 104 is the one onSafeActivityResult matches to report the sent
            // announcement to the presenter.
            startActivityForResult(AnnouncementComposerActivity.getNewIntent(groupId),
                    104);
        }
    }

    @Override
    public void goToGroupChatCompose() {
        if (isTransactionSafe()) {
            startActivity(ChatComposeActivity.newIntent(groupId));
        }
    }

    @Override
    public void goToIndividualChatCompose() {
        if (isTransactionSafe()) {
            startActivity(IndividualComposeActivity.newIntent(groupId));
        }
    }

    @Override
    public void goToAnotherClassFeed(Group newGroup, int numAnnouncementsSent) {
        if (isTransactionSafe()) {
            // NO_ANIMATION together with finishing this activity makes the switch to the other
            // feed look like an in-place swap.
            final Intent intent = ClassFeedActivity.makeIntent(newGroup, null, numAnnouncementsSent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            getActivity().finish();
            startActivity(intent);
        }
    }

    @Override
    public void goToRmdActivityCreation(long groupId) {
        if (isTransactionSafe()) {
            final Intent intent = RmdActivityCreationActivity.newIntent(groupId);
            startActivity(intent);
        }
    }

    @Override
    public void exit() {
        if (isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void showScheduledBanner(boolean shouldShowButton, int numScheduledAnnouncements) {
        scheduledButton.setVisibility(shouldShowButton ? View.VISIBLE : View.GONE);
        // The count both selects the plural form and fills it in, so 1 gives the singular text.
        // The text is set even when the button is hidden.
        scheduledCountText.setText(ResUtil.getResources().getQuantityString(R.plurals.count_scheduled_announcements, numScheduledAnnouncements, numScheduledAnnouncements));
    }

    @Override
    public void showAnnouncementsSentSnack(String message) {
        generalAlert(message);
    }
    //endregion
}
