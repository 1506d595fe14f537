/*
 * Drives the detail screen for one activity, identified by the UUID given to the constructor. The
 * constructor only wires up loaders for the activity and its transactions. `initialize` starts
 * them and issues API requests for the activity, its transactions and its recipients. Each time
 * the activity loads, the code stores it, may fetch the user's own RSVP, starts a chat loader
 * once, and redraws. `doUpdateView` picks an invitee layout or an organizer layout from
 * `isReceived`. Click handlers either forward to the viewer or send chat-state and activity-state
 * patches, and `cleanup` unregisters every loader that was created.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.RmdActivityLoader;
import com.garvonix.loaders.RmdActivityTransactionsLoader;
import com.garvonix.loaders.SingleChatLoader;
import com.garvonix.model.Chat;
import com.garvonix.model.Feature;
import com.garvonix.model.PendingRmdActivity;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityResponse;
import com.garvonix.model.RmdActivityTransaction;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.RmdActivityDetailsViewer;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.MoneyUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.Date;
import java.util.List;

public class RmdActivityDetailsPresenter extends BasePresenter<RmdActivityDetailsViewer> {

    /**
     * Null until the activity loader first delivers data, and most handlers do nothing while it is
     * null.
     */
    @Nullable
    private RmdActivity rmdActivity;
    /**
     * Filled from the RSVP embedded in the activity, and replaced by the separate `getMyRsvp`
     * request in `checkRmdActivityStatus`.
     */
    @Nullable
    private RmdActivityResponse myResponse;

    /**
     * Created at most once, from the first loaded activity that has a chat, and stays null when
     * the activity has no chat.
     */
    @Nullable
    private SingleChatLoader chatLoader;
    /**
     * Null until the chat loader delivers data, so every chat-dependent menu flag and handler is
     * off or a no-op until then.
     */
    @Nullable
    private Chat chat;

    @NonNull
    private RmdActivityLoader rmdActivityLoader;
    @NonNull
    private RmdActivityTransactionsLoader transactionsLoader;
    /**
     * Holds at most the first two loaded transactions, and stays null until the transactions
     * loader delivers.
     */
    private List<RmdActivityTransaction> rmdActivityTransactions;
    /**
     * True only when more than two transactions were loaded, so the viewer can offer the full
     * list.
     */
    private boolean shouldShowMoreButton;

    @NonNull
    private String rmdActivityUuid;

    public RmdActivityDetailsPresenter(@NonNull String rmdActivityUuid) {
        super(RmdActivityDetailsViewer.class);
        this.rmdActivityUuid = rmdActivityUuid;

        // The activity is replaced only on non-null data, and `myResponse` is overwritten only
        // when the activity carries an RSVP, so a value fetched earlier survives a reload that has
        // none.
        rmdActivityLoader = Loaders.make().activity(rmdActivityUuid, new CallBack<RmdActivity>() {
            @Override
            public void onDataLoaded(@Nullable RmdActivity data) {
                if (data != null) {
                    rmdActivity = data;
                    if (rmdActivity.getMyRsvp() != null) {
                        myResponse = rmdActivity.getMyRsvp();
                    }
                    // Runs on every load, so each delivery of a received activity triggers another
                    // RSVP request.
                    checkRmdActivityStatus();
                    // The `chatLoader == null` check keeps one chat loader even when the activity
                    // reloads, and later chat UUIDs are ignored.
                    if (rmdActivity.getChat() != null && chatLoader == null) {
                        final String chatUuid = rmdActivity.getChat().getUuid();
                        chatLoader = Loaders.make().chat(chatUuid, new CallBack<Chat>() {
                            @Override
                            public void onDataLoaded(@Nullable Chat data) {
                                if (data != null) {
                                    chat = data;
                                    updateView();
                                }
                            }
                        });
                        chatLoader.start();
                        // Requests the chat from the API with no listeners, right after the chat
                        // loader is started.
                        API.v2().chat().getChat(chatUuid, null, null);
                    }
                    updateView();
                }
            }
        });

        transactionsLoader = Loaders.make().activityTransactions(rmdActivityUuid, new CallBack<List<RmdActivityTransaction>>() {
            @Override
            public void onDataLoaded(List<RmdActivityTransaction> data) {
                // With 5 transactions this keeps `subList(0, 2)` and sets the flag true. With 2 it
                // keeps both and sets the flag false. With 0 it keeps an empty list, which
                // `doUpdateView` hides.
                rmdActivityTransactions = data.subList(0, data.size() <= 2 ? data.size() : 2);
                shouldShowMoreButton = data.size() > 2;
                updateView();
            }
        });
    }

    @Override
    public void initialize() {
        // Both loaders are started before the API requests are issued.
        rmdActivityLoader.start();
        transactionsLoader.start();

        API.v2().activities().getActivity(rmdActivityUuid, null, null);
        API.v2().activities().getTransactions(rmdActivityUuid, null, null);
        API.v2().activities().getRecipients(rmdActivityUuid, null, null);
    }

    @Override
    public void bindViewer(@Nullable RmdActivityDetailsViewer viewer) {
        super.bindViewer(viewer);
        // Each time a viewer is bound, the RSVP is requested again if a received activity is
        // already loaded.
        checkRmdActivityStatus();
    }

    @Override
    protected void doUpdateView() {
        viewer().setActionBarGlyph(R.drawable.actionbar_arrow);
        viewer().setActionBarTitle(ResUtil.getString(R.string.rmd_activity_details));

        if (rmdActivity != null) {
            // The first flag is true only for owned activities, and the chat flags stay false
            // until the chat has loaded.
            viewer().setActionBarMenu(
                !rmdActivity.isReceived(),
                chat != null && chat.getCanManageReplies(), // canManageReplies
                chat != null && chat.areRepliesDisabled(), // repliesDisabled
                chat != null && chat.getCanLeave(), // canLeave
                chat != null && chat.getCanAddMembers() // canAddMembers
            );
            viewer().updateHeroImage(RmdActivity.getActivityTypeHeroImage(rmdActivity.getEventType()));

            RmdActivity.RecipientSummary recipientSummary = rmdActivity.getRecipientSummary();
            // Without a recipient summary the four counts are left untouched.
            if (recipientSummary != null) {
                viewer().updateGoingCount(String.valueOf(recipientSummary.getAttendingCount()));
                viewer().updateMaybeCount(String.valueOf(recipientSummary.getMaybeCount()));
                viewer().updateNotGoingCount(String.valueOf(recipientSummary.getNotAttendingCount()));
                viewer().updatePendingCount(String.valueOf(recipientSummary.getNotRespondedCount()));
            }

            // Shared by both branches: any amount of 0 or less shows the "free" string, and a
            // positive amount shows a per-person price.
            int feeAmount = rmdActivity.getAmountPerPerson();
            if (rmdActivity.isReceived()) {
                // A closed received activity hides the RSVP options, while an open one shows the
                // current attendance, or "pending" when no response is known.
                if ("closed".equals(rmdActivity.getState())) {
                    viewer().hideRsvpOptions();
                } else {
                    viewer().showRsvpOptions(myResponse != null ? myResponse.getAttendance() : "pending");
                }
                viewer().updateTitleReceived(rmdActivity.getTitle());

                final Date startAt = rmdActivity.getStartAt();
                // The calendar badge gets the upper-cased month and the day, and the full
                // formatted date goes alongside.
                viewer().updateDateReceived(DateUtils.getRmdActivityCalendarMonth(startAt).toUpperCase(),
                                            DateUtils.getRmdActivityCalendarDate(startAt),
                                            DateUtils.getMessageDetailFormattedDate(rmdActivity.getStartAt()));

                viewer().updateOrganizer(ResUtil.getString(R.string.organized_by, rmdActivity.getRequester().getName()));

                String location = rmdActivity.getLocation();
                viewer().updateLocationReceived(location, !TextUtils.isEmpty(location));

                String feeText = feeAmount > 0 ? ResUtil.getString(R.string.per_person, MoneyUtils.formatFeeWithCurrencySign(feeAmount)) : ResUtil.getString(R.string.free);
                viewer().updateFeeReceived(feeText);

                // Transactions are shown only on the organizer layout.
                viewer().hideTransactions();
            } else {
                viewer().hideRsvpOptions();

                viewer().updateTitleOwned(rmdActivity.getTitle());

                viewer().updateDateOwned(DateUtils.getMessageDetailFormattedDate(rmdActivity.getStartAt()));

                String descriptionText = rmdActivity.getDescription();
                viewer().updateDescriptionOwned(descriptionText, !TextUtils.isEmpty(descriptionText));

                String location = rmdActivity.getLocation();
                viewer().updateLocationOwned(location, !TextUtils.isEmpty(location));

                String feeText = feeAmount > 0 ? ResUtil.getString(R.string.per_person, MoneyUtils.formatFeeWithCurrencySign(feeAmount)) : ResUtil.getString(R.string.free);
                viewer().updateFeeOwned(feeText);

                // Hidden both before the transactions load and when the loaded list is empty.
                if (rmdActivityTransactions != null && rmdActivityTransactions.size() > 0) {
                    viewer().showTransactions(rmdActivityTransactions, shouldShowMoreButton);
                } else {
                    viewer().hideTransactions();
                }
            }

            // The closed bar and the basic-details switch apply to both layouts.
            viewer().showActivityClosedBar("closed".equals(rmdActivity.getState()));
            viewer().showBasicDetails(rmdActivity.isReceived());
        }
    }

    /**
     * Acts only for received activities. On success it stores the response and redraws, and on
     * failure it shows a network error on the viewer.
     */
    private void checkRmdActivityStatus() {
        if (rmdActivity != null && rmdActivity.isReceived()) {
            API.v2().activities().getMyRsvp(
                rmdActivity.getUuid(),
                new RemindRequest.OnResponseSuccessListener<RmdActivityResponse>() {
                    @Override
                    public void onResponseSuccess(
                            int statusCode,
                            RmdActivityResponse response,
                            Bundle additionalData
                    ) {
                        myResponse = response;
                        updateView();
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        viewer().showNetworkError(error);
                    }
                }
            );
        }
    }

    @Override
    public void cleanup() {
        rmdActivityLoader.unregister();
        transactionsLoader.unregister();

        // The chat loader exists only if a loaded activity had a chat.
        if (chatLoader != null) {
            chatLoader.unregister();
        }
    }


    public void onRsvpClick(String attendance) {
        if (rmdActivity != null) {
            // Free activities, or any activity when the feature is enabled, use native RSVP. For
            // example, an amount of 1500 with the feature off opens the web page at the pay URL
            // for the chosen attendance.
            if (rmdActivity.getAmountPerPerson() == 0 || Feature.ANDROID_NATIVE_PAID_RSVP.isEnabled()) {
                viewer().launchNativeRsvp(rmdActivity, attendance);
            } else {
                viewer().launchWebRSVP(rmdActivity.getPayUrl(attendance), rmdActivity.getTitle());
            }
        }
    }

    public void onViewAllTransactionsClick() {
        viewer().showAllTransactions(rmdActivityUuid);
    }

    public void onRecipientTypeClick(String recipientType) {
        if (rmdActivity != null) {
            viewer().showResponsesDetails(rmdActivity.getUuid(), recipientType);
        }
    }

    /**
     * Refetches the activity and its recipients so the RSVP state and counts can refresh, but
     * transactions are not refetched here.
     */
    public void onRsvpComplete() {
        API.v2().activities().getActivity(rmdActivityUuid, null, null);
        API.v2().activities().getRecipients(rmdActivityUuid, null, null);
    }

    public void onEmailHistoryClicked() {
        // With a stored email the transcript is sent right away. Otherwise the viewer asks for an
        // email, and `onEmailUpdated` then sends it.
        if (!TextUtils.isEmpty(UserUtils.getUserEmail())) {
            sendMessageHistoryToEmail();
        } else {
            viewer().showEmailEntry();
        }
    }

    public void onEmailUpdated() {
        sendMessageHistoryToEmail();
    }

    /**
     * Does nothing until the chat has loaded, and the success dialog names the user's current
     * email.
     */
    private void sendMessageHistoryToEmail() {
        if (chat != null) {
            API.v2().chat().emailChatTranscript(chat.getUuid(), new com.garvonix.shared.network.requests.RemindRequest.OnResponseSuccessListener<Void>() {
                @Override
                public void onResponseSuccess(int statusCode, Void response, RmdBundle additionalData) {
                    viewer().showEmailTranscriptSentDialog(ResUtil.getString(R.string.sent_chat_transcript, UserUtils.getUserEmail()));
                }
            }, new com.garvonix.shared.network.requests.RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    viewer().showNetworkError(error);
                }
            });
        }
    }

    public void onRmdActivityCloseClicked() {
        viewer().showCloseActivityConfirmation();
    }

    public void onAddPeopleClicked() {
        if (chat != null) {
            viewer().launchAddParticipants(chat.getUuid());
        }
    }

    public void onShareClicked() {
        if (rmdActivity != null) {
            viewer().shareRmdActivityLink(rmdActivity.getTitle(), rmdActivity.getPayUrl());
        }
    }

    public void onManageRepliesClicked() {
        if (chat != null) {
            // Acts as a toggle. Disabled replies are reopened immediately, while disabling needs
            // confirmation, which returns through `onDisableRepliesConfirmed`.
            if (chat.areRepliesDisabled()) {
                patchChatState("open");
            } else {
                viewer().showDisableRepliesConfirmation();
            }
        }
    }

    public void onDisableRepliesConfirmed() {
        patchChatState("replies_disabled");
    }

    public void onViewConversationsClicked() {
        if (chat != null) {
            viewer().launchChatThread(chat.getUuid());
        }
    }

    public void onLeaveConversationClicked() {
        viewer().showLeaveChatConfirmation(ResUtil.getString(R.string.are_you_sure_you_want_to_leave_this_chat));
    }

    public void onLeaveChatConfirmed() {
        patchChatState("left");
    }

    /**
     * Sends a patch that sets only the state. It passes no listeners, so this method itself never
     * redraws the screen.
     */
    public void onCloseRmdActivityConfirmed() {
        if (rmdActivity != null) {
            PendingRmdActivity patchedActivity = new PendingRmdActivity();
            patchedActivity.setState("closed");
            API.v2().activities().patchActivity(rmdActivity.getUuid(), patchedActivity, null, null);
        }
    }

    /**
     * On success the response is not stored, and the view is redrawn from the current `chat`
     * field. On failure a network error is shown.
     */
    private void patchChatState(String newState) {
        if (chat != null) {
            API.v2().chat().patchChat(chat.getUuid(), null, newState, null, new com.garvonix.shared.network.requests.RemindRequest.OnResponseSuccessListener<com.garvonix.models.Chat>() {
                @Override
                public void onResponseSuccess(int statusCode, com.garvonix.models.Chat response, RmdBundle additionalData) {
                    updateView();
                }
            }, new com.garvonix.shared.network.requests.RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    viewer().showNetworkError(error);
                }
            });
        }
    }

}
