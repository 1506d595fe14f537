/*
 * Lists the recipients of one activity, filtered by attendance, and lets the organizer act on each
 * recipient. The presenter is built from the activity uuid and attendance filter and calls back
 * through RmdActivityRecipientsViewer to show the list, an empty message, or a bottom sheet of
 * options for a recipient. Choices in the sheet go to the presenter, which may ask this fragment
 * to open a profile, start the report screen, or show a remove or block confirmation dialog. Each
 * dialog carries the user id in its arguments and a request id, and onApprove uses the request id
 * to send the matching confirmation to the presenter. A report result comes back through
 * onSafeActivityResult and is passed on to the presenter.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cocosw.bottomsheet.BottomSheet;
import com.garvonix.R;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.RmdActivityRecipient;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.adapters.RmdActivityRecipientsAdapter;
import com.garvonix.ui.presenters.RmdActivityRecipientsPresenter;
import com.garvonix.ui.viewers.RmdActivityRecipientsViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class RmdActivityRecipientsFragment extends BaseMvpFragment<RmdActivityRecipientsPresenter>
        implements ConfirmationDialogFragment.UserSelectionListener, RmdActivityRecipientsViewer {

    private static final String RMD_ACTIVITY_UUID = "rmd_activity_uuid";
    private static final String ATTENDANCE_FILTER = "attendance_filter";
    /**
     * Child indices for the ViewAnimator: 0 is shown by showEmptyState and 1 by
     * showRecipientsList.
     */
    public static final int RED_ACTIVITY_EMPTY = 0;
    public static final int RED_ACTIVITY_RECIPIENTS = 1;

    private RmdActivityRecipientsAdapter adapter;
    private ViewAnimator listOrEmpty;
    private TextView emptyTextView;

    /**
     * Each confirmation dialog stores the user id under its own key, and its request id (111 for
     * remove, 112 for block) selects the branch in onApprove that reads that key.
     */
    private static final String REMOVE_USER_ID = "remove_user_id";
    private static final int REMOVE_FROM_ACTIVITY_REQ_ID = 111;
    private static final String BLOCK_USER_ID = "block_user_id";
    private static final int BLOCK_USER_REQ_ID = 112;

    /**
     * Puts the uuid and attendance filter into the arguments that createPresenter reads; the
     * attendance filter may be null.
     */
    public static RmdActivityRecipientsFragment getInstance(@NonNull String rmdActivityUuid, String attendance) {
        final Bundle args = new Bundle();
        args.putString(RMD_ACTIVITY_UUID, rmdActivityUuid);
        args.putString(ATTENDANCE_FILTER, attendance);
        final RmdActivityRecipientsFragment fragment = new RmdActivityRecipientsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is the ViewAnimator that switches between the empty message and the
        // recycler view.
        listOrEmpty = (ViewAnimator) inflater.inflate(R.layout.fragment_rmd_activity_recipients, container, false);
        final RecyclerView recyclerView = (RecyclerView) ViewFinder.byId(listOrEmpty, R.id.recipients_recyclerview);
        emptyTextView = (TextView) ViewFinder.byId(listOrEmpty, R.id.recipients_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets no click listener here, so row taps are not handled in this fragment.
        adapter = new RmdActivityRecipientsAdapter();
        recyclerView.setAdapter(adapter);
        return listOrEmpty;
    }

    @Override
    protected RmdActivityRecipientsPresenter createPresenter() {
        final String rmdActivityUUID = getArguments().getString(RMD_ACTIVITY_UUID);
        final String attendanceFilter = getArguments().getString(ATTENDANCE_FILTER);
        // Only the uuid is asserted; the attendance filter is passed on as is and is null when the
        // key is absent.
        Crash.assertNotNull(rmdActivityUUID, "activity uuid was null for transactions");

        return new RmdActivityRecipientsPresenter(rmdActivityUUID, attendanceFilter);
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        return "activity_transactions_list";
    }

    @Override
    public void setActionBarTitle(String title) {
        setTitle(title);
    }


    @Override
    public void showRecipientsList(List<RmdActivityRecipient> rmdActivityResponses) {
        // The adapter's content is replaced, then the list child is displayed.
        adapter.clearAndAddList(rmdActivityResponses);
        listOrEmpty.setDisplayedChild(RED_ACTIVITY_RECIPIENTS);
    }

    @Override
    public void showEmptyState(String emptyMessage) {
        // The message is set before the switch so the empty child never shows stale text.
        emptyTextView.setText(emptyMessage);
        listOrEmpty.setDisplayedChild(RED_ACTIVITY_EMPTY);
    }

    @Override
    public void showRecipientOptions(RmdActivityRecipient recipient) {
        // getActivity() is null once the fragment is detached; the sheet is then not shown at all.
        Context activity = getActivity();
        if (activity != null) {
            final RelatedUserSummary user = recipient.getUser();

            // The sheet is titled with the recipient's name and reuses the chat member menu, so
            // its item ids are the chat ones.
            final BottomSheet menu = new BottomSheet.Builder(activity, R.style.RemindBottomSheet)
                    .title(user.getName())
                    .sheet(R.menu.chat_info_member_detail_bottomsheet)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The value of which is compared with menu item ids, and each matched
                            // branch hands the same user to the presenter; any other id only
                            // closes the sheet.
                            switch (which) {

                                case R.id.view_profile:
                                    presenter.onViewProfileClicked(user);
                                    break;
                                case R.id.remove_from_chat:
                                    presenter.onRemoveFromActivityClicked(user);
                                    break;
                                case R.id.add_back_to_chat:
                                    presenter.onAddBackToChatClicked(user);
                                    break;
                                case R.id.block_user:
                                    presenter.onBlockUserClicked(user);
                                    break;
                                case R.id.unblock_user:
                                    presenter.onUnblockUserClicked(user);
                                    break;
                                case R.id.report_user:
                                    presenter.onReportUserClicked(user);
                                    break;
                            }
                            // The sheet is dismissed after every choice, whether or not an id
                            // matched.
                            dialog.dismiss();
                        }
                    })
                    .build();

            //Hide menu options that are not applicable to rmd activity recipients
            final Menu menuItems = menu.getMenu();
            // These two chat entries are removed before show(), so the sheet offers only the
            // remaining entries of that menu.
            menuItems.removeItem(R.id.unblock_user);
            menuItems.removeItem(R.id.add_back_to_chat);

            menu.show();
        }
    }

    @Override
    public void goToUserProfile(long userId) {
        // The profile opens only while isTransactionSafe() is true; otherwise the request is
        // dropped.
        if (isTransactionSafe()) {
            final Intent intent = RelationshipDetailActivity.getIntent(userId);
            startActivity(intent);
        }
    }

    @Override
    public void showRemoveConfirmationDialog(long userId, String title) {
        if (isTransactionSafe()) {

            // Tagged with request id 111 so onApprove routes its approval to
            // onRemoveFromActivityConfirmed.
            final ConfirmationDialogFragment.Builder removeFromChatDialogBuilder = new ConfirmationDialogFragment.Builder("remove_from_chat_dialog")
                    .setTopImage(R.drawable.app_illustration_warning)
                    .setTitle(title)
                    .setPositiveButtonText(ResUtil.getString(R.string.confirmation_dialog_yes), "yes")
                    .setNegativeButtonText(ResUtil.getString(R.string.no), "no")
                    .setRequestId(REMOVE_FROM_ACTIVITY_REQ_ID);
            final ConfirmationDialogFragment removeFromChatConfirmationFragment = removeFromChatDialogBuilder.build();

            // Makes this fragment, which implements UserSelectionListener, the dialog's target.
            removeFromChatConfirmationFragment.setTargetFragment(this, 0);
            // The id is added after build(), so this relies on build() giving the dialog a
            // non-null arguments Bundle; onApprove reads the same key from the Bundle it receives.
            removeFromChatConfirmationFragment.getArguments().putLong(REMOVE_USER_ID, userId);
            removeFromChatConfirmationFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showBlockConfirmationDialog(long userId, String userName) {
        if (isTransactionSafe()) {
            // Uses request id 112 and sets no button texts, so the buttons come from the builder's
            // defaults.
            final ConfirmationDialogFragment.Builder blockUserDialogBuilder = new ConfirmationDialogFragment.Builder("block_user_dialog")
                    .setTitle(ResUtil.getString(R.string.are_you_sure_you_want_to_block, userName))
                    .setMessage(ResUtil.getString(R.string.you_will_no_longer_be_able_to_message))
                    .setRequestId(BLOCK_USER_REQ_ID);
            final ConfirmationDialogFragment blockUserFragment = blockUserDialogBuilder.build();

            blockUserFragment.setTargetFragment(this, 0);
            // Stored under the block key, which is the one onApprove reads for request id 112.
            blockUserFragment.getArguments().putLong(BLOCK_USER_ID, userId);
            blockUserFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void goToReportUserScreen(RelatedUserSummary user) {
        if (isTransactionSafe()) {
            // The user is wrapped in RelatedUserReportData so the report screen knows who is
            // reported.
            final Intent reportIntent = ReportToRemindActivity.makeIntent(
                    new ReportToRemindActivity.RelatedUserReportData(user)
            );
            // Request code 116 is the one onSafeActivityResult handles.
            startActivityForResult(
                    reportIntent, 116
            );
        }
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        // getLong returns 0 if the key is missing, so the presenter would receive user id 0.
        switch (requestId) {
            case REMOVE_FROM_ACTIVITY_REQ_ID:
                presenter.onRemoveFromActivityConfirmed(args.getLong(REMOVE_USER_ID));
                break;
            case BLOCK_USER_REQ_ID:
                presenter.onBlockUserConfirmed(args.getLong(BLOCK_USER_ID));
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled report screen changes nothing, and data
        // is expected to be non-null in that case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 116:
                    // Missing extras give null report data, sent false and a null message, all
                    // passed on to the presenter.
                    final ReportToRemindActivity.RelatedUserReportData reportData = (ReportToRemindActivity.RelatedUserReportData) data.getSerializableExtra("report_data");
                    final boolean sent = data.getBooleanExtra("report_sent", false);
                    final String messageToDisplay = data.getStringExtra("report_message");
                    presenter.onUserReported(reportData, sent, messageToDisplay);
                    break;
            }
        }
    }
}
