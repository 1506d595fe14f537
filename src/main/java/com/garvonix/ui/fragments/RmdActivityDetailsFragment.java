/*
 * Shows the details of one activity, identified by a UUID passed in the fragment arguments, as the
 * passive view of an RmdActivityDetailsPresenter. Taps on attendance tiles, the RSVP bar, menu
 * items and confirmation dialogs are forwarded to the presenter. The presenter calls back into the
 * update, show and launch methods to fill views, switch between the owned and received layouts,
 * start other activities and open dialogs. Menu permissions are kept in fields by setActionBarMenu
 * and read each time the menu is prepared. Request codes 115 and 117 link started activities to
 * onSafeActivityResult, and 118 to 120 link confirmation dialogs to onApprove.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garvonix.R;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityTransaction;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.activities.ChatAddParticipantsActivity;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.ui.activities.NeedEmailActivity;
import com.garvonix.ui.activities.RmdActivityRsvpActivity;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.presenters.RmdActivityDetailsPresenter;
import com.garvonix.ui.viewers.RmdActivityDetailsViewer;
import com.garvonix.ui.views.RsvpBarView;
import com.garvonix.utils.MoneyUtils;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Also implements ConfirmationDialogFragment.UserSelectionListener, so dialogs that target this
 * fragment report the user's choice through onApprove and onCancel, keyed by the request id given
 * when the dialog was built.
 */
public class RmdActivityDetailsFragment extends BaseMvpFragment<RmdActivityDetailsPresenter> implements ConfirmationDialogFragment.UserSelectionListener, RmdActivityDetailsViewer {

    /**
     * Argument key under which getInstance stores the activity UUID and from which createPresenter
     * reads it back.
     */
    private static final String RMD_ACTIVITY_UUID = "rmd_activity_uuid";
    /**
     * Child indices passed to ownedOrReceived.setDisplayedChild in showBasicDetails, so they must
     * match the order of the children inside the owned_or_received animator.
     */
    public static final int BASIC_DETAILS_RECEIVED = 0;
    public static final int BASIC_DETAILS_OWNED = 1;

    /**
     * Holds both layouts and shows one at a time: the received layout at index 0 and the owned
     * layout at index 1.
     */
    private ViewAnimator ownedOrReceived;

    private ImageView rmdActivityHeroImage;
    private TextView rmdActivityTitleOwnedView;
    private TextView rmdActivityDateOwnedView;
    private TextView rmdActivityLocationOwnedView;
    private View rmdActivityLocationViewOwnedParent;
    private TextView rmdActivityFeeOwnedView;
    private TextView rmdActivityTitleReceivedView;
    private TextView rmdActivityDateReceivedView;
    private TextView rmdActivityLocationReceivedView;
    private View rmdActivityLocationViewReceivedParent;
    private TextView rmdActivityFeeReceivedView;
    private TextView rmdActivityDescriptionView;
    private View rmdActivityDescriptionViewParent;
    private TextView rmdActivityGoingView;
    private TextView rmdActivityMaybeView;
    private TextView rmdActivityNotGoingView;
    private TextView rmdActivityPendingView;
    private LinearLayout transactionsParentView;
    private View transactionsHeaderView;
    private TextView rmdActivityMonthReceived;
    private TextView rmdActivityDayReceived;
    private TextView rmdActivityOrganizerView;
    private View rmdActivityClosedBarView;
    private RsvpBarView rsvpButtonBar;

    /**
     * Menu state written by setActionBarMenu and read in onPrepareOptionsMenu. All five start
     * false, so until the presenter calls setActionBarMenu the close, add people, leave and manage
     * replies items stay hidden.
     */
    private boolean isOwned;
    private boolean canManageReplies;
    private boolean areRepliesDisabled;
    private boolean canLeave;
    private boolean canAddMembers;

    /**
     * The host activity cast in onAttach and cleared in onDetach. Navigation methods check it for
     * null, so calls that arrive after detach are dropped.
     */
    @Nullable
    private RmdActivityListFragment.FragmentCoordinator fragmentCoordinator;

