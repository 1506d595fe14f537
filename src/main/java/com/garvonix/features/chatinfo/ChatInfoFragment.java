/*
 * Arguments written by newInstance are read back in createPresenter to build the presenter, and
 * onCreateView wires every control to a presenter method. The presenter then calls back the viewer
 * methods, which write into the binding and the members adapter, so those methods need
 * onCreateView to have run first. Results come back by two routes: activity results under the
 * report and email request codes, and dialog approvals that carry a request id and, for member
 * actions, a member id. The title watcher and the replies switch listener are detached while the
 * presenter's own values are written, so a value set by the presenter does not come back to it as
 * an edit.
 */
package com.garvonix.features.chatinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocosw.bottomsheet.BottomSheet;
import com.garvonix.R;
import com.garvonix.databinding.ChatInfoFragmentBinding;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.ChatMembership;
import com.garvonix.models.ChatWithMemberships;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.activities.ChatAddParticipantsActivity;
import com.garvonix.ui.activities.NeedEmailActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.viewers.ChatInfoViewer;
import com.garvonix.ui.views.PopupStyleCrouton;
import com.garvonix.utils.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat info screen: a chat's title, settings and members. ChatInfoPresenter decides; this
 * fragment renders what it asks through ChatInfoViewer and forwards taps. Confirmation dialogs
 * answer through onApprove/onCancel by request id.
 */
