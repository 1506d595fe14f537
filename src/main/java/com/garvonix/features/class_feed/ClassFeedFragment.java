/*
 * Shows one group's announcement feed in a RecyclerView and serves as the view half of
 * ClassFeedPresenter. Taps on the compose FAB, the scheduled button, cards and bottom-sheet items
 * are passed to the presenter, which calls back through the ClassFeedViewer methods to swap
 * between ghost cells, list and empty state, refill the adapter, set titles and banners, and open
 * other screens. onCreate copies the launch arguments from newInstance into fields before calling
 * super.onCreate, and createPresenter builds the presenter from those fields. Deleting a scheduled
 * message goes through a ConfirmationDialogFragment whose approval comes back to onApprove with
 * the message id in its bundle.
 */
package com.garvonix.features.class_feed;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.Spanned;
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
import com.garvonix.features.reactions.ViewReactionSummaryFragment;
import com.garvonix.model.Announcement;
import com.garvonix.model.Group;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.models.ReactionSummary;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.activities.DeliverySummaryActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.RmdActivityCreationActivity;
import com.garvonix.ui.activities.ScheduledAnnouncementsActivity;
import com.garvonix.ui.activities.ZoomImageActivity;
import com.garvonix.ui.activities.announcement.AnnouncementComposerActivity;
import com.garvonix.ui.activities.chat.GroupChatComposerActivity;
import com.garvonix.ui.activities.chat.IndividualChatComposeActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.listeners.AnnouncementCardClickListener;
import com.garvonix.ui.recyclerviews.RecycledViewPoolFactory;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.ui.views.MessageActionsDialog;
import com.garvonix.ui.views.UniversalComposerFab;
import com.garvonix.utils.Crash;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ClassFeedFragment extends BaseMvpFragment<ClassFeedPresenter> implements
        ClassFeedViewer, ConfirmationDialogFragment.UserSelectionListener,
        AnnouncementCardClickListener {

    public static final String TAG = ClassFeedFragment.class.getName();
    /**
     * Argument key for the group id; newInstance writes it and onCreate reads it back into
     * groupId.
     */
    public static final String GROUP_ID = "group_id";

    /**
     * Key for the scheduled message's id inside the confirmation dialog's arguments, so onApprove
     * can find out which message to delete.
     */
    private static final String MESSAGE_ID = "message_id";
    private static final int LONG_PRESS_OPTIONS_PICK = 45058;
    private static final String IS_SCHEDULED_ONLY = "is_scheduled_only";
    private static final String IS_GROUP_OWNED = "is_group_owned";
    private static final String THREAD_UUID = "thread_uuid";
    private static final String ANNOUNCEMENT_SENT_COUNT = "announcement_sent_count";

    /**
     * Used both as the dialog builder's request id and as the target-fragment request code, and
     * onApprove switches on it.
     */
    private static final int DELETE_MESSAGE_CONFIRMATION = 5;

    /**
     * Child positions inside emptyOrListView used with setDisplayedChild: ghost cells at 0, the
     * announcement list at 1, the FAB empty state at 2.
     */
    protected static final int INITIAL_LOAD = 0;
    protected static final int ANNOUNCEMENTS_LIST = 1;
    protected static final int FAB_EMPTY_STATE = 2;

    /**
     * Filled from the fragment arguments in onCreate and then read by createPresenter and the
     * navigation methods.
     */
    private boolean isScheduledMessages;
    private long groupId;
    private boolean isGroupOwned;
    private String threadUuid;

    private ClassFeedAdapter adapter;

    private ViewAnimator emptyOrListView;
    private RecyclerView recyclerView;
    private GenericTopBanner topBanner;
    private EnhancedTextView fabEmptyStateTitle, fabEmptyStateSubtext;

    private View scheduledButton;
    private EnhancedTextView scheduledCountText;

    private UniversalComposerFab universalComposerFab;

    @Override
    public String getScreenName(Map<String, Object> screenArgs) {
        // Returns "group_feed" when the group is owned and "subscription_feed" otherwise; onCreate
        // calls it with null to label the adapter, since the map is never read here.
        return isGroupOwned ? "group_feed" : "subscription_feed";
    }

    public static ClassFeedFragment newInstance(
            Long groupId,
            boolean isGroupOwned,
            String threadUuid,
            boolean isScheduledOnly,
            int announcementSentCount) {
        Bundle args = new Bundle();
        // groupId is a boxed Long, so putLong unboxes it and a null id throws NullPointerException
        // here.
        args.putLong(GROUP_ID, groupId);
        args.putBoolean(IS_GROUP_OWNED, isGroupOwned);
        args.putString(THREAD_UUID, threadUuid);
        args.putBoolean(IS_SCHEDULED_ONLY, isScheduledOnly);
        args.putInt(ANNOUNCEMENT_SENT_COUNT, announcementSentCount);

        ClassFeedFragment fragment = new ClassFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ClassFeedPresenter createPresenter() {
        // The sent count is read straight from the arguments, defaulting to 0 when absent, because
        // unlike the other values it is never kept in a field.
        int announcementSentCount = getArguments().getInt(ANNOUNCEMENT_SENT_COUNT, 0);
        return new ClassFeedPresenter(groupId, isGroupOwned, threadUuid, isScheduledMessages, announcementSentCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate is called, so they already hold the
        // argument values by the time createPresenter reads them.
        groupId = getArguments().getLong(GROUP_ID);
        isScheduledMessages = getArguments().getBoolean(IS_SCHEDULED_ONLY);
        threadUuid = getArguments().getString(THREAD_UUID);
        Crash.assertNotNull(threadUuid, "");
        isGroupOwned = getArguments().getBoolean(IS_GROUP_OWNED);
        // The adapter is created once per fragment instance, and onCreateView attaches this same
        // instance to each new RecyclerView.
        adapter = new ClassFeedAdapter(this, getScreenName(null));
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_feed, container, false);
        emptyOrListView = ViewFinder.byId(view, R.id.list_or_empty);

        recyclerView = ViewFinder.byId(view, R.id.announcements_list_recycler_view);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps a short list pinned to the bottom of the screen, so the
        // newest, last item sits just above the composer.
        manager.setStackFromEnd(true);

        recyclerView.setLayoutManager(manager);
        // Uses the pool from RecycledViewPoolFactory rather than the view's own default pool.
        recyclerView.setRecycledViewPool(RecycledViewPoolFactory.getViewPoolForClassFeedList());

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // With change animations off, items re-bound after clearAndAddList update in place instead
        // of cross-fading between old and new holders.
        if(animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        }

        if (Experiment.CHAT_MESSAGES_BUBBLES.isActive(Experiment.ChatMessagesBubbles.NEW_CHAT_UI)) {
            recyclerView.setBackgroundColor(ResUtil.getColor(android.R.color.white));
        }

        topBanner = ViewFinder.byId(view, R.id.loading_mode_banner);

        fabEmptyStateTitle = ViewFinder.byId(view, R.id.fab_empty_state_title);
        fabEmptyStateSubtext = ViewFinder.byId(view, R.id.fab_empty_state_subtext);

        scheduledButton = ViewFinder.byId(view, R.id.scheduled_button);
        scheduledCountText = ViewFinder.byId(view, R.id.scheduled_count_text);

        // The presenter decides what to do and answers through navigateToScheduledAnnouncements.
        scheduledButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onScheduledButtonClick();
            }
        });

        universalComposerFab = ViewFinder.byId(view, R.id.universal_composer_fab);
        // Each of the four compose options only notifies the presenter, which replies by calling
        // one of the goTo... methods below.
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

        return view;
    }

    @Override
    protected GenericTopBanner getTopBanner() {
        return topBanner;
    }

    @Override
    public void showNewAnnouncementBanner(List<RecipientEntry> recipients, String senderFullName) {
        // Compares every recipient id with this feed's groupId; the base class shows the banner
        // only when none match, including when the list is empty.
        for (RecipientEntry recipientEntry : recipients) {
            if (recipientEntry.getId() == groupId) {
                // we have this message available, ignore banner
                return;
            }
        }
        super.showNewAnnouncementBanner(recipients, senderFullName);
    }

    @Override
    public void gapAnnouncementReached(Announcement announcement) {
        // Passes the announcement at the gap to the presenter's onScrolledToGap.
        presenter.onScrolledToGap(announcement);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onAnnouncementImageClicked(String remoteLargeImageUrl, String imageName, Date imageDate, Pair<View, String>... sharedElements) {
        // The shared-element pairs go into makeSceneTransitionAnimation, so the matching views
        // animate into ZoomImageActivity instead of a plain screen switch.
        if (isTransactionSafe()) {
            Intent intent = ZoomImageActivity.createIntent(remoteLargeImageUrl, imageName, imageDate);

            Bundle transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    getActivity(), sharedElements).toBundle();

            ActivityCompat.startActivity(getActivity(), intent, transitionOptions);
        }
    }

    public void onMessageLongClick(String userFullName, String time, String messageBody) {
        if (isTransactionSafe()) {
            // A new MessageActionsDialog is built on each long press, filled with the sender, time
            // and body that were passed in.
            MessageActionsDialog dialog = new MessageActionsDialog(getContext());
            dialog.setSenderName(userFullName);
            dialog.setTimestamp(time);
            dialog.setMessageText(messageBody);
            dialog.show();
        }
    }

    @Override
    public void onSentAnnouncementClick(Announcement announcement) {
        presenter.onSentAnnouncementClick(announcement);
        // The tap event is sent after the presenter has been told about the click.
        RemindEventHelper.sendTapEvent(this, "message_detail", "feed_cell");
    }

    @Override
    public void onScheduledAnnouncementClick(final Announcement announcement) {
        // Opens a bottom sheet offering edit and delete for a scheduled announcement; delete asks
        // for confirmation before anything is sent.
        if (isTransactionSafe()) {
            BottomSheet dialog = new BottomSheet.Builder(getActivity(), R.style.RemindBottomSheet)
                    .sheet(R.menu.scheduled_announcement_bottom_sheet)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The check is repeated inside the listener because the sheet can be
                            // tapped long after it opened, when the fragment may no longer accept
                            // transactions.
                            if(isTransactionSafe()) {
                                switch (which) {
                                    case R.id.edit_announcement:
                                        RemindEventHelper.sendTapEvent(ClassFeedFragment.this, "edit_message", "bottom_sheet");
                                        startActivityForResult(AnnouncementComposerActivity.getScheduledIntent(announcement.getId()), 102);
                                        break;
                                    case R.id.delete_announcement:
                                        Bundle deleteBundle = new Bundle();
                                        // The message id travels in the dialog's arguments and
                                        // comes back as the args of onApprove.
                                        deleteBundle.putLong(MESSAGE_ID, announcement.getId());

                                        ConfirmationDialogFragment deleteConfirmation = new ConfirmationDialogFragment.Builder(null)
                                                .setTitle(ResUtil.getText(R.string.delete_scheduled_message_confirmation))
                                                .setNegativeButtonText(ResUtil.getText(R.string.cancel))
                                                .setPositiveButtonText(ResUtil.getText(R.string.delete))
                                                .setRequestId(DELETE_MESSAGE_CONFIRMATION)
                                                .appendArguments(deleteBundle)
                                                .build();
                                        // The target fragment lets the dialog report back to this
                                        // fragment as its UserSelectionListener, with the same
                                        // request code.
                                        deleteConfirmation.setTargetFragment(ClassFeedFragment.this, DELETE_MESSAGE_CONFIRMATION);
                                        deleteConfirmation.show(getFragmentManager(), null);
                                        break;
                                }
                                // The sheet is dismissed after either choice, and also when the id
                                // matches neither case.
                                dialog.dismiss();
                            }

                        }
                    })
                    .build();

            //Paint delete red.
            Menu menu = dialog.getMenu();
            if (menu != null) {
                if (menu.findItem(R.id.delete_announcement) != null) {
                    // Both null checks guard against a missing menu or a menu without the delete
                    // item before recoloring.
                    makeLava(menu.findItem(R.id.delete_announcement));
                }
            }
            dialog.show();
        }
    }

    @Override
    public void closeAndShow(@NonNull Intent intentToStart) {
        if (isTransactionSafe()) {
            FragmentActivity fa = getActivity();
            // The new screen is started before the host activity finishes, so the finished screen
            // is not left on the back stack.
            fa.startActivity(intentToStart);
            fa.finish();
        }
    }

    @Override
    public void showReactionSummary(ReactionSummary reactionSummary) {
        Intent showReactionSummaryIntent = ViewReactionSummaryFragment.getIntent(reactionSummary);
        startActivity(showReactionSummaryIntent);
    }

    private void makeLava(MenuItem item) {
        // Wraps the existing title in a Spannable and colors its whole length; for a title
        // "Delete" the span covers 0 to 6, exclusive at both ends.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(item.getTitle());
        spannable.setSpan(
                new ForegroundColorSpan(ResUtil.getColor(R.color.lava)), 0, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(spannable);
    }

    @Override
    public void onAnnouncementSenderNameClick(final RelatedUserSummary userSummary) {
        if (isTransactionSafe()) {
            BottomSheet dialog = new BottomSheet.Builder(getActivity(), R.style.RemindBottomSheet)
                    .sheet(R.menu.user_name_bottom_sheet)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the id of the menu item that was tapped.
                            switch (which) {
                                case R.id.start_a_chat:
                                    presenter.onStartChatClicked(userSummary);
                                    break;
                                case R.id.view_profile:
                                    presenter.onViewProfileClick(userSummary.getId());
                                    break;
                            }
                            dialog.dismiss();
                        }
                    })
                    .build();
            // When the tapped sender's id is the current user's id, the start-a-chat item is
            // removed before the sheet is shown, leaving the other items.
            if (UserUtils.getUserId() == userSummary.getId()) {
                dialog.getMenu().removeItem(R.id.start_a_chat);
            }
            dialog.show();
        }
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        // Only the delete confirmation is handled; other request ids fall through and do nothing.
        switch (requestId) {
            case DELETE_MESSAGE_CONFIRMATION:
                RemindEventHelper.sendTapEvent(this, "delete", "bottom_sheet");
                // The progress indicator is switched off in the success callback; the fragment
                // itself is passed as the request's other listener.
                setProgressIndicator(true);
                // getLong returns 0 if the bundle has no message id.
                API.v2().messages().deleteMessage(args.getLong(MESSAGE_ID),
                        new RemindRequest.OnResponseSuccessListener<Announcement>() {
                            @Override
                            public void onResponseSuccess(int statusCode, Announcement response, Bundle additionalData) {
                                ClassFeedFragment.this.setProgressIndicator(false);
                            }
                        }, this);
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {

    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 104, the one goToAnnouncementComposer uses, is acted on; a result is
        // used only when it is RESULT_OK and carries data.
        switch (requestCode) {
            case 104:
                // Missing extras default to 0. This local groupId shadows the field and holds the
                // id returned by the composer.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    long groupId = data.getLongExtra("recipients", 0);
                    int recipientCount = data.getIntExtra("recipient_count", 0);
                    presenter.onMessageSentToGroup(groupId, recipientCount);
                }
                break;
        }
    }

    @Override
    public void setScheduledTitle() {
        // The subtitle is cleared so that no subtitle from the normal feed stays under the
        // scheduled title.
        setTitle(ResUtil.getString(R.string.scheduled_announcements_title));
        setSubtitle(null);
    }

    @Override
    public void showGhostCells() {
        // Index 0 of the animator, the ghost-cell placeholder shown while the first load runs.
        emptyOrListView.setDisplayedChild(INITIAL_LOAD);
    }

    @Override
    public void showList() {
        emptyOrListView.setDisplayedChild(ANNOUNCEMENTS_LIST);
    }

    @Override
    public void setScreenTitle(String screenTitle) {
        setTitle(screenTitle);
    }

    @Override
    public void setScreenSubtitle(String screenSubtitle) {
        setSubtitle(screenSubtitle);
    }

    @Override
    public void navigateAwayFromEmptyScheduledList() {
        if (isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void showEmptyAnnouncementsState(@Nullable Group group) {
        // Three variants: an owner or poster gets the welcome prompt, other members get the
        // no-announcements text with a wait message, and a null group gets only the title.
        emptyOrListView.setDisplayedChild(FAB_EMPTY_STATE);
        // Visibility is reset first because an earlier call with a null group may have made the
        // subtext invisible.
        fabEmptyStateSubtext.setVisibility(View.VISIBLE);

        if (group != null) {
            if (group.isOwned() || group.canPost()) {
                fabEmptyStateTitle.setText(ResUtil.getString(R.string.send_a_welcome_message_bang));
                fabEmptyStateSubtext.setText(ResUtil.getString(R.string.let_your_class_know_how_youll_be_using_remind));

            } else {
                fabEmptyStateTitle.setText(ResUtil.getString(R.string.no_announcements_yet));
                fabEmptyStateSubtext.setText(ResUtil.getString(R.string.well_let_you_know_as_soon_as_teacher_sends_an_announcement));
            }
        } else {
            fabEmptyStateTitle.setText(ResUtil.getString(R.string.no_announcements_yet));
            // INVISIBLE rather than GONE keeps the subtext's space, so the title does not move.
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
    public void updateAnnouncements(List<ClassFeedAdapter.DataWrapper> announcements, boolean scrollToGap) {
        // The adapter's whole content is replaced by the new list each time.
        adapter.clearAndAddList(announcements);

        final int numAnnouncements = announcements.size();
        // Scrolls to the last index only when asked and the list is non-empty; with 20 items the
        // target is position 19, which stackFromEnd places at the bottom.
        if(scrollToGap && announcements.size() > 0){

            // delay scroll to position with runnable so the view is available
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(numAnnouncements-1);
                }
            }, 0);
        }
    }

    @Override
    public void navigateToScheduledAnnouncements(long groupId) {
        if (isTransactionSafe()) {
            // The group id comes from the parameter while threadUuid comes from this fragment's
            // arguments.
            startActivity(ScheduledAnnouncementsActivity.makeIntent(groupId, threadUuid));
        }
    }

    @Override
    public void showRelationshipsInfo(Long userId) {
        if (isTransactionSafe()) {
            RelationshipDetailActivity.startActivity(getActivity(), userId);
        }
    }

    @Override
    public void showFab() {
        // The FAB is reset and allowed to show its tooltip, then its menu button is shown without
        // animation.
        universalComposerFab.ensureStartingState();
        universalComposerFab.setCurrentDisplayCanTooltip(true);

        universalComposerFab.getFloatingActionMenu().showMenuButton(false);
    }

    @Override
    public void hideFab() {
        // Hides the floating action menu without animation, matching showFab.
        universalComposerFab.getFloatingActionMenu().hideMenu(false);
    }

    @Override
    public void goToAnnouncementDetail(Announcement announcement) {
        if (isTransactionSafe()) {
            startActivity(DeliverySummaryActivity.newIntent(announcement.getId()));
        }
    }

    @Override
    public void openChat(Intent chatIntent) {
        if (isTransactionSafe()) {
            startActivity(chatIntent);
        }
    }

    @Override
    public void showFabTooltip(boolean show) {
        universalComposerFab.showTooltip(show);
    }

    @Override
    public void goToAnnouncementComposer(long groupId) {
        if (isTransactionSafe()) {
            startActivityForResult(AnnouncementComposerActivity.getNewIntent(groupId), 104);
        }
    }

    @Override
    public void goToGroupChatCompose() {
        if (isTransactionSafe()) {
            // Both chat composers are opened for this feed's groupId field.
            startActivity(GroupChatComposerActivity.newIntent(groupId));
        }
    }

    @Override
    public void goToIndividualChatCompose() {
        if (isTransactionSafe()) {
            startActivity(IndividualChatComposeActivity.newIntent(groupId));
        }
    }

    @Override
    public void goToAnotherClassFeed(Group group, int announcementsSentCount) {
        if (isTransactionSafe()) {
            // Finishes this activity before starting the new feed, and the no-animation flag makes
            // the switch to the other group's feed happen without a transition.
            Intent intent = ClassFeedActivity.makeIntent(group, null, announcementsSentCount);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            getActivity().finish();
            startActivity(intent);
        }
    }

    @Override
    public void goToRmdActivityCreation(long recipientGroupId) {
        if (isTransactionSafe()) {
            startActivity(RmdActivityCreationActivity.newIntent(recipientGroupId));
        }
    }

    @Override
    public void exit() {
        if (isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void showScheduledBanner(boolean isShown, int count) {
        scheduledButton.setVisibility(isShown ? View.VISIBLE : View.GONE);
        // The plural form is picked by count and count is also formatted into it, so one item uses
        // the singular text; the text is set even when the button is hidden.
        scheduledCountText.setText(ResUtil.getResources().getQuantityString(R.plurals.count_scheduled_announcements, count, count));
    }

    @Override
    public void showAnnouncementsSentSnack(String messageSentText) {
        // The sent-message text is shown with the base fragment's generalAlert.
        generalAlert(messageSentText);
    }
}
