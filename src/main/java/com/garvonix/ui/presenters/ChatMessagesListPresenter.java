/*
 * Presents one chat thread. It loads the chat and its messages through a loader and turns them
 * into list wrappers: preambles, time bars, stack paddings and messages. It then tells the bound
 * viewer how to change the list, and also drives the compose bar, attachments, read position and
 * RSVP bar. It can start from a chat UUID or from a PendingChat; a one-to-one PendingChat is first
 * looked up on the server, otherwise the empty preamble is shown until the first send creates the
 * chat. Background loader callbacks build a new wrapper list and swap it into currentMessages, and
 * the main-thread callback calls updateView, which diffs the previous snapshot against it. A
 * wait/notify handshake on the presenter's monitor keeps one background build from starting before
 * the previous one has been shown.
 */
package com.garvonix.ui.presenters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.facebook.common.util.UriUtil;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.events.PromptTriggerEvent;
import com.garvonix.loaders.BackgroundDataLoaded;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.ChatWithMessagesLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.UnreadChatsLoader;
import com.garvonix.model.Availability;
import com.garvonix.model.Chat;
import com.garvonix.model.ChatMessage;
import com.garvonix.model.ChatWithMessages;
import com.garvonix.model.Feature;
import com.garvonix.model.FileInfo;
import com.garvonix.model.PendingChat;
import com.garvonix.model.PendingChatMessage;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityResponse;
import com.garvonix.model.Unread;
import com.garvonix.models.ReactionSummary;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.service.NotificationService;
import com.garvonix.ui.listeners.BroadcastItemClickListener;
import com.garvonix.ui.listeners.ChatMessageItemClickListener;
import com.garvonix.ui.presenters.modules.LoadingModule;
import com.garvonix.ui.presenters.modules.PerfTrackingModule;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagePositionInfo;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagesListDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;
import com.garvonix.ui.viewers.ChatMessagesListViewer;
import com.garvonix.utils.AttachmentUtils;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.Crash;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatMessagesListPresenter extends BasePresenter<ChatMessagesListViewer> {

    /**
     * Reports loaded once a pending chat exists, or once both the chat and a built wrapper list
     * exist; doUpdateView switches on this module's state. This listener never reports waiting for
     * sync or empty data.
     */
    private final LoadingModule loadingModule = new LoadingModule(new LoadingModule.Listener() {
        @Override
        public boolean hasLoaded() {
            // Because && binds tighter than ||, this reads pendingChat != null || (chat != null &&
            // currentMessages != null).
            return pendingChat != null || chat != null && currentMessages != null;
        }

        @Override
        public boolean isWaitingForSync() {
            return false;
        }

        @Override
        public boolean isDataEmpty() {
            return false;
        }
    });

    /**
     * Per-message callbacks handed to every message wrapper built in handleMessagesLoaded; apart
     * from resend, each one forwards straight to the viewer.
     */
    private final ChatMessageItemClickListener chatMessageClickListener = new ChatMessageItemClickListener() {
        @Override
        public void onSenderNameClick(Long subscriberId) {
            viewer().goToRelatedUser(subscriberId);
        }

        @Override
        public void onAttachedImageClick(String imageUrl, String description, Date messageDate,
                Pair<View, String>... sharedElements) {
            viewer().onAttachedImageClick(imageUrl, description, messageDate, sharedElements);
        }

        @Override
        public void onDeliveryErrorClick(DialogFragment namesFailed) {
            viewer().showDeliveryErrorDialog(namesFailed);
        }

        @Override
        public void onMessageResendClick(ChatMessage messageToResent) {
            viewer().resetOverlay();

            // Copies the failed message's UUID, type, body, file, origin group and sender into a
            // new pending message and sends it through the normal path; unlike onSendClick, no
            // createdAt is set here.
            PendingChatMessage pendingMessage = new PendingChatMessage();
            pendingMessage.setUuid(messageToResent.getUuid());
            pendingMessage.setType(messageToResent.getType());
            pendingMessage.setBody(messageToResent.getBody());
            pendingMessage.setFile(messageToResent.getFile());
            pendingMessage.setOriginGroupId(messageToResent.getOriginGroupId());
            pendingMessage.setSender(messageToResent.getSender());
            sendMessage(pendingMessage);
        }

        @Override
        public void overlayAround(ChatMessageWrapper item) {
            viewer().doOverlayAround(item);
        }

        @Override
        public void clearOverlay() {
            viewer().resetOverlay();
        }

        @Override
        public void onMessageLongClick(String sender, String time, String body) {
            viewer().showLongClickOptions(sender, time, body);
        }

        @Override
        public void closeAndShow(@NonNull Intent intent) {
            viewer().closeAndShow(intent);
        }

        @Override
        public void showReactionSummary(ReactionSummary reactionSummary) {
            viewer().showReactionSummary(reactionSummary);
        }
    };

    /**
     * Callbacks for broadcast items, also passed to every makeMessage call; image clicks reuse the
     * same viewer method as chat attachments.
     */
    private BroadcastItemClickListener broadcastMessageClickListener = new BroadcastItemClickListener() {

        @Override
        public void onSentAnnouncementClick(Long id) {
            viewer().showAnnouncementDetails(id);
        }

        @Override
        public void onAnnouncementImageClicked(String imageUrl, String description, Date messageDate,
                Pair<View, String>... sharedElements) {
            viewer().onAttachedImageClick(imageUrl, description, messageDate, sharedElements);
        }

        @Override
        public void onMessageLongClick(String sender, String time, String body) {
            viewer().showLongClickOptions(sender, time, body);
        }

        @Override
        public void closeAndShow(@NonNull Intent intent) {
            viewer().closeAndShow(intent);
        }
    };

    /**
     * Written on the background loader thread in handleChatLoaded and read on the main thread,
     * hence volatile. Null until the first load, or until a pending chat has been sent and
     * created.
     */
    @Nullable
    private volatile Chat chat;

    /**
     * The wrapper list last published for the viewer. A background build replaces it in one
     * assignment, and an empty pending chat sets it to a single preamble.
     */
    @Nullable
    private volatile List<ChatMessagesListDataWrapper> currentMessages;

    /**
     * Snapshot of currentMessages taken just before a background rebuild, which doUpdateView diffs
     * against; afterViewRefUpdated clears it, after which updates refresh the whole list.
     */
    @Nullable
    private volatile List<ChatMessagesListDataWrapper> tempOldMessages;

    /**
     * True from the start of a background build until the main-thread callback has updated the
     * view; read and written only inside blocks synchronized on the presenter.
     */
    private volatile boolean messagesInProcess;

    @Nullable
    private PendingChat pendingChat;

    /**
     * Latched on the first downward scroll; once set, doUpdateView stops removing the view-type-2
     * wrapper while the RSVP bar is shown.
     */
    private boolean scrolledDownManually;

    /**
     * The current user's RSVP. It is first taken from the activity when the chat loads and then
     * replaced by the network fetch; its attendance decides whether the bottom RSVP bar shows.
     */
    @Nullable
    private RmdActivityResponse myResponse;

    /**
     * Latched the first time the RSVP bar is shown, so the second showRsvpBottomBar argument is
     * true only on that first showing.
     */
    private boolean scrolledToTop;
    private boolean shouldShowBottomRsvp;

    /**
     * attachmentUri is set as soon as a file is picked, while attachmentFileId and
     * attachedFileInfo are set only when the upload returns for that same URI; a URI with a null
     * file id means the upload is still running.
     */
    private String attachmentFileId;
    private Uri attachmentUri;
    private FileInfo attachedFileInfo;
    /**
     * Set only by confirmBadTiming and not reset anywhere in this class, so after one confirmation
     * later sends skip the office-hours dialog.
     */
    private boolean hasUserBypassedTimingBarrier;
    /**
     * Mirrors the composer text from the viewer. It starts empty and is never set to null here,
     * which lets onSendClick trim it without a check.
     */
    @NonNull
    private String typedMessage = "";
    @Nullable
    private String currentPhotoPath;
    /**
     * Highest seq sent in a read patch. It is reset to null when a patch fails, so the next scroll
     * sends a patch again.
     */
    private Long lastPatchedSeq;
    private @Nullable
    String chatUuid;
    @Nullable
    private ChatWithMessagesLoader chatLoader;
    private long groupId;
    /**
     * Seq of the last message in the latest background load. It is set only when that load has
     * messages, and syncChat compares against it for perf tracking.
     */
    private volatile Long lastSeqNumber;

    /**
     * Loading starts inside the constructor, so the loader and the server sync run before any
     * viewer is bound. Only this constructor creates the perf tracking module.
     */
    public ChatMessagesListPresenter(long groupId, @NonNull String chatUuid, @Nullable Long startTime) {
        super(ChatMessagesListViewer.class);
        this.chatUuid = chatUuid;
        this.groupId = groupId;
        perfTrackingModule = new PerfTrackingModule("chat", startTime);
        startChatLoader(this.chatUuid);
    }

    /**
     * A group chat shows the empty preamble at once. A one-to-one chat first asks the server for
     * an existing chat with the recipient, loads it on success and falls back to the empty
     * preamble on failure. perfTrackingModule stays null on this path.
     */
    public ChatMessagesListPresenter(@NonNull final PendingChat chat) {
        super(ChatMessagesListViewer.class);
        groupId = chat.getOriginGroupId();

        if (chat.isGroupChat()) {
            setupEmptyChat(chat);
        } else {
            // Only the first recipient's id is sent, so this branch handles a single recipient.
            API.v2().chat().withMembers(chat.getRecipients()[0].getId(), new RemindRequest.OnResponseSuccessListener<Chat>() {
                @Override
                public void onResponseSuccess(int statusCode, Chat returnedObject, Bundle additionalData) {
                    chatUuid = returnedObject.getUuid();
                    startChatLoader(chatUuid);
                }
            }, new RemindRequest.OnResponseFailListener() {

                @Override
                public void onResponseFail(RemindRequestException error) {
                    // This callback can arrive after a viewer is bound, so the view is refreshed
                    // here, while the group branch above runs inside the constructor and does not
                    // call updateView.
                    setupEmptyChat(chat);
                    updateView();
                }
            });
        }
    }

    /**
     * Setting pendingChat is enough for loadingModule to report loaded. The list becomes a single
     * preamble, whose subtext is the plural form for groups and names the title for one-to-one
     * chats.
     */
    private void setupEmptyChat(PendingChat chat) {
        this.pendingChat = chat;

        String preambleText = ResUtil.getString(R.string.chat_preamble_text, chat.getOxfordTitle());
        String preambleSubtext;

        if (chat.isGroupChat()) {
            preambleSubtext = ResUtil.getString(R.string.chat_preamble_subtext_plural);
        } else {
            preambleSubtext = ResUtil.getString(R.string.chat_preamble_subtext, chat.getOxfordTitle());
        }

        this.currentMessages = Collections.singletonList(ChatMessagesListDataWrapper.makePreamble(preambleText, preambleSubtext));
    }

    /**
     * Called from initialize. The perf module is present only when the presenter was built from a
     * chat UUID.
     */
    private void setupModules() {
        addModule(loadingModule);
        if (perfTrackingModule != null) {
            addModule(perfTrackingModule);
        }
    }

    /**
     * Registers a loader whose background callback builds the wrapper list and whose main-thread
     * callback shows it. It then starts the loader and asks the server for the same chat.
     */
    private void startChatLoader(final String chatUuid) {
        chatLoader = Loaders.make().chatWithMessages(chatUuid, new CallBack<ChatWithMessages>() {
            @Override
            public void onDataLoaded(ChatWithMessages data) {
                if (data != null) {
                    RmdLog.debug(1, "Chat %s loaded in Main thread with %d messages", data.getChat().getUuid(), data.getMessages().size());
                    updateView();
                    // Releases the handshake only after updateView has used the snapshot: it
                    // clears the flag and wakes a background build that may be waiting below.
                    synchronized (ChatMessagesListPresenter.this) {
                        messagesInProcess = false;
                        ChatMessagesListPresenter.this.notifyAll();
                    }
                }
            }
        }, new BackgroundDataLoaded<ChatWithMessages>() {
            @Override
            public void onDataReadyInBackground(ChatWithMessages data) {
                if (data != null) {
                    RmdLog.debug(1, "Chat %s loaded in Background thread with %d messages", data.getChat().getUuid(), data.getMessages().size());

                    synchronized (ChatMessagesListPresenter.this) {
                        // Waits while a previous build has not yet been shown. The 5-second
                        // timeout only re-checks the flag, so the loop ends only when the
                        // main-thread callback clears it; interrupts are swallowed and the wait
                        // continues.
                        while (messagesInProcess) {
                            try {
                                ChatMessagesListPresenter.this.wait(5000L);
                            } catch (InterruptedException ignored) {
                            }
                        }
                        messagesInProcess = true;
                    }

                    // Keep track of old messages, so we can do comparisons
                    tempOldMessages = currentMessages;

                    // Convert messages in full list
                    List<ChatMessagesListDataWrapper> stagedNewWrappers = new ArrayList<>();

                    // handleChatLoaded must run first because it replaces chat, which
                    // handleMessagesLoaded reads for the title, the group flag and the chat type.
                    // Any activity preamble it adds becomes the list's first item.
                    boolean preambleWasAdded = handleChatLoaded(stagedNewWrappers, data.getChat());

                    handleMessagesLoaded(stagedNewWrappers, preambleWasAdded, data.getMessages());

                    // Publishes the finished list in one volatile write, so the main thread sees
                    // either the old list or the complete new one.
                    currentMessages = stagedNewWrappers;

                }
            }
        });
        chatLoader.start();

        // In case this is the first time this chat was opened in the app, or some other limbo case
        syncChat(chatUuid);
    }

    /**
     * Appends a chat preamble unless an activity preamble was already added or the first message
     * has type gap. Then, for each message in order, it may add a time bar or a stack padding
     * (only in the bubble experiment), followed by the message wrapper.
     */
    private void handleMessagesLoaded(List<ChatMessagesListDataWrapper> stagedNewWrappers, boolean preambleWasAdded, List<ChatMessage> messages) {
        boolean gapDetected = false;
        int numberOfMessages = messages.size();
        if (numberOfMessages > 0) {
            gapDetected = "gap".equals(messages.get(0).getType());
            // Set only when there are messages, so an empty load keeps the previous value.
            lastSeqNumber = messages.get(numberOfMessages - 1).getSeq();
        }

        // Example: a plain chat whose first message is text gets this preamble, while an activity
        // chat already has its own from handleChatLoaded and gets none.
        if (!preambleWasAdded && !gapDetected) {
            final String title = chat.getProperTitle();

            final String preambleSubtext;
            if (chat.isGroupChat()) {
                preambleSubtext = ResUtil.getString(R.string.chat_preamble_subtext_plural);
            } else {
                preambleSubtext = ResUtil.getString(R.string.chat_preamble_subtext, title);
            }

            stagedNewWrappers.add(
                    ChatMessagesListDataWrapper.makePreamble(
                            ResUtil.getString(R.string.chat_preamble_text, title),
                            preambleSubtext));

        }

        // Read once per build, so every wrapper in one list shares the same bubble setting.
        final boolean isBubbleExperimentActive =
                Experiment.CHAT_MESSAGES_BUBBLES.isActive(Experiment.ChatMessagesBubbles.NEW_CHAT_UI);

        int lastAnnouncementPosition = -1;
        boolean isTimebarMessage;
        for (int i = 0; i < numberOfMessages; i++) {
            ChatMessage currentMessage = messages.get(i);
            ChatMessage previousMessage = i == 0 ? null : messages.get(i - 1);
            ChatMessage nextMessage = i == numberOfMessages - 1 ? null : messages.get(i + 1);

            // A time bar goes before a bubble-type message when the previous message is a gap or
            // was created at least an hour earlier. Example: previous at 10:00 and current at
            // 11:00 give 3600000 ms, which qualifies, but 10:59 does not. This is never true for
            // the first message, and a missing date on either side gives false unless the previous
            // message is a gap.
            isTimebarMessage =
                    isBubbleSupported(currentMessage) && previousMessage != null &&
                            (
                                    "gap".equals(previousMessage.getType())
                                    ||
                                    (previousMessage.getCreatedAt() != null && currentMessage.getCreatedAt() != null) &&
                                            ((currentMessage.getCreatedAt().getTime() - previousMessage.getCreatedAt().getTime()) >= 3600000L)
                            );
            // Computed for every message, whether or not the experiment is active, and always
            // passed into the wrapper.
            ChatMessagePositionInfo messagePositionInfo = generateDecorationParams(previousMessage, currentMessage, nextMessage, isTimebarMessage);
            if (isBubbleExperimentActive) {
                if (isTimebarMessage) {
                    // A time bar takes the place of the stack padding. Otherwise, since && binds
                    // tighter than ||, padding is added when i is 0, or when this message starts a
                    // stack and the previous message is bubble-supported.
                    stagedNewWrappers.add(ChatMessagesListDataWrapper.makeTimeBar(currentMessage.getCreatedAt()));
                } else if (i == 0 || (messagePositionInfo.isFirstInStack()) && isBubbleSupported(previousMessage)) {
                    /*
                        If it's the first message, or the it's the first in a new stack,
                        and last message is supported by bubble, we add a padding between the
                        new stack and the previous one (if any).

                        If the last message doesn't support bubble, it probably means it's
                        followed by a timebar, so the padding would be really big.
                     */
                    stagedNewWrappers.add(ChatMessagesListDataWrapper.makeNewStackPadding()); // this padding is in case it's a new stack
                }
            }

            // The previous message is passed along as well as the position info, so the wrapper
            // can relate itself to it.
            stagedNewWrappers.add(ChatMessagesListDataWrapper.makeMessage(chat.getType(),
                    currentMessage,
                    previousMessage,
                    chatMessageClickListener,
                    broadcastMessageClickListener,
                    messagePositionInfo,
                    isBubbleExperimentActive));

            // The index is read right after the message wrapper is added, so it points at the
            // message itself rather than at a padding or time bar before it.
            if (currentMessage.isAnnouncement() && UserUtils.getUserId() != currentMessage.getSender().getId()) {
                lastAnnouncementPosition = stagedNewWrappers.size() - 1;
            }

        }

        // Runs once after the loop, so only the final tracked announcement is marked.
        if (lastAnnouncementPosition > -1) {
            stagedNewWrappers.get(lastAnnouncementPosition).setIsLastAnnouncement(true);
        }
    }

    /**
     * Both stack flags stay false for messages that are not bubble-supported, and lastMessage
     * depends only on whether a next message exists. Example: A at 10:00, A at 10:20, B at 10:30.
     * The first A gets first=true and last=false, the second A gets first=false and last=true
     * because the sender changes, and B gets first=true and last=true.
     */
    private ChatMessagePositionInfo generateDecorationParams(ChatMessage previousMessage,
                                                             ChatMessage currentMessage,
                                                             ChatMessage nextMessage,
                                                             boolean addTimeBarToCurrentMessage) {
        boolean firstInChatViewStack = false;
        boolean lastInChatViewStack = false;
        /*
            In the current implementation:
            A stack is a sequence of messages for the same sender, with
            gaps between each one shorter than one hour.
            Stacks can have one or multiple messages. It handles the
            case of a message followed by an image and so on.
         */


        if (isBubbleSupported(currentMessage)) {
            // The one-hour rule enters here only through addTimeBarToCurrentMessage. A current
            // message with a null sender after a message with a known sender does not start a
            // stack on its own.
            if (addTimeBarToCurrentMessage ||
                    previousMessage == null ||
                    previousMessage.getSender() == null ||
                    (currentMessage.getSender() != null &&
                            !previousMessage.getSender().getId()
                                    .equals(currentMessage.getSender().getId()))
                    ) {
                /*
                   The current message is a single message or the first message in a stack.
                   A time bar before it also starts a new stack.
                 */
                firstInChatViewStack = true;
            }

            // Ends a stack when there is no next message, either sender is unknown, the senders
            // differ, either date is missing, or the next message is one hour or more later.
            if (nextMessage == null ||
                    nextMessage.getSender() == null ||
                    currentMessage.getSender() == null ||
                    !nextMessage.getSender().getId()
                            .equals(currentMessage.getSender().getId()) ||
                    nextMessage.getCreatedAt() == null ||
                    currentMessage.getCreatedAt() == null ||
                    (nextMessage.getCreatedAt().getTime() - currentMessage.getCreatedAt().getTime()) >= 3600000L
                    ) {
                lastInChatViewStack = true;
            }
        }

        return ChatMessagePositionInfo.builder()
                .setFirstInStack(firstInChatViewStack)
                .setLastInStack(lastInChatViewStack)
                .setLastMessage(nextMessage == null)
                .build();
    }

    /**
     * Only text, attachment and broadcast messages get bubble layout. A null message gives false,
     * so a missing previous message counts as unsupported.
     */
    private boolean isBubbleSupported(ChatMessage message) {
        return
                message != null &&
                        (
                                "text".equals(message.getType()) ||
                                        "attachment".equals(message.getType()) ||
                                        "broadcast".equals(message.getType())
                        )
                ;
    }

    /**
     * Replaces chat with the loaded one, so isInitialLoad is true only the first time. For an
     * activity chat, it takes the RSVP from the activity and adds a clickable activity preamble;
     * on that first load it also refreshes the RSVP from the network. Returns whether a preamble
     * was added.
     */
    private boolean handleChatLoaded(List<ChatMessagesListDataWrapper> stagedNewWrappers, Chat returnedObject) {
        boolean preambleWasAdded = false;
        boolean isInitialLoad = chat == null;
        chat = returnedObject;

        if (chat.isActivity()) {
            final RmdActivity activity = chat.getActivity();
            myResponse = activity.getMyRsvp();
            stagedNewWrappers.add(
                    ChatMessagesListDataWrapper.makeRmdActivityPreamble(
                            activity,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    viewer().showRmdActivityDetails(activity);
                                }
                            }));

            preambleWasAdded = true;

            if (isInitialLoad) {
                // Force activity response update
                getActivityResponseFromNetwork();
            }
        }
        return preambleWasAdded;
    }

    /**
     * Registers the modules and posts the READ_CHAT prompt trigger each time the presenter is
     * initialized.
     */
    @Override
    public void initialize() {
        setupModules();

        TeacherApp.bus().post(new PromptTriggerEvent(PromptTriggerEvent.Trigger.READ_CHAT));
    }

    /**
     * States 0 and 1 clear the action bar and hide the compose bar. States 2 and 3 rebuild the
     * banners and composer and push the list, animating against tempOldMessages when a snapshot
     * exists and otherwise refreshing everything without animation. Any other state leaves the
     * view untouched.
     */
    @Override
    protected void doUpdateView() {
        int state = loadingModule.getState();
        RmdLog.debug(9, "Updating chat thread view with state " + state);

        switch (state) {
            case 0:
            case 1:
                viewer().updateActionItems(false, false);
                viewer().updateActionBar("");
                viewer().showComposeBar(false);
                break;
            case 2:
            case 3:


                // RSVP related logic
                shouldShowBottomRsvp = chat != null && chat.isActivity()
                        && chat.getActivity().isReceived()
                        && !"closed".equals(chat.getActivity().getState())
                        && myResponse != null
                        && "pending".equals(myResponse.getAttendance());


                // The bottom RSVP bar shows only for a received activity that is not closed and
                // whose current response is pending. Until the user scrolls down, the first
                // view-type-2 wrapper is removed; the loop breaks right after the removal, so the
                // for-each iterator never advances over the changed list.
                if (shouldShowBottomRsvp && !scrolledDownManually) {
                    // Overlay processing
                    for (ChatMessagesListDataWrapper message : currentMessages) {
                        if (message.getViewType() == 2) {
                            currentMessages.remove(message);
                            break;
                        }
                    }
                }

                // Runs after shouldShowBottomRsvp is computed, because updateComposer reads it to
                // choose between the compose bar and the RSVP bar.
                updateChatViews();

                // A snapshot exists only between a background build and the next
                // afterViewRefUpdated call.
                if (tempOldMessages != null) {
                    //notify list adapter of changes immediately
                    animateMessagesChange(tempOldMessages, currentMessages);

                    if (perfTrackingModule != null) {
                        perfTrackingModule.setDataLoaded();
                    }
                } else {
                    //no scrolling needed, notify list adapter  without firing animation loop
                    viewer().refreshAllMessages(currentMessages, false);
                }

                if (perfTrackingModule != null) {
                    perfTrackingModule.setDataLoaded();
                }

                break;
        }

    }

    /**
     * With no chat, only a pending chat updates the screen: its title, no action items, a hidden
     * banner and an office-hours banner. With a chat, the banner is chosen by precedence. A closed
     * activity with replies disabled joins both labels without an icon, replies disabled alone
     * uses the icon, and a closed activity alone shows only its label.
     */
    private void updateChatViews() {

        if (chat == null) {
            if (pendingChat != null) {
                viewer().updateActionBar(pendingChat.getTitle());
                viewer().updateActionItems(false, false);
                viewer().updateRepliesDisabledBanner(0, null, false);
                viewer().updateOfficeHoursBanner(pendingChat.isOutsideOfficeHours(), true);

                updateComposer();
            }
        } else {
            viewer().updateActionBar(chat.getTitle());
            viewer().updateActionItems(true, Feature.ANDROID_CAN_PHONE.isEnabled() && chat.getCanPhone());

            String bannerText = null;
            int iconResource = 0;
            boolean showBanner = false;

            boolean isActivityClosed = chat.isActivity() && "closed".equals(chat.getActivity().getState());

            if (isActivityClosed && chat.areRepliesDisabled()) {
                bannerText = ResUtil.getString(R.string.chat_replies_are_disabled);
                String closedLabel = ResUtil.getString(R.string.rmd_activity_closed);
                // Produces the closed label, a space, then the replies-disabled text.
                bannerText = String.format("%s %s", closedLabel, bannerText);
                showBanner = true;
            } else if (chat.areRepliesDisabled()) {
                bannerText = ResUtil.getString(R.string.chat_replies_are_disabled);
                iconResource = R.drawable.ic_chat_convo_replies_disabled;
                showBanner = true;
            } else if (isActivityClosed) {
                bannerText = ResUtil.getString(R.string.rmd_activity_closed);
                showBanner = true;
            }
            viewer().updateRepliesDisabledBanner(iconResource, bannerText, showBanner);
            // The office-hours banner shows only for an active chat outside office hours; the
            // second argument passes whether the current user owns those hours.
            viewer().updateOfficeHoursBanner(chat.isActive() && chat.isOutsideOfficeHours(), chat.isCurrentUserOfficeHoursOwner());
            updateComposer();
        }
    }

    /**
     * Shows the compose bar for a pending chat, or for a chat that allows sending while the RSVP
     * bar is hidden, so a loaded chat never shows both bars together.
     */
    private void updateComposer() {
        viewer().setComposerBody(typedMessage);
        viewer().showComposeBar((chat != null && chat.getCanSendMessages() && !shouldShowBottomRsvp) || pendingChat != null);
        // The second argument is true only the first time the RSVP bar shows, because
        // scrolledToTop is latched right after.
        viewer().showRsvpBottomBar(shouldShowBottomRsvp, shouldShowBottomRsvp && !scrolledToTop);
        if (shouldShowBottomRsvp && !scrolledToTop) {
            scrolledToTop = true;
        }

        // While an attachment exists, the attach buttons are disabled and the thumbnail reports
        // uploading until a file id has come back.
        if (hasAttachment()) {
            viewer().showAttachmentThumbnail(attachmentUri, isUploading());
            viewer().setAttachmentButtonsEnabled(false);
        } else {
            viewer().clearAttachment();
            viewer().setAttachmentButtonsEnabled(true);
        }
        updateSendButton();
    }

    /**
     * Unregisters the loader so its callbacks stop reaching this presenter.
     */
    @Override
    public void cleanup() {
        if (chatLoader != null) {
            chatLoader.unregister();
        }
    }

    /**
     * Requests the chat with its messages from the server; this method does not use the parsed
     * result to build the list. With perf tracking present, it marks the request finished and
     * flags the cached data incomplete when lastSeqNumber is unset or differs from the seq of the
     * first returned message. A failure shows a network error and marks perf tracking as errored.
     */
    private void syncChat(String chatUuid) {
        API.v2().chat().getChatWithMessages(chatUuid, new RemindRequest.OnResponseReadyListener<ChatWithMessages>() {
            @Override
            public Bundle onResponseParsed(ChatWithMessages returnedObject, NetworkResponse response) throws Exception {
                if (perfTrackingModule != null) {
                    perfTrackingModule.setNetworkRequestFinished();
                    final Long lastSeq;
                    lastSeq = returnedObject.getMessages().size() > 0 ? returnedObject.getMessages().get(0).getSeq() : null;
                    if (lastSeqNumber == null || !lastSeqNumber.equals(lastSeq)) {
                        perfTrackingModule.setCachedDataIncomplete();
                    }
                }
                // No extra data is returned to the request.
                return null;
            }
        }, null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                viewer().showNetworkError(error);
                if (perfTrackingModule != null) {
                    perfTrackingModule.setError();
                }
            }
        });
    }

    /**
     * Sends the read position to the server and does nothing before the chat has loaded. On
     * success it starts NotificationService with req_type 4 and this chat's UUID. On failure it
     * clears lastPatchedSeq so a later scroll patches again.
     */
    void patchChat(final long lastReadSeq) {
        if (chat == null) {
            return;
        }

        API.v2().chat().patchChat(chat.getUuid(), lastReadSeq, null, null, new RemindRequest.OnResponseSuccessListener<Chat>() {

            @Override
            public void onResponseSuccess(int statusCode, Chat returnedObject, Bundle additionalData) {
                Context context = TeacherApp.getAppContext();
                Intent intent = new Intent(context, NotificationService.class).putExtra("req_type", 4).putExtra("chat_id", chatUuid);
                context.startService(intent);
            }
        }, new RemindRequest.OnResponseFailListener() {

            @Override
            public void onResponseFail(RemindRequestException error) {
                lastPatchedSeq = null;
            }
        });
    }

    /**
     * Turns typographic punctuation and some accents into plain ASCII before a message is sent.
     * Example: a body with curly quotes around Hi and a trailing ellipsis character is sent with
     * straight quotes and three dots.
     */
    private String cleanUpChars(@NonNull String text) {
        text = text.replace("\u2026", "...");  // HORIZONTAL ELLIPSIS (…) into three dots (...)
        text = text.replace("\u2013", "--");   // EN DASH (–) into two dashes (--)
        text = text.replace("\u2014", "---");  // EM DASH (—) into three dashes (---)
        text = text.replace("\u201c", "\"");   // LEFT DOUBLE QUOTATION MARK (“) into "
        text = text.replace("\u201d", "\"");   // RIGHT DOUBLE QUOTATION MARK (”) into "
        text = text.replace(" ", " ");         // NON-BREAKING SPACE ( ) into SPACE ( )
        text = text.replace("`", "'");         // GRAVE ACCENT (`)   into ' (APOSTROPHE)
        text = text.replace("´", "'");         // ACUTE ACCENT (´)  into '
        text = text.replace("‘", "'");         // LEFT SINGLE QUOTATION MARK (‘)   into '
        text = text.replace("’", "'");         // RIGHT SINGLE QUOTATION MARK (’)   into '
        return text;
    }

    /**
     * With a loaded chat, it posts SEND_CHAT, stores the outgoing message locally and posts it to
     * the server. With only a pending chat, it creates the chat with this first message and
     * switches the presenter over to it. With neither, it does nothing.
     */
    public void sendMessage(PendingChatMessage pendingChatMessage) {
        if (chat != null) {
            TeacherApp.bus().post(new PromptTriggerEvent(PromptTriggerEvent.Trigger.SEND_CHAT));

            // After a message is sent, we use this to check if messages were missed in between
            final long expectedSequenceNumber = getNextMessageSeq();

            ChatUtils.storeSendingMessageAsync(chat.getUuid(), pendingChatMessage);

            API.v2().chat().postMessagesForChat(chatUuid, pendingChatMessage, new RemindRequest.OnResponseSuccessListener<ChatMessage>() {
                @Override
                public void onResponseSuccess(int statusCode, ChatMessage sentMessage, Bundle extra) {
                    long returnedSequenceNumber = sentMessage.getSeq();

                    // Check if returned chat message sequence number follows after previous last message
                    if (expectedSequenceNumber < returnedSequenceNumber) {
                        long fromSeq = expectedSequenceNumber - 1L;
                        RmdLog.info(1, "Fetching messages since seq " + fromSeq);
                        // No listeners are passed, so this call's result is not handled here.
                        API.v2().chat().getMessagesForChat(chatUuid, fromSeq, 0L, 0, null, null);
                    }
                }
            }, null);
        } else if (pendingChat != null) {
            API.v2().chat().postChat(pendingChat, pendingChatMessage, new RemindRequest.OnResponseSuccessListener<Chat>() {
                @Override
                public void onResponseSuccess(int statusCode, Chat sentChat, Bundle extra) {
                    if (sentChat != null) {
                        // chat is set right away so later sends take the first branch;
                        // startChatLoader also runs syncChat for the new UUID.
                        chat = sentChat;
                        pendingChat = null;
                        chatUuid = sentChat.getUuid();
                        startChatLoader(chatUuid);
                        updateView();
                    }
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    viewer().showNetworkError(error);
                }
            });
        }
    }

    /**
     * Returns one past the seq of the last wrapper's message. If the list is empty, or the last
     * wrapper carries no message, the result is 0.
     */
    private long getNextMessageSeq() {
        // If we have no data in memory we assume we will hit BE for messages anyway, so start from seq 0
        if (currentMessages == null || currentMessages.isEmpty()) {
            return 0L;
        }
        long nextMessageSeq = 0;
        int lastMessagePos = currentMessages.size() - 1;

        ChatMessagesListDataWrapper messageWrapper = currentMessages.get(lastMessagePos);
        if (messageWrapper == null) {
            // A null item only reports an assertion, and the method then returns 0.
            Crash.assertError("Could not retrieve item at position " + lastMessagePos);
        } else {
            ChatMessage lastMessage = messageWrapper.getMessage();
            if (lastMessage != null) {
                nextMessageSeq = lastMessage.getSeq() + 1;
            }
        }

        return nextMessageSeq;
    }

    /**
     * Acts only on wrappers whose message has type gap. It requests the range described by the
     * gap's params, using its since seq, max seq and limit. No success listener is passed; a
     * failure shows a network error.
     */
    public void onScrolledToGap(ChatMessagesListDataWrapper messageWrapper) {
        final ChatMessage gapMessage = messageWrapper.getMessage();
        if (gapMessage == null || !"gap".equals(gapMessage.getType())) {
            return;
        }
        // Resolve gap if we scrolled to it
        API.v2().chat().getMessagesForChat(gapMessage.getChat().getUuid(),
                gapMessage.getParams().getSinceSeq(),
                gapMessage.getParams().getMaxSeq(),
                gapMessage.getParams().getLimit(),
                null,
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        viewer().showNetworkError(error);
                    }
                });
    }

    /**
     * Activity chats open the activity details, other chats open chat info, and nothing happens
     * before a chat loads.
     */
    public void onChatInfoClicked() {
        if (chat != null) {
            if (chat.isActivity()) {
                viewer().showRmdActivityDetails(chat.getActivity());
            } else {
                viewer().navigateToChatInfo(chat.getUuid());
            }
        }
    }

    /**
     * Sends the trimmed composer text, the uploaded file, or both. It returns early when there is
     * no chat at all, or when there is no text and no file info; attachedFileInfo stays null while
     * an upload is still running.
     */
    public void onSendClick() {
        if (chat == null && pendingChat == null) {
            return;
        }

        String messageBodyToSend = typedMessage.trim();
        FileInfo filesToSend = attachedFileInfo;

        if (TextUtils.isEmpty(messageBodyToSend) && filesToSend == null) {
            return;
        }

        // Ask for confirmation when sending outside office hours, unless the chat is pending,
        // the user owns the office hours or already confirmed
        if (pendingChat == null &&
                !hasUserBypassedTimingBarrier
                && !chat.isCurrentUserOfficeHoursOwner() && chat.isOutsideOfficeHours()) {

            Availability nextAvailableOfficeHour;
            nextAvailableOfficeHour = chat.getOfficeHours().getNextAvailability(DateUtils.getCurrentTimeCalendar());
            // When a next availability exists, the dialog is shown and sending stops;
            // confirmBadTiming then sets the bypass flag and calls onSendClick again. With no next
            // availability, the assertion is reported and the message is sent anyway.
            if (nextAvailableOfficeHour != null) {
                viewer().showOfficeHoursConfirmationDialog(
                        chat.getUuid(),
                        DateUtils.getRelativeWeekday(nextAvailableOfficeHour, true),
                        DateUtils.getTimeOfDay(nextAvailableOfficeHour.getStartTime()),
                        chat.getOfficeHoursOwner().getName()
                );
                return;
            }

            Crash.assertError("Chat is outside office hours, but no next availability");
        }

        // Clear composer
        typedMessage = "";
        // The body and file were copied into locals above, so clearing the composer and attachment
        // state here does not change the message built below.
        updateComposer();
        clearAttachment();

        PendingChatMessage message = new PendingChatMessage();
        // A fresh random UUID for each new send, whereas a resend keeps the failed message's UUID.
        message.setUuid(UUID.randomUUID().toString());
        message.setBody(cleanUpChars(messageBodyToSend));
        message.setFile(filesToSend);
        // A message with a file is typed attachment, even when it also has text.
        message.setType(filesToSend != null ? "attachment" : "text");
        message.setCreatedAt(DateUtils.getCurrentTimeCalendar().getTime());
        message.setSender(UserUtils.getCurrentUserSummary());
        message.setOriginGroupId(groupId);

        sendMessage(message);
    }

    /**
     * Called after the user confirms the office-hours dialog; the latched flag makes the repeated
     * onSendClick skip that check.
     */
    public void confirmBadTiming() {
        hasUserBypassedTimingBarrier = true;
        onSendClick();
    }

    /**
     * Rejects a URI whose file name cannot be read. A local camera URI is first copied into the
     * cache dir, and the copy becomes the attachment. The file id is cleared so the composer shows
     * an uploading thumbnail, and then the upload starts.
     */
    public void onImageSelected(Uri imageUri) {
        String fileName = AttachmentUtils.getFileName(imageUri);
        if (TextUtils.isEmpty(fileName)) {
            viewer().generalAlert(ResUtil.getString(R.string.unable_to_fetch_file));
        } else {
            attachmentUri = imageUri;
            if (UriUtil.isLocalCameraUri(attachmentUri)) {
                attachmentUri = AttachmentUtils.copyMediaStoreUriToCacheDir(attachmentUri, fileName);
            }
            attachmentFileId = null;
            updateComposer();

            // Upload file to BE
            API.v2().messages().uploadFile(attachmentUri, fileName, new RemindRequest.OnResponseSuccessListener<FileInfo>() {
                @Override
                public void onResponseSuccess(int statusCode, FileInfo returnedObject, Bundle additionalData) {
                    // A result that arrives after the attachment was removed is ignored. The file
                    // id and info are kept only when the returned file_name matches the current
                    // attachment URI.
                    if (hasAttachment()) {
                        String fileId = returnedObject.getId();
                        String fileUriString = additionalData.getString("file_name");

                        // Returning here leaves attachmentFileId null, so the send button stays
                        // disabled for this attachment.
                        if (fileId == null || fileUriString == null) {
                            return;
                        }
                        Uri fileUri = Uri.parse(fileUriString);
                        if (attachmentUri.equals(fileUri)) {
                            attachmentFileId = fileId;
                            attachedFileInfo = returnedObject;
                            viewer().removeAttachmentThumbLoader(fileUri, fileId);
                            viewer().enableSendButton(true);
                            viewer().setAttachmentButtonsEnabled(true);
                        }
                    }
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {

                    // updateComposer runs last, so with the attachment cleared it ends with the
                    // attach buttons enabled and the send button following the typed text.
                    clearAttachment();
                    viewer().enableSendButton(true);
                    viewer().setAttachmentButtonsEnabled(false);
                    viewer().showNetworkError(error);
                    updateComposer();
                }
            });
        }
    }

    /**
     * An attachment counts as present as soon as a URI is picked, before its upload finishes.
     */
    public boolean hasAttachment() {
        return attachmentUri != null;
    }

    public void onMessageChanged(String message) {
        typedMessage = message;
        updateSendButton();
    }

    /**
     * Also true when there is no attachment at all, so callers check hasAttachment first.
     */
    private boolean isUploading() {
        return attachmentFileId == null;
    }

    /**
     * Only one attachment at a time; a second pick shows an alert instead of the options.
     */
    public void onPhotoAttachClick() {
        if (!hasAttachment()) {
            viewer().showImageAttachmentOptions();
        } else {
            viewer().generalAlert(ResUtil.getString(R.string.only_add_one_attachment));
        }
    }

    public void onAudioAttachClicked() {
        if (!hasAttachment()) {
            viewer().showAudioAttachmentOptions();
        } else {
            viewer().generalAlert(ResUtil.getString(R.string.only_add_one_attachment));
        }
    }

    /**
     * Clears the state first, then updateComposer redraws the composer without the thumbnail.
     */
    public void onAttachmentThumbCloseClick() {
        clearAttachment();
        updateComposer();
    }

    /**
     * Marks messages read as the user scrolls, skipping when there is no chat or this seq was
     * already patched. A seq past the chat's last read seq advances the local chat copy and
     * patches the server. Otherwise it loads unreads once and patches only if this chat still
     * appears there. Example: last read is 10 and nothing is patched yet, so a scroll to 12
     * patches 12, and a later scroll to 11 is skipped because 11 is below 12.
     */
    public void onScrolledToMessage(ChatMessage message) {
        // -1 is only a placeholder for logging, since the condition below skips everything when
        // chat is null.
        final long lastReadSeq = chat != null ? chat.getLastReadSeq() : -1L;
        final long newSeq = message.getSeq();

        if (chat != null && (lastPatchedSeq == null || lastPatchedSeq < newSeq)) {
            RmdLog.debug(1, "Scrolled to message with seq %d, chat last read seq: %d", newSeq, chat == null ? -1L : lastReadSeq);
            if (newSeq > lastReadSeq) {
                chat = chat.withLastReadSeq(newSeq);
                patchChat(newSeq);
                lastPatchedSeq = newSeq;
            } else {
                UnreadChatsLoader loader = Loaders.make().chatUnreads(new CallBack<Map<String, Unread>>() {
                    @Override
                    public void onDataLoaded(Map<String, Unread> data) {
                        // If thread was not in unreads, this means it was all read up properly
                        if (data.containsKey(chat.getUuid())) {
                            // If not, then this must mean the home screen unreads loaded are out of date
                            patchChat(newSeq); // Let's sync home state to BE
                            lastPatchedSeq = newSeq;
                            RmdLog.warn(1, "Chat last seq seemed up to date, but chat contained unreads");
                        }
                    }
                });
                loader.runOneTimeOnly();
            }
        }
    }

    /**
     * With an attachment, send is enabled only after the upload has returned a file id; otherwise
     * it needs non-empty text. Example: typing a single space enables it, but onSendClick trims
     * the text and sends nothing.
     */
    private void updateSendButton() {
        if (hasAttachment()) {
            viewer().enableSendButton(!isUploading());
        } else {
            viewer().enableSendButton(!TextUtils.isEmpty(typedMessage));
        }
    }

    /**
     * Clears only the attachment fields and does not touch the view.
     */
    private void clearAttachment() {
        attachmentUri = null;
        attachmentFileId = null;
        attachedFileInfo = null;
    }

    /**
     * Chooses the list update. A smaller new list gets a full refresh, and equal sizes get a
     * per-item comparison. A larger list whose start matches the old list exactly gets an append,
     * and other growth gets gap replacement. Example: old size 10, new size 13 with the first 10
     * matching gives an append of 3. An empty old list always counts as a matching start.
     */
    private void animateMessagesChange(@NonNull List<ChatMessagesListDataWrapper> oldMessages, @NonNull List<ChatMessagesListDataWrapper> newMessagesList) {
        final int newSize = newMessagesList.size();
        final int oldSize = oldMessages.size();

        if (newSize < oldSize) {
            //complete refresh
            viewer().refreshAllMessages(newMessagesList, !shouldShowBottomRsvp);
        } else if (newSize == oldSize) {
            //check if something regarded to data is different. the sender, date, timeShower, message...
            //if yes, then refresh whole list.
            //check if something regarded to view representation changed. Delivery info etc.
            //notify about the list change and decide what's changing (complete refresh or range of changes) and animate view.
            processNonStructuralUpdate(oldMessages, newMessagesList);
        } else {
            boolean isTheListOnlyAppended = isSameMessageList(oldMessages, newMessagesList.subList(0, oldSize));

            if (isTheListOnlyAppended) {
                processNewMessagesFetch(oldMessages, newMessagesList);
            } else if (oldSize > 0) {
                processGapFetchReplacement(oldMessages, newMessagesList);
            }
        }
    }

    /**
     * Walks both lists in step. Any pair that is no longer the same item stops the walk and
     * refreshes the whole list. Pairs that are the same item but render differently are collected
     * by position and refreshed in place. When nothing differs, the viewer is not called.
     */
    private void processNonStructuralUpdate(@NonNull List<ChatMessagesListDataWrapper> oldMessages, @NonNull List<ChatMessagesListDataWrapper> newMessages) {
        final int oldSize = oldMessages.size();
        final Map<Integer, ChatMessagesListDataWrapper> changedMessages = new ArrayMap<>();
        boolean itemChanged = false;

        for (int i = 0; i < oldSize; i++) {
            ChatMessagesListDataWrapper oldMessage = oldMessages.get(i);
            ChatMessagesListDataWrapper newMessage = newMessages.get(i);

            if (!oldMessage.isSameAs(newMessage)) {
                itemChanged = true;
                break;
            } else if (!oldMessage.hasSameViewAs(newMessage)) {
                changedMessages.put(i, newMessage);
            }
        }

        if (itemChanged) {
            RmdLog.warn(1, "Updating whole message list, nonsense");
            viewer().refreshAllMessages(newMessages, !shouldShowBottomRsvp);
        } else {
            int changedChatMessagesSize = changedMessages.size();
            if (changedChatMessagesSize > 0) {
                RmdLog.debug(1, "Updating not structurally, message count %s", changedChatMessagesSize);
                viewer().refreshChatMessagesOnPlaces(changedMessages, newMessages);
            }
        }
    }

    /**
     * Appends the items beyond the old size. Example: old size 5 and new size 8 append positions 5
     * to 7, after position 4 is refreshed in place if its old wrapper showed delivery info.
     */
    private void processNewMessagesFetch(@NonNull List<ChatMessagesListDataWrapper> oldMessages, @NonNull List<ChatMessagesListDataWrapper> newMessages) {
        final int newSize = newMessages.size();
        final int oldSize = oldMessages.size();
        final List<ChatMessagesListDataWrapper> newMessagesList = newMessages.subList(oldSize, newSize);
        RmdLog.debug(1, "Updating end of the list, new messages size %s",
                newMessagesList.size());

        if (oldSize > 0) {
            //check the last message state. If it shows delivery info then notify the adapter that the view is changed.
            int lastMessagePos = oldSize - 1;
            ChatMessagesListDataWrapper lastChatMessage = oldMessages.get(lastMessagePos);
            if (lastChatMessage.shouldShowDeliveryInfo()) {
                viewer().refreshChatMessagesOnPlaces(Collections.singletonMap(lastMessagePos, newMessages.get(lastMessagePos)), newMessages);
            }
        }

        // Update with new content
        viewer().appendMessagesAtTheEnd(newMessagesList);
    }

    /**
     * Scans the old list: each view-type-2 wrapper that carries a message sets gapMessageUuid and
     * startPosition. After one has been seen, the first wrapper of another type other than 8 or 9
     * ends the scan as endPosition. In the new list it finds the wrapper with that UUID, then the
     * next wrapper not of type 8 or 9, as startPositionNewMessages.
     */
    private void processGapFetchReplacement(@NonNull List<ChatMessagesListDataWrapper> oldMessages, @NonNull List<ChatMessagesListDataWrapper> newMessages) {
        final int newSize = newMessages.size();
        final int oldSize = oldMessages.size();

        String gapMessageUuid = null;

        int startPosition = 0;
        int endPosition = 0;
        int startPositionNewMessages = 0;

        for (int i = 0, oldMessagesSize = oldMessages.size(); i < oldMessagesSize; i++) {
            ChatMessagesListDataWrapper message = oldMessages.get(i);
            if (message.getViewType() == 2 &&
                    message.getMessage() != null) {
                gapMessageUuid = message.getMessage().getUuid();
                startPosition = i;
            } else if (gapMessageUuid != null) {
                int oldMessageViewType = message.getViewType();
                if (oldMessageViewType != 9 &&
                        oldMessageViewType != 8) {
                    endPosition = i;
                    break;
                }
            }
        }

        // If no type-2 wrapper was found, or endPosition lies before it, the lists are treated as
        // unrelated and the whole list is refreshed.
        if (gapMessageUuid != null && endPosition >= startPosition) {
            boolean firstMessageFound = false;
            for (int i = 0; i < newSize; i++) {
                ChatMessagesListDataWrapper message = newMessages.get(i);
                int messageType = message.getViewType();
                if (!firstMessageFound && messageType != 2 &&
                        message.getMessage() != null && message.getMessage().getUuid().equals(gapMessageUuid)) {
                    firstMessageFound = true;
                } else if (firstMessageFound && messageType != 9
                        && messageType != 8) {
                    startPositionNewMessages = i;
                    break;
                }
            }

            // The replacement happens only when the old tail from endPosition equals the new tail
            // from startPositionNewMessages; otherwise nothing is sent to the viewer. Example: end
            // 3 and new start 8 replace old positions 0 to 3 with new items 0 to 8.
            if (isSameMessageList(oldMessages.subList(endPosition, oldSize),
                    newMessages.subList(startPositionNewMessages, newSize))) {
                RmdLog.debug(1, "Gap fetched adding items at the beginning");

                viewer().replaceGapMessage(0, endPosition,
                        newMessages.subList(0, startPositionNewMessages + 1), newMessages);
            }
        } else {
            // Assumption was wrong, more messages but a completely different list
            RmdLog.warn(1, "More messages, but different list, message received while sending?");
            viewer().refreshAllMessages(newMessages, !shouldShowBottomRsvp);
        }
    }

    /**
     * True only for lists of equal size whose items match pairwise by isSameAs. Two empty lists
     * count as the same.
     */
    private boolean isSameMessageList(List<ChatMessagesListDataWrapper> l1, List<ChatMessagesListDataWrapper> l2) {
        if (l1.size() == l2.size()) {
            for (int i = 0; i < l1.size(); i++) {
                ChatMessagesListDataWrapper m1 = l1.get(i);
                ChatMessagesListDataWrapper m2 = l2.get(i);
                if (!m1.isSameAs(m2)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the path stored through setCurrentPhotoPath and does nothing if none was set.
     */
    public void onPhotoCaptured() {
        if (currentPhotoPath != null) {
            onImageSelected(Uri.fromFile(new File(currentPhotoPath)));
        }
    }

    public void setCurrentPhotoPath(String currentPhotoPath) {
        this.currentPhotoPath = currentPhotoPath;
    }

    /**
     * A paid activity, one with a non-zero amount per person, opens the web RSVP unless native
     * paid RSVP is enabled; a free activity always uses the native RSVP.
     */
    public void onRsvpClicked(String response) {
        if (chat != null && chat.isActivity()) {
            final RmdActivity activity = chat.getActivity();
            if (activity.getAmountPerPerson() != 0 && !Feature.ANDROID_NATIVE_PAID_RSVP.isEnabled()) {
                viewer().launchWebRsvp(activity.getPayUrl(response), activity.getTitle());
            } else {
                viewer().launchNativeRsvp(activity, response);
            }
        }
    }

    /**
     * Refreshes the RSVP every time a viewer is bound; nothing happens unless the chat is a
     * received activity.
     */
    @Override
    public void bindViewer(@Nullable final ChatMessagesListViewer viewer) {
        super.bindViewer(viewer);

        getActivityResponseFromNetwork();
    }

    /*
        We don't get the activity response info with the chat so we fetch the data directly from the API
     */
    private void getActivityResponseFromNetwork() {
        if (chat != null && chat.isActivity()) {
            final RmdActivity activity = chat.getActivity();
            // Skipping activities the user did not receive matches doUpdateView, which also
            // requires isReceived before it shows the RSVP bar.
            if (!activity.isReceived()) {
                return;
            }
            API.v2().activities().getMyRsvp(chat.getActivity().getUuid(), new RemindRequest.OnResponseSuccessListener<RmdActivityResponse>() {
                @Override
                public void onResponseSuccess(int statusCode, RmdActivityResponse returnedObject, Bundle additionalData) {
                    // Refreshes the view so the RSVP bar follows the new attendance.
                    myResponse = returnedObject;
                    updateView();
                }
            }, null);
        }
    }

    void onRsvpDetailsClicked() {
        if (chat != null) {
            // Asserts that an activity exists, but opens the details only when the chat reports
            // being an activity.
            Crash.assertNotNull(chat.getActivity(), "Clicked on RSVP header but activity is null, chatUuid:" + chat.getUuid());
            if (chat.isActivity()) {
                viewer().showRmdActivityDetails(chat.getActivity());
            }
        }
    }

    public void onMessageClicked() {
        viewer().resetOverlay();
    }

    public void onRsvpFinished() {
        viewer().showRsvpConfirmationBanner();
    }

    /**
     * Only a positive dy counts as scrolling down. The first one latches scrolledDownManually and
     * calls start on the loader again.
     */
    public void onManualScroll(int dy) {
        boolean scrolledDown = dy > 0;
        if (scrolledDown && !scrolledDownManually) {
            scrolledDownManually = true;
            if (chatLoader != null) {
                chatLoader.start();
            }
        }
    }

    /**
     * Drops the snapshot, so updates without a new background build refresh the whole list instead
     * of diffing.
     */
    public void afterViewRefUpdated() {
        tempOldMessages = null;
    }

    /**
     * Package-private. It is set only by the chat-UUID constructor and null-checked at every use.
     */
    @Nullable
    PerfTrackingModule perfTrackingModule;

    public void onCallClicked() {
        // Does nothing before the chat has loaded.
        if (chat != null) {
            viewer().showCallInterstitial(chat.getUuid());
        }
    }
}
