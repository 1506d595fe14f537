/*
 * Drives a chat's details screen: a header with the editable chat title, a replies switch, leave,
 * email-transcript and add-participant controls, a banner, and a list of chat members. The
 * fragment is the passive side of a presenter pair: widget events go straight to
 * ChatInfoPresenter, and the presenter calls back through the ChatInfoViewer methods to change
 * widgets, open dialogs or start other screens. Confirmation dialogs target this fragment with a
 * request id and report back through onApprove and onCancel, carrying any member id in the
 * dialog's own argument bundle. Results from the report and email screens come back through
 * onSafeActivityResult with request codes 116 and 117. Every widget field is set in onCreateView,
 * so the viewer methods that touch them need the view to exist first.
 */
package com.garvonix.ui.fragments.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ChatWithMemberships;
import com.garvonix.model.RelatedUser;
import com.garvonix.network.RemindRequestException;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.activities.ChatAddParticipantsActivity;
import com.garvonix.ui.activities.NeedEmailActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.adapters.ChatMembersAdapter;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.presenters.ChatInfoPresenter;
import com.garvonix.ui.viewers.ChatInfoViewer;
import com.garvonix.ui.views.PopupStyleCrouton;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

/**
 * Implements two callback interfaces: UserSelectionListener receives the yes and no answers from
 * ConfirmationDialogFragment, and ChatInfoViewer receives commands from the presenter.
 */