    /**
     * Factory that puts the id into the arguments bundle rather than a field, because the
     * framework keeps arguments when it recreates the fragment. A fragment built without this
     * factory has no arguments, and createPresenter would then fail.
     */
    public static RmdActivityDetailsFragment getInstance(String rmdActivityId) {
        RmdActivityDetailsFragment fragment = new RmdActivityDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RMD_ACTIVITY_UUID, rmdActivityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentCoordinator, otherwise this cast throws
        // ClassCastException when the fragment is attached.
        fragmentCoordinator = (RmdActivityListFragment.FragmentCoordinator) context;
    }

    @Override
    public void onDetach() {
        // Cleared before the superclass detaches, so showAllTransactions and showResponsesDetails
        // see null and do nothing from now on.
        fragmentCoordinator = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_rmd_activity_details, container, false);

        rmdActivityHeroImage = (ImageView) ViewFinder.byId(view, R.id.rmd_activity_details_hero_image);
        rmdActivityTitleOwnedView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_title_owned);
        rmdActivityDateOwnedView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_date_owned);
        rmdActivityLocationViewOwnedParent = ViewFinder.byId(view, R.id.rmd_activity_details_location_parent_owned);
        rmdActivityLocationOwnedView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_location_owned);
        rmdActivityFeeOwnedView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_amount_per_person);

        rmdActivityTitleReceivedView = (TextView) ViewFinder.byId(view, R.id.rmdActivityTitleReceivedView);
        rmdActivityDateReceivedView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_date_received);
        rmdActivityLocationViewReceivedParent = ViewFinder.byId(view, R.id.rmd_activity_details_location_parent_received);
        rmdActivityLocationReceivedView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_location_received);
        rmdActivityFeeReceivedView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_fee_received);
        rmdActivityMonthReceived = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_month);
        rmdActivityDayReceived = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_day);

        rmdActivityOrganizerView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_subtitle);
        rmdActivityDescriptionViewParent = ViewFinder.byId(view, R.id.rmd_activity_details_description_parent);
        rmdActivityDescriptionView = (TextView) ViewFinder.byId(view,R.id.rmd_activity_details_description);
        rmdActivityGoingView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_going_count);
        rmdActivityMaybeView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_maybe_count);
        rmdActivityNotGoingView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_not_going_count);
        rmdActivityPendingView = (TextView) ViewFinder.byId(view, R.id.rmd_activity_details_pending_count);
        transactionsHeaderView = ViewFinder.byId(view, R.id.rmd_activity_details_transactions_header);
        transactionsParentView = (LinearLayout) ViewFinder.byId(view, R.id.rmd_activity_details_transactions);
        rmdActivityClosedBarView = ViewFinder.byId(view, R.id.rmd_activuty_closed_bar);

        // Each of the four summary tiles sends its attendance key to the presenter: "yes",
        // "maybe", "no" or "pending". These are the same keys the RSVP bar uses, with "pending"
        // added for people who have not answered.
        ViewFinder.byId(view, R.id.rmd_activity_details_going).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRecipientTypeClick("yes");
            }
        });
        ViewFinder.byId(view, R.id.rmd_activity_details_maybe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRecipientTypeClick("maybe");
            }
        });
        ViewFinder.byId(view, R.id.rmd_activity_details_not_going).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRecipientTypeClick("no");
            }
        });
        ViewFinder.byId(view, R.id.rmd_activity_details_pending).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRecipientTypeClick("pending");
            }
        });

        rsvpButtonBar = (RsvpBarView) ViewFinder.byId(view, R.id.rsvp_button_bar);
        ownedOrReceived = (ViewAnimator) ViewFinder.byId(view, R.id.owned_or_received);

        // The three answer buttons send fixed keys. The change-response button instead passes
        // along the attendance the bar reports as current, so the presenter gets the existing
        // answer rather than a new one.
        rsvpButtonBar.setRsvpListener(new RsvpBarView.RsvpListener() {
            @Override
            public void onGoingClicked() {
                presenter.onRsvpClick("yes");
            }

            @Override
            public void onMaybeClicked() {
                presenter.onRsvpClick("maybe");
            }

            @Override
            public void onNotGoingClicked() {
                presenter.onRsvpClick("no");
            }

            @Override
            public void onResponseChangeClicked(@NonNull String currentAttendance) {
                presenter.onRsvpClick(currentAttendance);
            }
        });

        // Without this flag onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment, and the activity menu would not appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    protected RmdActivityDetailsPresenter createPresenter() {
        // Depends on getInstance having set the arguments. The presenter receives null if the key
        // is absent.
        final String rmdActivityUuid = getArguments().getString(RMD_ACTIVITY_UUID);
        return new RmdActivityDetailsPresenter(rmdActivityUuid);
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        // Constant name that ignores the metadata map. showEmailEntry relies on this when it calls
        // it with null.
        return "activity_details";
    }

    @Override
    public void setActionBarGlyph(int backArrow) {
        // getSupportActionBar returns null when the activity has no action bar, so the up
        // indicator is only changed when one exists.
        ActionBar actionBar = getActionBarActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(backArrow);
        }
    }

    @Override
    public void setActionBarTitle(String title) {
        setTitle(title);
    }

    /**
     * Stores the flags first and then invalidates the menu, so the next onPrepareOptionsMenu reads
     * the new values. When the fragment has no activity yet, the flags are still kept and take
     * effect the next time the menu is prepared.
     */
    @Override
    public void setActionBarMenu(boolean isOwned, boolean canManageReplies, boolean areRepliesDisabled, boolean canLeave, boolean canAddMembers) {
        this.isOwned = isOwned;
        this.canManageReplies = canManageReplies;
        this.areRepliesDisabled = areRepliesDisabled;
        this.canLeave = canLeave;
        this.canAddMembers = canAddMembers;

        Activity activity = getActivity();
        if (activity != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Every item is inflated here. Which ones are visible is decided later in
        // onPrepareOptionsMenu, from the stored flags.
        inflater.inflate(R.menu.fragment_activity_details_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Only four items are toggled here. Email history, share and view conversation keep the
        // visibility set in the menu resource.
        menu.findItem(R.id.rmd_activity_close).setVisible(isOwned);
        menu.findItem(R.id.rmd_activity_add_people).setVisible(canAddMembers);
        menu.findItem(R.id.rmd_activity_leave_conversation).setVisible(canLeave);
        // The title names the opposite of the current state. When areRepliesDisabled is true the
        // item reads "enable replies", and when it is false it reads "disable replies", and either
        // way the tap goes to onManageRepliesClicked.
        menu.findItem(R.id.rmd_activity_manage_replies).setVisible(canManageReplies)
                .setTitle(areRepliesDisabled ? ResUtil.getString(R.string.enable_replies) : ResUtil.getString(R.string.disable_replies));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item is passed to the presenter and reported as handled. Any other id, such
        // as the home button, goes to the superclass, whose return value is passed back.
        boolean handled;

        switch(item.getItemId()) {
            case R.id.rmd_activity_email_history:
                presenter.onEmailHistoryClicked();
                handled = true;
                break;
            case R.id.rmd_activity_close:
                presenter.onRmdActivityCloseClicked();
                handled = true;
                break;
            case R.id.rmd_activity_add_people:
                presenter.onAddPeopleClicked();
                handled = true;
                break;
            case R.id.rmd_activity_share:
                presenter.onShareClicked();
                handled = true;
                break;
            case R.id.rmd_activity_manage_replies:
                presenter.onManageRepliesClicked();
                handled = true;
                break;
            case R.id.rmd_activity_view_conversation:
                presenter.onViewConversationsClicked();
                handled = true;
                break;
            case R.id.rmd_activity_leave_conversation:
                presenter.onLeaveConversationClicked();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void updateHeroImage(int heroImage) {
        // heroImage is a drawable resource id, resolved through ResUtil before it is set.
        rmdActivityHeroImage.setImageDrawable(ResUtil.getDrawable(heroImage));
    }

    @Override
    public void updateTitleOwned(String title) {
        rmdActivityTitleOwnedView.setText(title);
    }

    @Override
    public void updateDescriptionOwned(String description, boolean visible) {
        rmdActivityDescriptionView.setText(description);
        // The text is set even when the section is hidden. Visibility is applied to the parent, so
        // the whole section, not only the text, collapses with GONE.
        rmdActivityDescriptionViewParent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateDateOwned(String date) {
        rmdActivityDateOwnedView.setText(date);
    }

    @Override
    public void updateLocationOwned(String location, boolean visible) {
        rmdActivityLocationOwnedView.setText(location);
        rmdActivityLocationViewOwnedParent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateFeeOwned(String fee) {
       rmdActivityFeeOwnedView.setText(fee);
    }

    /**
     * Counts arrive as already formatted strings. The four count setters write text only and do no
     * arithmetic.
     */
    @Override
    public void updateGoingCount(String attendingCount) {
        rmdActivityGoingView.setText(attendingCount);
    }

    @Override
    public void updateMaybeCount(String maybeCount) {
        rmdActivityMaybeView.setText(maybeCount);
    }

    @Override
    public void updateNotGoingCount(String notAttendingCount) {
        rmdActivityNotGoingView.setText(notAttendingCount);
    }

    @Override
    public void updatePendingCount(String notRespondedCount) {
        rmdActivityPendingView.setText(notRespondedCount);
    }

    @Override
    public void showTransactions(List<RmdActivityTransaction> rmdActivityTransactions, boolean shouldShowMoreButton) {
        // Does nothing unless isTransactionSafe() returns true, in which case the rows already
        // shown stay as they are. removeAllViews first makes repeated calls replace the list
        // instead of appending to it.
        if (isTransactionSafe()) {
            transactionsParentView.removeAllViews();
            for (RmdActivityTransaction rmdActivityTransaction : rmdActivityTransactions) {
                // Inflated against the parent with attachToRoot false so it gets the parent's
                // layout params, then added explicitly below. Example: three transactions give
                // three rows, or four children once the view-all row is appended.
                View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.rmd_activity_details_transaction_row, transactionsParentView, false);
                ImageView transactionAvatar = (ImageView) ViewFinder.byId(rowView, R.id.rmd_activity_details_transaction_avatar);
                TextView transactionName = (TextView) ViewFinder.byId(rowView, R.id.rmd_activity_details_transaction_name);
                TextView transactionFee = (TextView) ViewFinder.byId(rowView, R.id.rmd_activity_details_transaction_fee);

                RelatedUserSummary payer = rmdActivityTransaction.getPayer();
                // The avatar is drawn from the payer's initials and color. The fourth argument is
                // true when the payer's id equals the id returned by UserUtils.getUserId().
                ViewUtils.setUserPic(transactionAvatar, payer.getInitials(), payer.getColor(), payer.getId() == UserUtils.getUserId(), true, R.style.Avatar);
                transactionName.setText(payer.getName());
                // The raw amount is turned into display text with a currency sign by MoneyUtils.
                // The row itself does no formatting.
                transactionFee.setText(MoneyUtils.formatFeeWithCurrencySign(rmdActivityTransaction.getAmount()));
                transactionsParentView.addView(rowView);
            }

            // The view-all row is always added after the transaction rows. Its click asks the
            // presenter, which may in turn call showAllTransactions.
            if (shouldShowMoreButton) {
                View viewAllTransactions = LayoutInflater
                        .from(getActivity())
                        .inflate(R.layout.rmd_activity_details_show_all_transactions_row, transactionsParentView, false);

                viewAllTransactions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onViewAllTransactionsClick();
                    }
                });

                transactionsParentView.addView(viewAllTransactions);
            }

            // The header becomes visible only after the rows are built, and only on this guarded
            // path.
            transactionsHeaderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideTransactions() {
        // Only the header's visibility changes. transactionsParentView keeps whatever rows it
        // already has.
        transactionsHeaderView.setVisibility(View.GONE);
    }

    @Override
    public void showRsvpOptions(String myResponse) {
        // The current answer is selected before the bar is shown, so the bar appears with that
        // response highlighted.
        rsvpButtonBar.setResponseSelected(myResponse);
        rsvpButtonBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRsvpOptions() {
        rsvpButtonBar.setVisibility(View.GONE);
    }

    @Override
    public void launchWebRSVP(String payUrl, String webViewTitle) {
        if (isTransactionSafe()) {
            // Uses request code 115, the same code as the native flow, so onSafeActivityResult
            // handles both RSVP paths in the same way. The URL pattern is passed as its source
            // string through pattern().
            startActivityForResult(WebViewActivity.getIntent(payUrl, webViewTitle, "activity_rsvp", RemindPatterns.getRemindPayUrl().pattern()), 115);
        }
    }

    @Override
    public void launchNativeRsvp(RmdActivity rmdActivity, String attendance) {
        if (isTransactionSafe()) {
            // The native RSVP screen receives the whole activity and the chosen attendance, and
            // reports back under request code 115.
            startActivityForResult(RmdActivityRsvpActivity.newIntent(rmdActivity, attendance), 115);
        }
    }

    /**
     * Only RESULT_OK is acted on, so cancelled screens change nothing. Code 115 comes from either
     * RSVP launch and 117 from showEmailEntry. Unknown codes fall through the switch and are
     * ignored.
     */
    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 115:
                    presenter.onRsvpComplete();
                    break;
                case 117:
                    presenter.onEmailUpdated();
                    break;
            }
        }
    }


    @Override
    public void showAllTransactions(@NonNull String rmdActivityId) {
        // Navigation is delegated to the host through the coordinator. It is skipped when state
        // saving makes fragment transactions unsafe or when the fragment is detached.
        if (isTransactionSafe() && fragmentCoordinator != null) {
            fragmentCoordinator.showRmdActivityTransactions(rmdActivityId);
        }
    }

    @Override
    public void showResponsesDetails(String rmdActivityId, String attendance) {
        if (isTransactionSafe() && fragmentCoordinator != null) {
            fragmentCoordinator.showRmdActivityResponses(rmdActivityId, attendance);
        }
    }

    @Override
    public void showBasicDetails(boolean isReceived) {
        // Example: isReceived true selects child 0, the received layout, and false selects child
        // 1, the owned layout.
        ownedOrReceived.setDisplayedChild(isReceived ? BASIC_DETAILS_RECEIVED : BASIC_DETAILS_OWNED);
    }

    @Override
    public void updateTitleReceived(String title) {
        rmdActivityTitleReceivedView.setText(title);
    }

    /**
     * Month and day fill the calendar badge, and formattedDate fills the separate date line of the
     * received layout.
     */
    @Override
    public void updateDateReceived(String calendarMonth, String calendarDay, String formattedDate) {
        rmdActivityMonthReceived.setText(calendarMonth);
        rmdActivityDayReceived.setText(calendarDay);
        rmdActivityDateReceivedView.setText(formattedDate);
    }

    @Override
    public void updateOrganizer(String organized) {
        rmdActivityOrganizerView.setText(organized);
    }

    @Override
    public void updateLocationReceived(String location, boolean visible) {
        rmdActivityLocationReceivedView.setText(location);
        rmdActivityLocationViewReceivedParent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateFeeReceived(String amountPerPerson) {
        rmdActivityFeeReceivedView.setText(amountPerPerson);
    }

    @Override
    public void showActivityClosedBar(boolean show) {
        // GONE rather than INVISIBLE, so the bar takes no space when the activity is open.
        rmdActivityClosedBarView.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showEmailEntry() {
        if (isTransactionSafe()) {
            // The screen name is passed so the email screen knows its caller. A successful result
            // comes back as request code 117 and ends in presenter.onEmailUpdated.
            startActivityForResult(NeedEmailActivity.getIntent(getScreenName(null)), 117);
        }
    }

    @Override
    public void showEmailTranscriptSentDialog(String title) {
        if (isTransactionSafe()) {
            // Information-only dialog with one OK button. It has no target fragment, so no result
            // is delivered back here.
            InfoDialogFragment infoDialogFragment = new InfoDialogFragment.Builder("email_transcript_sent_dialog")
                    .setTitle(title)
                    .setButtonText(getString(android.R.string.ok), "ok")
                    .build();
            infoDialogFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void launchChatThread(String chatUuid) {
        if (isTransactionSafe()) {
            // CLEAR_TOP finishes any activities above an existing HomeActivity in the task and
            // delivers the intent to it. The chat_detail_id extra names the thread to open.
            Intent intent = HomeActivity.getIntentForDefaultClass()
                    .putExtra("chat_detail_id", chatUuid)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void showLeaveChatConfirmation(String title) {
        if (isTransactionSafe()) {
            // Request id 118 is set both on the builder and as the target request code. A positive
            // answer reaches onApprove with 118 and triggers onLeaveChatConfirmed.
            final ConfirmationDialogFragment leaveChatConfirmationFragment = new ConfirmationDialogFragment.Builder("leave_chat_dialog")
                    .setTopImage(R.drawable.app_illustration_warning)
                    .setTitle(title)
                    .setPositiveButtonText(ResUtil.getString(R.string.yes), "yes")
                    .setNegativeButtonText(ResUtil.getString(R.string.no), "no")
                    .setRequestId(118)
                    .build();
            leaveChatConfirmationFragment.setTargetFragment(this, 118);
            leaveChatConfirmationFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showDisableRepliesConfirmation() {
        if (isTransactionSafe()) {
            // Uses request id 119. Approval goes through onApprove to onDisableRepliesConfirmed,
            // and a negative answer reaches the empty onCancel.
            final ConfirmationDialogFragment disableRepliesConfirmationDialog = new ConfirmationDialogFragment.Builder("disable_replies_dialog")
                    .setTitle(ResUtil.getString(R.string.are_you_sure_you_want_to_disable_replies))
                    .setPositiveButtonText(ResUtil.getString(R.string.disable), "yes")
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel), "no")
                    .setMessage(ResUtil.getString(R.string.participants_will_not_be_able_to_reply_to_any_messages_in_this_chat))
                    .setRequestId(119)
                    .build();
            disableRepliesConfirmationDialog.setTargetFragment(this, 119);
            disableRepliesConfirmationDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void launchAddParticipants(String chatUuid) {
        if (isTransactionSafe()) {
            Intent intent = ChatAddParticipantsActivity.getIntent(chatUuid);
            startActivity(intent);
        }
    }

    @Override
    public void showCloseActivityConfirmation() {
        if (isTransactionSafe()) {
            // Uses request id 120. Approval goes through onApprove to onCloseRmdActivityConfirmed.
            final ConfirmationDialogFragment disableRepliesConfirmationDialog = new ConfirmationDialogFragment.Builder("close_activity_dialog")
                    .setTitle(ResUtil.getString(R.string.close_activity_header))
                    .setPositiveButtonText(ResUtil.getString(R.string.close), "yes")
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel), "no")
                    .setMessage(ResUtil.getString(R.string.close_activity_subheader))
                    .setRequestId(120)
                    .build();
            disableRepliesConfirmationDialog.setTargetFragment(this, 120);
            disableRepliesConfirmationDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void shareRmdActivityLink(String title, String url) {
        if (isTransactionSafe()) {
            // The URL is placed in both the plain and the HTML text extras, and the type is
            // text/html. createChooser makes the system show an app picker every time instead of
            // using a default.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
            shareIntent.putExtra(android.content.Intent.EXTRA_HTML_TEXT, url);
            shareIntent.setType("text/html");
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share_activity)));
        }
    }

    @Override
    public void showNetworkError(RemindRequestException error) {
        // Error display is delegated to onResponseFail, which is inherited from the base fragment.
        onResponseFail(error);
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        // Dispatches on the request id each dialog was built with. Ids other than 118 to 120 are
        // ignored.
        switch (requestId){
            case 118:
                presenter.onLeaveChatConfirmed();
                break;
            case 119:
                presenter.onDisableRepliesConfirmed();
                break;
            case 120:
                presenter.onCloseRmdActivityConfirmed();
                break;
        }
    }

    /**
     * Declining any of the confirmations needs no action, so the current state stays unchanged.
     */
    @Override
    public void onCancel(int requestId, Bundle args) {
    }
}