public class ChatInfoFragment extends BaseMvpFragment<ChatInfoPresenter>
        implements ChatInfoViewer, ConfirmationDialogFragment.UserSelectionListener {

    public static final String TAG = ChatInfoFragment.class.getName();

    private static final String ARG_CHAT_UUID = "chat_uuid";
    private static final String ARG_GROUP_ID = "group_id";
    private static final String ARG_IS_REMIND_COACHING = "is_remind_coaching";
    /**
     * Unlike the three keys above, this one is not a fragment argument: showConfirmation writes it
     * into a dialog's arguments, and onApprove reads it back.
     */
    private static final String ARG_MEMBER_ID = "member_id";

    /**
     * The first two are activity request codes, checked in onSafeActivityResult. The other five
     * are dialog request ids; they are case labels in onApprove, so they must differ from one
     * another.
     */
    private static final int REPORT_USER_REQ_ID = 116;
    private static final int ENTER_EMAIL_REQ_ID = 117;
    private static final int LEAVE_CHAT_REQ_ID = 118;
    private static final int DISABLE_REPLIES_REQ_ID = 119;
    private static final int REMOVE_FROM_CHAT_REQ_ID = 19;
    private static final int ADD_BACK_TO_CHAT_REQ_ID = 20;
    private static final int BLOCK_USER_REQ_ID = 21;

    /**
     * Assigned only in onCreateView, so every viewer method that touches it depends on the view
     * having been created.
     */
    private ChatInfoFragmentBinding binding;
    private final MembersAdapter adapter = new MembersAdapter();
    // Disabled, the add button explains the member limit instead of opening the add screen.
    private boolean addParticipantsEnabled = true;

    /**
     * Kept in a field so that setChatTitle can remove and re-add this same instance around a
     * programmatic write.
     */
    private final SimpleTextWatcher chatTitleListener = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String s) {
            presenter.onChatTitleChanged(s);
        }
    };

    /**
     * groupId may be null and is stored as given. Android restores a fragment's arguments when it
     * recreates the fragment, so createPresenter reads the same values after a restore.
     */
    public static ChatInfoFragment newInstance(@NonNull String chatUuid, @Nullable String groupId,
            boolean isRemindCoaching) {
        Bundle args = new Bundle();
        args.putString(ARG_CHAT_UUID, chatUuid);
        args.putString(ARG_GROUP_ID, groupId);
        args.putBoolean(ARG_IS_REMIND_COACHING, isRemindCoaching);
        ChatInfoFragment fragment = new ChatInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ChatInfoPresenter createPresenter() {
        // requireArguments throws when no arguments were set, so this fragment must be created
        // through newInstance. A missing coaching flag reads as false.
        Bundle args = requireArguments();
        return new ChatInfoPresenter(
                args.getString(ARG_CHAT_UUID),
                args.getString(ARG_GROUP_ID),
                args.getBoolean(ARG_IS_REMIND_COACHING),
                new ChatInfoRepositoryImpl());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = ChatInfoFragmentBinding.inflate(inflater, container, false);
        binding.participantList.setAdapter(adapter);
        // The tapped row's ChatMembership is taken from the adapter by position and passed to the
        // presenter.
        binding.participantList.setOnItemClickListener(
                (parent, view, position, id) -> presenter.onParticipantClicked(adapter.getItem(position)));
        binding.emailChatTranscript.setOnClickListener(v -> presenter.onEmailTranscriptClicked());
        binding.leaveChat.setOnClickListener(v -> presenter.onLeaveChatClicked());
        binding.chatSaveHolder.setOnClickListener(v -> presenter.onSaveTitleClicked());
        // Every text change, typed or programmatic, reaches onChatTitleChanged while this watcher
        // is attached.
        binding.chatName.addTextChangedListener(chatTitleListener);
        // setEnableRepliesChecked installs an equal lambda after each programmatic update, so a
        // change to this one must be made there too.
        binding.enableRepliesSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> presenter.onEnabledRepliesChanged(isChecked));
        // The same button leads to two paths; the choice depends on addParticipantsEnabled, which
        // setAddParticipantsButtonEnabled sets.
        binding.addParticipantsButton.setOnClickListener(v -> {
            if (addParticipantsEnabled) {
                presenter.onAddParticipantsClicked();
            } else {
                presenter.onAddParticipantsHelpClicked();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are dropped for both request codes, so the presenter only
        // hears about completed reports and entered emails.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The report result needs its extras, so it is skipped without data. If an extra is
        // absent, the cast gets null and the sent flag defaults to false. The email result reads
        // no extras.
        if (requestCode == REPORT_USER_REQ_ID && data != null) {
            presenter.onUserReported(
                    (ReportToRemindActivity.ChatReportData) data.getSerializableExtra(ReportToRemindActivity.EXTRA_REPORT_DATA),
                    data.getBooleanExtra(ReportToRemindActivity.EXTRA_REPORT_SENT, false),
                    data.getStringExtra(ReportToRemindActivity.EXTRA_REPORT_MESSAGE));
        } else if (requestCode == ENTER_EMAIL_REQ_ID) {
            presenter.onEmailEntered();
        }
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        // The metadata is not read; goToEnterEmailScreen relies on this by passing null.
        return "chat_info_screen";
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        // Bundle.getLong returns 0 when the member key is absent, as it is for the leave and
        // disable-replies dialogs, which is why those two cases do not read it. Unknown ids are
        // ignored.
        switch (requestId) {
            case REMOVE_FROM_CHAT_REQ_ID:
                presenter.onRemoveFromChatConfirmed(args.getLong(ARG_MEMBER_ID));
                break;
            case ADD_BACK_TO_CHAT_REQ_ID:
                presenter.onAddBackToChatConfirmed(args.getLong(ARG_MEMBER_ID));
                break;
            case BLOCK_USER_REQ_ID:
                presenter.onBlockUserConfirmed(args.getLong(ARG_MEMBER_ID));
                break;
            case LEAVE_CHAT_REQ_ID:
                presenter.onLeaveChatConfirmed();
                break;
            case DISABLE_REPLIES_REQ_ID:
                presenter.onDisableRepliesConfirmed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {
    }

    @Override
    public void setChatTitle(@NonNull String chatName) {
        // Written without the watcher, so the presenter's own title does not come back as an edit.
        binding.chatName.removeTextChangedListener(chatTitleListener);
        binding.chatName.setText(chatName);
        // Places the cursor after the last character; the index equals the new text's length, so
        // it is always in range.
        binding.chatName.setSelection(chatName.length());
        binding.chatName.addTextChangedListener(chatTitleListener);
    }

    @Override
    public void showChatTitleSaveButton(boolean show) {
        // The holder stays in the layout but stops taking taps while the save icon is gone.
        binding.chatSaveHolder.setClickable(show);
        binding.chatNameSave.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChatTitleSaveProgress(boolean show) {
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChatMembers(List<ChatMembership> chatMembers, long creatorId, boolean groupChat) {
        // The adapter is refreshed first, so that fitListToRows measures the new rows.
        adapter.setMembers(chatMembers, creatorId, groupChat);
        fitListToRows();
    }

    /**
     * The list sits inside the screen's ScrollView, which would measure it one row high: it is
     * given the height of all its rows instead.
     */
    private void fitListToRows() {
        // Each row is built fresh from the adapter and measured, and their heights are added.
        // Dividers fall only between rows, so three rows of 48 px with a 1 px divider give 144 + 2
        // = 146 px.
        ListView list = binding.participantList;
        // Before the first layout the list has no width yet; rows are then measured unbounded.
        int widthSpec = list.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Math.max stops an empty list from getting one negative divider: zero members give a
        // height of 0.
        params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        list.setLayoutParams(params);
    }

    @Override
    public void goToRelationshipScreen(long relatedUserId, String userUuid, String groupUuid) {
        // Nothing starts when isTransactionSafe() returns false; each navigation method below has
        // the same guard.
        if (isTransactionSafe()) {
            startActivity(RelationshipDetailActivity.getIntent(getActivity(), relatedUserId, userUuid, groupUuid));
        }
    }

    @Override
    public void goToReportUserScreen(ChatWithMemberships chat, RelatedUser reportedUser) {
        if (isTransactionSafe()) {
            // The result returns under REPORT_USER_REQ_ID to onSafeActivityResult, which hands the
            // report data to the presenter.
            startActivityForResult(ReportToRemindActivity.makeIntent(
                    new ReportToRemindActivity.ChatReportData(chat, reportedUser)), REPORT_USER_REQ_ID);
        }
    }

    @Override
    public void showParticipantBottomSheet(@NonNull RelatedUser user, boolean showRemove,
            boolean showBlock, boolean showAddBack) {
        // getActivity() returns null once the fragment is detached; the sheet is then not shown.
        Context context = getActivity();
        if (context == null) {
            return;
        }
        // Each choice is matched against the menu item ids and the sheet is dismissed after any
        // tap, including one that matches no branch.
        BottomSheet sheet = new BottomSheet.Builder(context, R.style.RemindBottomSheet)
                .title(user.getName())
                .sheet(R.menu.chat_info_member_detail_bottomsheet)
                .listener((dialog, which) -> {
                    if (which == R.id.view_profile) {
                        presenter.onViewProfileClicked(user);
                    } else if (which == R.id.remove_from_chat) {
                        presenter.onRemoveFromChatClicked(user);
                    } else if (which == R.id.add_back_to_chat) {
                        presenter.onAddBackToChatClicked(user);
                    } else if (which == R.id.block_user) {
                        presenter.onBlockUserClicked(user);
                    } else if (which == R.id.unblock_user) {
                        presenter.onUnblockUserClicked(user);
                    } else if (which == R.id.report_user) {
                        presenter.onReportUserClicked(user);
                    }
                    dialog.dismiss();
                })
                .build();
        // Items are removed from the built sheet's menu before it shows; view profile and report
        // user are never removed here.
        Menu menu = sheet.getMenu();
        if (!showRemove) {
            menu.removeItem(R.id.remove_from_chat);
        }
        // Only one of block and unblock shows.
        menu.removeItem(showBlock ? R.id.unblock_user : R.id.block_user);
        if (!showAddBack) {
            menu.removeItem(R.id.add_back_to_chat);
        }
        sheet.show();
    }

    @Override
    public void showAddParticipantsButton(boolean show) {
        binding.addParticipantsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddParticipantsButtonEnabled(boolean enable) {
        // Stored so that the button's click listener can send taps to the help path while
        // disabled. The disabled look adds a help icon at the end of the button.
        addParticipantsEnabled = enable;
        if (enable) {
            binding.addParticipantsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.avatar_list_plus_button, 0, 0, 0);
        } else {
            binding.addParticipantsButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_chat_addparticipant_disabled, 0, R.drawable.ic_android_help_normal, 0);
        }
    }

    @Override
    public void goToAddParticipantsScreen(String chatId) {
        if (isTransactionSafe()) {
            startActivity(ChatAddParticipantsActivity.getIntent(chatId));
        }
    }

    @Override
    public void goToEnterEmailScreen() {
        if (isTransactionSafe()) {
            // The screen name passed is "chat_info_screen". The result returns under
            // ENTER_EMAIL_REQ_ID and reaches onEmailEntered only with RESULT_OK.
            startActivityForResult(NeedEmailActivity.getIntent(getScreenName(null)), ENTER_EMAIL_REQ_ID);
        }
    }

    @Override
    public void showBlockConfirmationDialog(long userId, String name) {
        // Unlike the other confirmations, this builder sets a message but no button texts.
        showConfirmation(new ConfirmationDialogFragment.Builder("block_user_dialog")
                .setTitle(getString(R.string.are_you_sure_you_want_to_block, name))
                .setMessage(getString(R.string.you_will_no_longer_be_able_to_message)),
                BLOCK_USER_REQ_ID, userId);
    }

    @Override
    public void showUserReportedConfirmation(String chatUuid, String title) {
        if (isTransactionSafe()) {
            // The popup shows only the title; chatUuid is not read.
            new PopupStyleCrouton.Builder(getActivity())
                    .setTitle(title)
                    .setScreenName("chat_view.more.report_sent")
                    .build()
                    .show();
        }
    }

    @Override
    public void showHeader(boolean show) {
        // Only visibility changes; the header's content is not touched.
        binding.chatHeader.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideSoftKeyboard() {
        hideKeyboard();
    }

    @Override
    public void showAddBackConfirmationDialog(long userId, String name) {
        showConfirmation(new ConfirmationDialogFragment.Builder("add_back_to_chat_dialog")
                .setTitle(getString(R.string.are_you_sure_you_want_to_add_back_to_this_chat, name))
                .setPositiveButtonText(getString(R.string.confirmation_dialog_yes), "yes")
                .setNegativeButtonText(getString(R.string.no), "no"),
                ADD_BACK_TO_CHAT_REQ_ID, userId);
    }

    @Override
    public void showRemoveConfirmationDialog(long userId, String name) {
        showConfirmation(new ConfirmationDialogFragment.Builder("remove_from_chat_dialog")
                .setTopImage(R.drawable.app_illustration_warning)
                .setTitle(getString(R.string.are_you_sure_you_want_to_remove_from_this_chat, name))
                .setPositiveButtonText(getString(R.string.confirmation_dialog_yes), "yes")
                .setNegativeButtonText(getString(R.string.no), "no"),
                REMOVE_FROM_CHAT_REQ_ID, userId);
    }

    @Override
    public void showChatDetailsArea(boolean show) {
        binding.chatNameArea.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmailTranscriptSentDialog(String message) {
        if (isTransactionSafe()) {
            new InfoDialogFragment.Builder("email_transcript_sent_dialog")
                    .setTitle(message)
                    .setButtonText(getString(android.R.string.ok), "ok")
                    .build()
                    .show(getParentFragmentManager(), "emailed_transcript_tag");
        }
    }

    @Override
    public void showBanner(boolean show, @Nullable String message) {
        binding.chatInfoBanner.setVisibility(show ? View.VISIBLE : View.GONE);
        // The text is set even when the banner is hidden, and may be null.
        binding.chatInfoBanner.setText(message);
    }

    @Override
    public void setEnableRepliesChecked(boolean isChecked) {
        // Set without the listener, so the presenter's own state is not reported back as a tap.
        binding.enableRepliesSwitch.setOnCheckedChangeListener(null);
        binding.enableRepliesSwitch.setChecked(isChecked);
        // The flag is read from the listener's own argument, so the lambda does not depend on the
        // value just set.
        binding.enableRepliesSwitch.setOnCheckedChangeListener(
                (buttonView, checked) -> presenter.onEnabledRepliesChanged(checked));
    }

    @Override
    public void setEnableRepliesEnabled(boolean enabled) {
        // The label is enabled or disabled with the switch, so both show the same state.
        binding.enableRepliesSwitch.setEnabled(enabled);
        binding.enableRepliesText.setEnabled(enabled);
    }

    @Override
    public void showDisableRepliesConfirmationDialog() {
        showConfirmation(new ConfirmationDialogFragment.Builder("disable_replies_dialog")
                .setTitle(getString(R.string.are_you_sure_you_want_to_disable_replies))
                .setMessage(getString(R.string.participants_will_not_be_able_to_reply_to_any_messages_in_this_chat))
                .setPositiveButtonText(getString(R.string.disable), "yes")
                .setNegativeButtonText(getString(R.string.cancel), "no"),
                DISABLE_REPLIES_REQ_ID, null);
    }

    @Override
    public void showLeaveButton(boolean show) {
        binding.leaveChat.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetworkError(RemindRequestException error) {
        // Error display is handed to onResponseFail from the base fragment.
        onResponseFail(error);
    }

    @Override
    public void showAddParticipantsTooltip(@NonNull String message) {
        if (isTransactionSafe()) {
            // The tooltip is bounded by the fragment's root view and anchored to the add button.
            new TooltipPopup.Builder(getActivity())
                    .setText(message)
                    .setWindowBounds(getView())
                    .setBackgroundColorResource(R.color.violet)
                    .build()
                    .show(binding.addParticipantsButton);
        }
    }

    @Override
    public void showLeaveChatConfirmationDialog(String message) {
        showConfirmation(new ConfirmationDialogFragment.Builder("leave_chat_dialog")
                .setTopImage(R.drawable.app_illustration_warning)
                .setTitle(message)
                .setPositiveButtonText(getString(R.string.confirmation_dialog_yes), "yes")
                .setNegativeButtonText(getString(R.string.no), "no"),
                LEAVE_CHAT_REQ_ID, null);
    }

    /**
     * A coaching chat is not managed from here: its replies switch and transcript are hidden.
     */
    @Override
    public void setRemindCoachingState() {
        // Hidden only; the switch listener stays attached, and nothing else here shows these views
        // again.
        binding.enableRepliesContainer.setVisibility(View.GONE);
        binding.emailChatTranscript.setVisibility(View.GONE);
    }

    /**
     * Shows the dialog with this fragment as its target; the member id, when given, travels in
     * the dialog's arguments back to onApprove.
     */
    private void showConfirmation(ConfirmationDialogFragment.Builder builder, int requestId,
            @Nullable Long memberId) {
        // When the check fails, the dialog is not shown at all, so onApprove never runs for this
        // request.
        if (!isTransactionSafe()) {
            return;
        }
        // The request id goes both into the dialog through the builder and into the target request
        // code.
        ConfirmationDialogFragment dialog = builder.setRequestId(requestId).build();
        dialog.setTargetFragment(this, requestId);
        // The member id is added to the built dialog's own arguments bundle before it is shown.
        if (memberId != null) {
            dialog.getArguments().putLong(ARG_MEMBER_ID, memberId);
        }
        // The tag includes the request id, so each kind of confirmation has its own tag.
        dialog.show(getParentFragmentManager(), "chat_info_dialog_" + requestId);
    }

    /**
     * One row per member with the name; in a group chat the creator is marked.
     */
    private static class MembersAdapter extends BaseAdapter {
        /**
         * The adapter's own list: setMembers copies the given entries into it, so later changes to
         * the caller's list do not reach the adapter.
         */
        private final List<ChatMembership> members = new ArrayList<>();
        private long creatorId;
        private boolean groupChat;

        /**
         * A null list leaves the adapter empty rather than failing; notifyDataSetChanged then
         * refreshes the ListView.
         */
        void setMembers(@Nullable List<ChatMembership> memberships, long creatorId, boolean groupChat) {
            members.clear();
            if (memberships != null) {
                members.addAll(memberships);
            }
            this.creatorId = creatorId;
            this.groupChat = groupChat;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public ChatMembership getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the member's user id, not the position.
            return getItem(position).getUser().getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is. fitListToRows passes null here, so each of its
            // calls inflates a new row.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_chat_member, parent, false);
            ChatMembership membership = getItem(position);
            TextView nameView = view.findViewById(R.id.recipient_name);
            TextView markView = view.findViewById(R.id.member_type_mark);
            nameView.setText(membership.getUser().getName());
            // Inactive members keep their row but show the name as disabled.
            nameView.setEnabled(membership.isActive());
            // The mark needs a group chat and a matching id: with creatorId 42, member 42 is
            // marked in a group chat but not in a one-to-one chat.
            boolean isCreator = groupChat && membership.getUser().getId() == creatorId;
            markView.setText(R.string.chat_creator);
            markView.setVisibility(isCreator ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