public class ChatInfoFragment extends BaseMvpFragment<ChatInfoPresenter>
    implements ConfirmationDialogFragment.UserSelectionListener, ChatInfoViewer
{
    /**
     * Fully qualified class name, available as a tag when this fragment is added to a fragment
     * manager.
     */
    public static final String TAG = ChatInfoFragment.class.getName();
    /**
     * Argument key written by newInstance and read back by createPresenter to give the presenter
     * its chat.
     */
    public static final String ARGS_CHAT_UUID = "chat_uuid";

    /**
     * Bundle key that carries isPatchingChatState across a recreation of the fragment.
     */
    private static final String BUNDLE_KEY_IS_PATCHING_STATE = "is_patching_state";

    /**
     * Request ids 19, 20 and 21 are distinct from each other and from the literal ids 118 and 119,
     * because onApprove tells dialogs apart only by this number.
     */
    protected static final int REMOVE_FROM_CHAT_REQ_ID = 19;
    /**
     * Key for the member id in the remove dialog's argument bundle. It is the same string as the
     * add-back key, but each dialog has its own bundle, so the two never clash.
     */
    protected static final String REMOVE_FROM_CHAT_CONFIRMATION_MEMBER_ID = "member_id";
    protected static final String REMOVE_FROM_CHAT_PROMPT_TAG = "remove_from_chat_prompt_tag";

    /**
     * Request id and argument key for the add-back dialog, matched in onApprove and onCancel.
     */
    private static final int ADD_BACK_TO_CHAT_REQ_ID = 20;
    private static final String ADD_BACK_TO_CHAT_CONFIRMATION_MEMBER_ID = "member_id";
    private static final String ADD_BACK_TO_CHAT_PROMPT_TAG = "add_back_to_chat_prompt_tag";

    /**
     * Request id and argument key for the block dialog. Only onApprove handles it; a cancel does
     * nothing.
     */
    protected static final int BLOCK_USER_REQ_ID = 21;
    protected static final String BLOCK_USER_PROMPT_TAG = "block_user_prompt_tag";
    protected static final String BLOCK_USER_RELATED_USER_ID = "block_related_user_id";

    /**
     * Fragment-manager tags for the dialogs shown by this fragment.
     */
    protected static final String EMAILED_TRANSCRIPT_TAG = "emailed_transcript_tag";

    protected static final String LEAVE_CHAT_PROMPT_TAG = "leave_chat_prompt_tag";

    protected static final String DISABLE_REPLIES_PROMPT_TAG = "pause_chat_prompt_tag";

    /**
     * All the view fields below are assigned in onCreateView and stay null before that runs.
     */
    private ChatMembersAdapter adapter;
    private View enableRepliesText;
    private SwitchCompat enableRepliesSwitch;
    private View leaveChat;
    private View saveHolder;
    private View chatHeader;
    private View chatArea;
    private EnhancedEditText chatName;
    private EnhancedTextView chatNameSave;
    private View chatProgress;
    private TextView infoBanner;
    private View addParticipantsContainer;
    private EnhancedTextView addParticipantsButton;

    /**
     * Restored in onCreate and written in onSaveInstanceState, so the value survives a
     * configuration change.
     */
    private boolean isPatchingChatState = false;

    /**
     * Fixed factory: the chat uuid must arrive through the arguments, because createPresenter
     * reads it from there.
     */
    public static ChatInfoFragment newInstance(@NonNull String chatUuid) {
        Bundle args = new Bundle();
        args.putString(ARGS_CHAT_UUID, chatUuid);
        ChatInfoFragment fragment = new ChatInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On first creation savedInstanceState is null and the flag stays false; after a recreation it
     * takes the saved value, defaulting to false if the key is absent.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isPatchingChatState = savedInstanceState.getBoolean(BUNDLE_KEY_IS_PATCHING_STATE, false);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(BUNDLE_KEY_IS_PATCHING_STATE, isPatchingChatState);
    }

    /**
     * Needs the arguments set by newInstance; without them getArguments() returns null and this
     * line throws.
     */
    @Override protected ChatInfoPresenter createPresenter() {
        return new ChatInfoPresenter(getArguments().getString(ARGS_CHAT_UUID));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain a ListView with android.R.id.list, because the header, footer
        // and adapter are all attached to it.
        View view = inflater.inflate(R.layout.chat_info_fragment, container, false);
        final ListView list = ViewFinder.byId(view, android.R.id.list);

        // Header and footer are inflated against the list with attach set to false, so they get
        // ListView layout params without being added twice.
        View header = inflater.inflate(R.layout.chat_info_header, list, false);
        View footer = inflater.inflate(R.layout.chat_info_footer, list, false);

        // Header and footer are added before setAdapter, an order that older ListView versions
        // require.
        list.addHeaderView(header);

        //don't draw the dividers at all
        list.setDivider(null);

        list.addFooterView(footer);

        // Member rows come from this adapter; setChatMembers later refills it.
        adapter = new ChatMembersAdapter(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count the header rows. With one header, a tap at position 0
                // gives -1 and is dropped, and a tap at position 1 gives member 0.
                int realPosition = position - list.getHeaderViewsCount();

                //header rows map to negative positions and footer rows past the end; both are ignored
                if (realPosition >= 0 && realPosition < adapter.getCount()) {
                    presenter.onParticipantClicked(adapter.getItem(realPosition));
                }
            }
        });

        View emailChatTranscript = ViewFinder.byId(header, R.id.email_chat_transcript);
        emailChatTranscript.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.onEmailTranscriptClicked();
            }
        });

        // Kept as a field so showLeaveButton can hide or show it later.
        leaveChat = ViewFinder.byId(header, R.id.leave_chat);
        leaveChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLeaveChatClicked();
            }
        });

        // The whole save holder is the tap target; showChatTitleSaveButton turns its clickability
        // on and off together with the save label.
        saveHolder = ViewFinder.byId(header, R.id.chat_save_holder);
        chatHeader = ViewFinder.byId(header, R.id.chat_header);

        chatArea = ViewFinder.byId(header, R.id.chat_name_area);
        chatName = ViewFinder.byId(header, R.id.chat_name);
        chatNameSave = ViewFinder.byId(header, R.id.chat_name_save);
        chatProgress = ViewFinder.byId(header, R.id.progress_bar);
        // Every edit of the title is reported to the presenter; setChatTitle detaches this watcher
        // so its own writes are not reported.
        chatName.addTextChangedListener(chatTitleListener);
        saveHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSaveTitleClicked();
            }
        });

        enableRepliesSwitch = ViewFinder.byId(header, R.id.enable_replies_switch);
        // The same listener instance is detached and reattached by setEnableRepliesChecked, so it
        // must be kept in a field.
        enableRepliesSwitch.setOnCheckedChangeListener(enableRepliesChangeListener);
        enableRepliesText = ViewFinder.byId(header, R.id.enable_replies_text);

        infoBanner = ViewFinder.byId(header, R.id.chat_info_banner);

        addParticipantsContainer = ViewFinder.byId(header, R.id.add_participants_container);
        addParticipantsButton = ViewFinder.byId(header, R.id.add_participants_button);
        addParticipantsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddParticipantsClicked();
            }
        });
        // Taps on the button's drawables go to a separate listener. Its right-drawable branch
        // responds to the help icon that setAddParticipantsButtonEnabled adds only in the disabled
        // state.
        addParticipantsButton.setOnDrawableClickListener(addParticipantsHelpClickListener);

        return view;
    }

    /**
     * Only RESULT_OK is handled; a cancelled report or email screen changes nothing. Request codes
     * that no case matches are ignored.
     */
    @Override public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 116 is the code goToReportUserScreen starts the report screen with. The three
                // extras are read by key, and a missing report_sent counts as false.
                case 116:
                    ReportToRemindActivity.ChatReportData reportData =
                            (ReportToRemindActivity.ChatReportData) data.getSerializableExtra("report_data");
                    boolean sent = data.getBooleanExtra("report_sent", false);
                    String messageToDisplay = data.getStringExtra("report_message");
                    presenter.onUserReported(reportData, sent, messageToDisplay);
                    break;
                // 117 is the code goToEnterEmailScreen uses; the presenter is only told that an
                // email was entered, and no data is read.
                case 117:
                    presenter.onEmailEntered();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns a fixed name and ignores the metadata, which lets goToEnterEmailScreen pass null.
     */
    @Override public String getScreenName(Map<String, Object> metadata) {
        return "chat_info_screen";
    }

    /**
     * Each case reads back the member id that the matching show method put in the dialog's
     * arguments. Bundle.getLong returns 0 if the key is missing.
     */
    @Override public void onApprove(int requestId, Bundle args) {
        switch (requestId) {
            case REMOVE_FROM_CHAT_REQ_ID: {
                long userId = args.getLong(REMOVE_FROM_CHAT_CONFIRMATION_MEMBER_ID);
                presenter.onRemoveFromChatConfirmed(userId);
                // The analytics tap is sent after the presenter call and records the answer as
                // "yes".
                sendTapEvent("chat_participants.remove", userId, "yes");
                break;
            }
            case ADD_BACK_TO_CHAT_REQ_ID: {
                long userId = args.getLong(ADD_BACK_TO_CHAT_CONFIRMATION_MEMBER_ID);
                presenter.onAddBackToChatConfirmed(userId);
                // A confirmed add-back is recorded with the element name "add", not "yes".
                sendTapEvent("chat_participants.add", userId, "add");
                break;
            }
            case BLOCK_USER_REQ_ID: {
                long userId = args.getLong(BLOCK_USER_RELATED_USER_ID);
                presenter.onBlockUserConfirmed(userId);
                break;
            }
            // 118 is the request id that showLeaveChatConfirmationDialog gives both the builder
            // and the target fragment.
            case 118: {
                presenter.onLeaveChatConfirmed();
                break;
            }
            // 119 is the request id set by showDisableRepliesConfirmationDialog; after the
            // presenter call, control reaches the default branch and leaves the switch.
            case 119: {
                presenter.onDisableRepliesConfirmed();
            }
            default:
                break;
        }
    }

    /**
     * Only the remove and add-back dialogs log a "no" on cancel. Cancels of the block, leave and
     * disable-replies dialogs fall to the default branch and do nothing.
     */
    @Override public void onCancel(int requestId, Bundle args) {
        switch (requestId) {
            case REMOVE_FROM_CHAT_REQ_ID: {
                Long userId = args.getLong(REMOVE_FROM_CHAT_CONFIRMATION_MEMBER_ID);
                sendTapEvent("chat_participants.remove", userId, "no");
                break;
            }
            case ADD_BACK_TO_CHAT_REQ_ID: {
                Long userId = args.getLong(ADD_BACK_TO_CHAT_CONFIRMATION_MEMBER_ID);
                sendTapEvent("chat_participants.add", userId, "no");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds a two-entry metadata map holding screen_name and ui_element_name and hands it to
     * RemindEventHelper as a tap event.
     */
    private void sendTapEvent(String screenName, Long userId, String uiElementName) {
        ArrayMap<String, Object> metadataAdd = new ArrayMap<>();
        metadataAdd.put("screen_name", screenName);
        metadataAdd.put("ui_element_name", uiElementName);
        RemindEventHelper.sendTapEvent(metadataAdd);
    }

    /**
     * The tooltip is kept inside the fragment's root view and points up from the bounds of the add
     * button's right drawable.
     */
    @Override public void showAddParticipantsTooltip(@NonNull String text) {
        if (isTransactionSafe()) {
            TooltipPopup tooltipPopup = new TooltipPopup.Builder(getActivity())
                    .setText(text)
                    .setWindowBounds(getView())
                    .setDirection(TooltipPopup.Direction.TOP)
                    .setBackgroundColorResource(R.color.violet)
                    .build();
            tooltipPopup.show(addParticipantsButton, addParticipantsButton.getRightDrawableBounds());
        }
    }

    /**
     * The watcher is removed around setText so that a title pushed by the presenter does not come
     * back as a user edit. The cursor is then put at the end: "Math" gives selection 4.
     */
    @Override public void setChatTitle(@NonNull String title) {
        chatName.removeTextChangedListener(chatTitleListener);
        chatName.setText(title);
        chatName.setSelection(title.length());
        chatName.addTextChangedListener(chatTitleListener);
    }

    /**
     * Hiding the save label also makes the holder non-clickable, so a tap on the empty area cannot
     * trigger onSaveTitleClicked.
     */
    @Override public void showChatTitleSaveButton(boolean show) {
        saveHolder.setClickable(show);
        chatNameSave.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override public void showChatTitleSaveProgress(boolean show) {
        chatProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Network failures go to the base fragment's onResponseFail.
     */
    @Override public void showNetworkError(RemindRequestException error) {
        onResponseFail(error);
    }

    /**
     * Like the other navigation and dialog methods, this does nothing unless isTransactionSafe()
     * passes.
     */
    @Override public void goToAddParticipantsScreen(String uuid) {
        if (isTransactionSafe()) {
            startActivity(ChatAddParticipantsActivity.getIntent(uuid));
        }
    }

    /**
     * A one-button info dialog; its "ok" answer is not routed back to this fragment.
     */
    @Override public void showEmailTranscriptSentDialog(String title) {
        if (isTransactionSafe()) {
            InfoDialogFragment infoDialogFragment = new InfoDialogFragment.Builder("email_transcript_sent_dialog")
                    .setTitle(title)
                    .setButtonText(getString(android.R.string.ok), "ok")
                    .build();
            infoDialogFragment.show(getFragmentManager(), EMAILED_TRANSCRIPT_TAG);
        }
    }

    /**
     * Shows a popup-style crouton whose analytics metadata carries the chat uuid under
     * "chat_uuid".
     */
    @Override public void showUserReportedConfirmation(String chatUuid, String title) {
        if (isTransactionSafe()) {
            ArrayMap<String, Object> metadata = new ArrayMap<>();
            metadata.put("chat_uuid", chatUuid);
            PopupStyleCrouton crouton = new PopupStyleCrouton.Builder(getActivity())
                    .setTitle(title)
                    .setScreenName("chat_view.more.report_sent")
                    .setEventMetadata(metadata)
                    .build();
            crouton.show();
        }
    }

    /**
     * The creator id and the group-chat flag go to the adapter along with the memberships.
     */
    @Override public void setChatMembers(List<ChatMembership> memberships, long creatorId, boolean groupChat) {
        adapter.setMembers(memberships, creatorId, groupChat);
    }

    /**
     * Enables or disables the label together with the switch, so both appear in the same state.
     */
    @Override public void setEnableRepliesEnabled(boolean enabled) {
        enableRepliesSwitch.setEnabled(enabled);
        enableRepliesText.setEnabled(enabled);
    }

    @Override public void setEnableRepliesChecked(boolean checked) {
        //Remove the listener while setting the state so the change isn't
        //reported back to the presenter
        enableRepliesSwitch.setOnCheckedChangeListener(null);
        enableRepliesSwitch.setChecked(checked);
        enableRepliesSwitch.setOnCheckedChangeListener(enableRepliesChangeListener);
    }

    @Override public void showLeaveButton(boolean show) {
        leaveChat.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the whole container rather than just the button, so the row leaves no gap.
     */
    @Override public void showAddParticipantsButton(boolean show) {
        addParticipantsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Enabled gives a plus icon on the left only. Disabled gives a disabled icon on the left and a
     * help icon on the right, and tapping that help icon reaches addParticipantsHelpClickListener.
     */
    @Override public void setAddParticipantsButtonEnabled(boolean enabled) {
        addParticipantsButton.setEnabled(enabled);
        if (enabled) {
            addParticipantsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.avatar_list_plus_button, 0, 0, 0);
        } else {
            addParticipantsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_addparticipant_disabled, 0, R.drawable.ic_android_help_normal, 0);
        }
    }

    /**
     * The dialog is only shown here; the switch is not changed. The presenter learns the answer
     * through onApprove with id 119, and a cancel produces no callback.
     */
    @Override public void showDisableRepliesConfirmationDialog() {
        if (isTransactionSafe()) {
            ConfirmationDialogFragment.Builder disableRepliesDialogBuilder =
                    new ConfirmationDialogFragment.Builder("disable_replies_dialog")
                            .setTitle(ResUtil.getString(R.string.are_you_sure_you_want_to_disable_replies))
                            .setPositiveButtonText(ResUtil.getString(R.string.disable), "yes")
                            .setNegativeButtonText(ResUtil.getString(R.string.cancel), "no")
                            .setRequestId(119);

            String message = ResUtil.getString(R.string.participants_will_not_be_able_to_reply_to_any_messages_in_this_chat);
            disableRepliesDialogBuilder.setMessage(message);

            // Create the confirmation fragment
            ConfirmationDialogFragment disableRepliesConfirmationDialog = disableRepliesDialogBuilder.build();
            // The target request code matches the builder's request id, so the answer reaches
            // onApprove under 119.
            disableRepliesConfirmationDialog.setTargetFragment(this, 119);

            disableRepliesConfirmationDialog.show(getFragmentManager(), DISABLE_REPLIES_PROMPT_TAG);
        }
    }

    @Override public void hideSoftKeyboard() {
        hideKeyboard();
    }

    /**
     * The text is set even when the banner is hidden, and a null title clears it.
     */
    @Override public void showBanner(boolean show, @Nullable String title) {
        infoBanner.setVisibility(show ? View.VISIBLE : View.GONE);
        infoBanner.setText(title);
    }

    @Override public void showChatDetailsArea(boolean show) {
        chatArea.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override public void showHeader(boolean show) {
        chatHeader.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override public void showParticipantBottomSheet(@NonNull final RelatedUser user,
                                                     boolean showRemove, boolean showBlock, boolean showAddBack) {
        // getActivity() is null while the fragment is detached, and in that case no sheet is
        // shown.
        Context context = getActivity();
        if (context != null) {
            BottomSheet bottomSheet = new BottomSheet.Builder(context, R.style.RemindBottomSheet)
                    .title(user.getName())
                    .sheet(R.menu.chat_info_member_detail_bottomsheet)
                    .listener(new DialogInterface.OnClickListener() {
                        // "which" is the id of the tapped menu item. Each id is forwarded to the
                        // presenter, and remove and add-back also log a view event.
                        @Override public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.view_profile:
                                    presenter.onViewProfileClicked(user);
                                    break;
                                case R.id.remove_from_chat:
                                    presenter.onRemoveFromChatClicked(user);
                                    sendViewEvent("chat_participants.remove", user.getId());
                                    break;
                                case R.id.add_back_to_chat:
                                    presenter.onAddBackToChatClicked(user);
                                    sendViewEvent("chat_participants.add", user.getId());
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
                            // The sheet is dismissed after any tap, including an id that no case
                            // matches.
                            dialog.dismiss();
                        }
                    })
                    .build();

            // The sheet is inflated from the full menu and then trimmed, so each flag below only
            // removes items.
            Menu menu = bottomSheet.getMenu();

            // don't show remove_from_chat if the var says to...
            if (!showRemove) {
                menu.removeItem(R.id.remove_from_chat);
            }

            // we only show one of block user and unblock user
            if (showBlock) {
                menu.removeItem(R.id.unblock_user);
            } else {
                menu.removeItem(R.id.block_user);
            }

            // add_back_to_chat only shows up when requested
            if (!showAddBack) {
                menu.removeItem(R.id.add_back_to_chat);
            }

            bottomSheet.show();
        }
    }

    /**
     * Sends a view event whose metadata holds only screen_name.
     */
    private void sendViewEvent(String screenName, Long userId) {
        ArrayMap<String, Object> metadataAdd = new ArrayMap<>();
        metadataAdd.put("screen_name", screenName);
        RemindEventHelper.sendViewEvent(metadataAdd);
    }

    @Override public void goToRelationshipScreen(long userId) {
        if (isTransactionSafe()) {
            RelationshipDetailActivity.startActivity(getActivity(), userId);
        }
    }

    /**
     * The member id is written into the built fragment's own arguments after build(), so onApprove
     * can read it back under REMOVE_FROM_CHAT_CONFIRMATION_MEMBER_ID. This relies on build()
     * having set an arguments bundle.
     */
    @Override public void showRemoveConfirmationDialog(long userId, String name) {
        if (isTransactionSafe()) {
            ConfirmationDialogFragment.Builder removeFromChatDialogBuilder =
                    new ConfirmationDialogFragment.Builder("remove_from_chat_dialog")
                            .setTopImage(R.drawable.app_illustration_warning)
                            .setTitle(ResUtil.getString(R.string.are_you_sure_you_want_to_remove_from_this_chat, name))
                            .setPositiveButtonText(ResUtil.getString(R.string.confirmation_dialog_yes), "yes")
                            .setNegativeButtonText(ResUtil.getString(R.string.no), "no")
                            .setRequestId(REMOVE_FROM_CHAT_REQ_ID);

            // Create the confirmation fragment
            ConfirmationDialogFragment removeFromChatConfirmationFragment = removeFromChatDialogBuilder.build();

            // The target request code equals the builder's request id, so both routes lead to the
            // REMOVE_FROM_CHAT_REQ_ID case.
            removeFromChatConfirmationFragment.setTargetFragment(this, REMOVE_FROM_CHAT_REQ_ID);
            removeFromChatConfirmationFragment.getArguments().putLong(REMOVE_FROM_CHAT_CONFIRMATION_MEMBER_ID, userId);

            removeFromChatConfirmationFragment.show(getFragmentManager(), REMOVE_FROM_CHAT_PROMPT_TAG);
        }
    }

    /**
     * Same pattern as the remove dialog, but with the add-back id and key and without the warning
     * image.
     */
    @Override public void showAddBackConfirmationDialog(long userId, String name) {
        if (isTransactionSafe()) {
            ConfirmationDialogFragment.Builder addBackDialogBuilder =
                    new ConfirmationDialogFragment.Builder("add_back_to_chat_dialog")
                            .setTitle(ResUtil.getString(R.string.are_you_sure_you_want_to_add_back_to_this_chat, name))
                            .setPositiveButtonText(ResUtil.getString(R.string.confirmation_dialog_yes), "yes")
                            .setNegativeButtonText(ResUtil.getString(R.string.no), "no")
                            .setRequestId(ADD_BACK_TO_CHAT_REQ_ID);

            // Create the confirmation fragment
            ConfirmationDialogFragment addBackToChatConfirmationFragment = addBackDialogBuilder.build();

            addBackToChatConfirmationFragment.setTargetFragment(this, ADD_BACK_TO_CHAT_REQ_ID);
            addBackToChatConfirmationFragment.getArguments().putLong(ADD_BACK_TO_CHAT_CONFIRMATION_MEMBER_ID, userId);

            addBackToChatConfirmationFragment.show(getFragmentManager(), ADD_BACK_TO_CHAT_PROMPT_TAG);
        }
    }

    /**
     * The block dialog sets only a title, a message and the request id; the member id goes into
     * the arguments afterward, as in the other dialogs.
     */
    @Override public void showBlockConfirmationDialog(long userId, String name) {
        if (isTransactionSafe()) {
            ConfirmationDialogFragment.Builder blockUserDialogBuilder =
                    new ConfirmationDialogFragment.Builder("block_user_dialog")
                            .setTitle(ResUtil.getString(R.string.are_you_sure_you_want_to_block, name))
                            .setMessage(ResUtil.getString(R.string.you_will_no_longer_be_able_to_message))
                            .setRequestId(BLOCK_USER_REQ_ID);

            ConfirmationDialogFragment blockUserFragment = blockUserDialogBuilder.build();
            blockUserFragment.setTargetFragment(this, BLOCK_USER_REQ_ID);
            blockUserFragment.getArguments().putLong(BLOCK_USER_RELATED_USER_ID, userId);

            blockUserFragment.show(getFragmentManager(), BLOCK_USER_PROMPT_TAG);
        }
    }

    @Override public void goToReportUserScreen(ChatWithMemberships cwm, RelatedUser user) {
        if (isTransactionSafe()) {
            // Result code 116 brings the outcome back to onSafeActivityResult, which passes the
            // report data to the presenter.
            startActivityForResult(ReportToRemindActivity.makeIntent(new ReportToRemindActivity.ChatReportData(cwm, user)), 116);
        }
    }

    @Override public void goToEnterEmailScreen() {
        if (isTransactionSafe()) {
            // Passes this screen's fixed name to the email screen, and the result returns under
            // code 117.
            startActivityForResult(NeedEmailActivity.getIntent(getScreenName(null)), 117);
        }
    }

    /**
     * The title comes from the presenter. No member id is needed, so onApprove for 118 reads
     * nothing from the arguments.
     */
    @Override public void showLeaveChatConfirmationDialog(String title) {
        if (isTransactionSafe()) {
            ConfirmationDialogFragment.Builder leaveChatDialogBuilder =
                    new ConfirmationDialogFragment.Builder("leave_chat_dialog")
                            .setTopImage(R.drawable.app_illustration_warning)
                            .setTitle(title)
                            .setPositiveButtonText(ResUtil.getString(R.string.confirmation_dialog_yes), "yes")
                            .setNegativeButtonText(ResUtil.getString(R.string.no), "no")
                            .setRequestId(118);

            // Create the confirmation fragment
            ConfirmationDialogFragment leaveChatConfirmationFragment = leaveChatDialogBuilder.build();

            leaveChatConfirmationFragment.setTargetFragment(this, 118);

            leaveChatConfirmationFragment.show(getFragmentManager(), LEAVE_CHAT_PROMPT_TAG);
        }
    }

    /**
     * The listener fields are set during construction, so they already exist when onCreateView
     * attaches them.
     */
    private CompoundButton.OnCheckedChangeListener enableRepliesChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.onEnabledRepliesChanged(isChecked);
        }
    };

    /**
     * Each change to the title text is passed to the presenter as the full current string.
     */
    private SimpleTextWatcher chatTitleListener = new SimpleTextWatcher() {
        @Override public void onChanged(@NonNull String s) {
            presenter.onChatTitleChanged(s);
        }
    };

    /**
     * Only the right drawable, the help icon shown while adding is disabled, does anything; taps
     * on the left drawable are ignored.
     */
    private EnhancedTextView.OnDrawableClick addParticipantsHelpClickListener =
            new EnhancedTextView.OnDrawableClick() {
        @Override public void onRightDrawableClick(EnhancedTextView textView) {
            presenter.onAddParticipantsHelpClicked();
        }

        @Override public void onLeftDrawableClick(EnhancedTextView textView) {}
    };
}
