/*
 * Handles the final invite step of activity creation: choosing group and individual recipients,
 * writing a welcome message, setting the age and replies toggles, and posting the staged activity.
 * A loader supplies groups and potential chat members, which are built into a sectioned list whose
 * rows carry selected flags matching currentGroupRecipients. Row clicks, token edits and toggles
 * change that state and call updateView, which switches between a recipient-selector mode and a
 * compose mode. Search text reloads the loader at once and, once 500 ms pass without a newer
 * query, requests eligible members from the server. After a successful post the returned chat id
 * is stored, and the next update opens that chat instead of drawing the form.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.RmdActivityPotentialRecipientsLoader;
import com.garvonix.model.Group;
import com.garvonix.model.PendingRmdActivity;
import com.garvonix.model.PendingRmdActivityRecipient;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RmdActivity;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityRecipientDataWrapper;
import com.garvonix.ui.viewers.RmdActivityCreationSendViewer;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class RmdActivityCreationSendPresenter extends BasePresenter<RmdActivityCreationSendViewer> {

    /**
     * Both flags hold the inverse of their toggle's checked state.
     */
    private boolean repliesDisabled;
    private boolean hasChildren;
    /**
     * Null until the first body change.
     */
    private String messageBody;

    @Nullable
    private String goToChatId;
    /**
     * One-shot flag so the welcome message and toggles are set only on the first render.
     */
    private boolean shouldPrefill = true;

    /**
     * Chooses between selector mode (list shown, Next button) and compose mode (body focused, Send
     * button).
     */
    private boolean recipientsListShown;
    @Nullable
    private List<RmdActivityRecipientDataWrapper> potentialRecipients;
    @NonNull
    private List<PendingRmdActivityRecipient> currentGroupRecipients = new ArrayList<>();
    @NonNull
    private final RmdActivityPotentialRecipientsLoader recipientsLoader;

    @NonNull
    private final Handler handler = new Handler();
    @NonNull
    private final NetworkQueryRunner delayedNetworkFilter = new NetworkQueryRunner(handler);

    @NonNull
    final OnItemClickListener<Group> groupClickListener = new OnItemClickListener<Group>() {
         @Override
         public void onItemClick(Group group) {
             // Clicking a group row toggles it in or out of the recipients.
             addOrRemove(PendingRmdActivityRecipient.group(group));
         }
     };

    @NonNull
     final OnItemClickListener<com.garvonix.shared.models.PotentialChatMember> individualClickListener =  new OnItemClickListener<com.garvonix.shared.models.PotentialChatMember>() {
         @Override
         public void onItemClick(com.garvonix.shared.models.PotentialChatMember clicked) {
             // Rows carry the shared model class, which is converted to the model class used by
             // recipients.
             final PotentialChatMember potentialChatMember = as(clicked, PotentialChatMember.class);
             final RelatedUser relatedUser = potentialChatMember.getRelatedUser();
             // The fail info call is made for every click, whatever the member's state.
             viewer().showFailInfo(relatedUser.getPotentialChatMemberState(), relatedUser.getName());
             switch (relatedUser.getPotentialChatMemberState()){
                 // Only OK members become recipients. UNAVAILABLE and UNKNOWN_BIRTHDAY members are
                 // patched to PENDING, INVITABLE members get an invite with no failure listener,
                 // and any other state does nothing further.
                 case OK:
                     addOrRemove(PendingRmdActivityRecipient.individual(potentialChatMember));
                     break;
                 case UNAVAILABLE:
                 case UNKNOWN_BIRTHDAY:
                     API.v2().chat().patchPotentialChatMember(relatedUser.getId(), com.garvonix.models.PotentialChatMemberState.PENDING, null, null);
                     break;
                 case INVITABLE:
                     API.v2().leads().postLeadsInvite(new Long[]{relatedUser.getId()},null,"chat", new com.garvonix.shared.network.requests.RemindRequest.OnResponseSuccessListener<Void>() {
                         @Override
                         public void onResponseSuccess(int statusCode, Void response, RmdBundle cursor) {
                             viewer().showInviteSuccess();
                         }
                     },null);
             }

         }
     };

    @NonNull
    private PendingRmdActivity stagedActivity;

    public RmdActivityCreationSendPresenter(@NonNull PendingRmdActivity stagedActivity, long recipientId) {
        super(RmdActivityCreationSendViewer.class);
        this.stagedActivity = stagedActivity;
        recipientsLoader = Loaders.make().rmdActivityPotentialRecipientsLoader(new CallBack<Pair<List<Group>, List<PotentialChatMember>>>() {
            @Override
            public void onDataLoaded(Pair<List<Group>, List<PotentialChatMember>> data) {
                if (data != null) {
                    final List<Group> groupRecipients = data.first;
                    final List<PotentialChatMember> individualRecipients = data.second;

                    // The list is rebuilt from scratch on each delivery, while a null delivery
                    // keeps the old list.
                    potentialRecipients = new ArrayList<>();

                    // A section header is added only for a non-empty section; for example, 2
                    // groups and 0 people give one header and 2 rows.
                    if (groupRecipients.size() > 0) {
                        potentialRecipients.add(RmdActivityRecipientDataWrapper.makeHeaderWrapper(R.string.header_classes));
                    }
                    for (Group group : groupRecipients) {
                        // The selected flag comes from List.contains, which uses
                        // PendingRmdActivityRecipient.equals against freshly built wrappers.
                        potentialRecipients.add(RmdActivityRecipientDataWrapper.makeGroupWrapper(group,
                                currentGroupRecipients.contains(PendingRmdActivityRecipient.group(group)),
                                groupClickListener));
                    }

                    if (individualRecipients.size() > 0) {
                        potentialRecipients.add(RmdActivityRecipientDataWrapper.makeHeaderWrapper(R.string.header_people));
                    }
                    for (PotentialChatMember potentialChatMember : individualRecipients) {
                        potentialRecipients.add(RmdActivityRecipientDataWrapper.makeIndividualWrapper(as(potentialChatMember, com.garvonix.shared.models.PotentialChatMember.class),
                                currentGroupRecipients.contains(PendingRmdActivityRecipient.individual(potentialChatMember)),
                                individualClickListener));
                    }

                    updateView();
                }
            }
        });
        // A positive recipientId preselects that group once it loads. The list then starts hidden,
        // so the screen opens in compose mode.
        if (recipientId > 0) {
            Loaders.make().groupById(recipientId, new CallBack<Group>() {
                @Override
                public void onDataLoaded(@Nullable Group conversation) {
                    if (conversation != null) {
                        addOrRemove(PendingRmdActivityRecipient.group(conversation));
                    }
                }
            }).runOneTimeOnly();
        }
        recipientsListShown = recipientId <= 0;
    }

    @Override
    public void initialize() {
        // Starts loader delivery; the groups request's result is not handled in this class.
        recipientsLoader.start();
        API.v2().classes().getGroups(null, null);
    }

    @Override
    protected void doUpdateView() {
        // Once a post has succeeded, every update just navigates to the new chat.
        if (!TextUtils.isEmpty(goToChatId)) {
            viewer().goToChat(goToChatId);
        } else {
            if (shouldPrefill) {
                shouldPrefill = false;
                // With no stored welcome message, a default built from the activity title is used.
                viewer().setWelcomeMessage(stagedActivity.getWelcomeMessage() == null ?
                        ResUtil.getString(R.string.activity_welcome_message, stagedActivity.getTitle()) :
                        stagedActivity.getWelcomeMessage());
                // Toggle states are the inverse of the stored flags, matching onAgeToggle and
                // onRepliesToggle.
                viewer().setInitialToggles(!hasChildren, !repliesDisabled);
            }

            if (hasChildren) {
                viewer().disableReplies();
            } else {
                viewer().enableReplies();
            }

            viewer().updateActionBar(ResUtil.getString(R.string.invite), R.drawable.actionbar_arrow);
            viewer().updateRecipientsHint(ResUtil.getString(R.string.activity_creation_to_hint_with_people));
            viewer().updateEmptyTitle(ResUtil.getString(R.string.try_searching_classes_or_people));
            viewer().updateRecipientsTokens(currentGroupRecipients);

            // In selector mode Send is off and Next needs at least one recipient.
            if (recipientsListShown) {
                viewer().setSendButtonActive(false);
                viewer().setNextButtonActive(currentGroupRecipients.size() > 0);
                viewer().updateRecipientsList(potentialRecipients);
                viewer().cursorToRecipients();
                if (potentialRecipients != null && potentialRecipients.size() > 0) {
                    viewer().showRecipientsNotEmpty();
                } else {
                    viewer().showRecipientsEmpty();
                }
                viewer().showRecipientsSelector();
            } else {
                viewer().setNextButtonActive(false);
                // In compose mode Send needs a non-empty body and at least one recipient.
                viewer().setSendButtonActive(!TextUtils.isEmpty(messageBody) && currentGroupRecipients.size() > 0);
                viewer().cursorToBody();
                viewer().hideRecipientSelector();
            }
        }
    }

    @Override
    public void cleanup() {
        recipientsLoader.unregister();
        handler.removeCallbacks(delayedNetworkFilter);
    }

    public void onRecipientsSelectionStarted() {
        // A view update happens only when the mode actually changes.
        if (!recipientsListShown) {
            recipientsListShown = true;
            updateView();
        }
    }

    public void onRecipientsSelectionEnded() {
        if (recipientsListShown) {
            recipientsListShown = false;
            updateView();
        }
    }

    public void onRecipientsTokenViewChanged(List<PendingRmdActivityRecipient> displayedTokens, String query) {
        // Stores the caller's list by reference rather than copying it.
        currentGroupRecipients = displayedTokens;
        // Local filtering runs on every change, while the network query is debounced and skipped
        // when the query is unchanged.
        recipientsLoader.reloadWithQuery(query);
        delayedNetworkFilter.scheduleNetQuery(query);
    }

    private void addOrRemove(PendingRmdActivityRecipient wrapper) {
        // Toggles membership, so the same recipient added twice is removed.
        if (!currentGroupRecipients.contains(wrapper)) {
            currentGroupRecipients.add(wrapper);
        } else {
            currentGroupRecipients.remove(wrapper);
        }

        if (potentialRecipients != null) {
            // Resyncs every row's selected flag with the recipients; header rows have neither a
            // group nor a member and are left alone.
            for (RmdActivityRecipientDataWrapper item : potentialRecipients) {
                Group group = item.getGroup();
                PotentialChatMember potentialChatMember = as(item.getPotentialChatMember(), PotentialChatMember.class);
                if (group != null) {
                    item.setSelected(currentGroupRecipients.contains(PendingRmdActivityRecipient.group(group)));
                } else if (potentialChatMember != null) {
                    item.setSelected(currentGroupRecipients.contains(PendingRmdActivityRecipient.individual(potentialChatMember)));
                }
            }
        }

        updateView();
    }


    public void onBodyChanged(String s) {
        // Refreshes only when the body flips between empty and non-empty, the only change Send
        // depends on; "a" to "ab" triggers no update.
        boolean modified = (TextUtils.isEmpty(messageBody) && !TextUtils.isEmpty(s)) || (TextUtils.isEmpty(s) && !TextUtils.isEmpty(messageBody));
        messageBody = s;

        if (modified) {
            updateView();
        }
    }

    public void onSendClicked() {
        // The mixed recipient list is split into group ids and individual ids.
        stagedActivity.setGroupRecipients(getGroupRecipientIds());
        stagedActivity.setIndividualRecipients(getIndividualRecipientIds());
        stagedActivity.setWelcomeMessage(messageBody);
        stagedActivity.setRepliesDisabled(repliesDisabled);
        stagedActivity.setHasChildren(hasChildren);

        API.v2()
                .activities()
                .postActivity(stagedActivity,
                        new RemindRequest.OnResponseSuccessListener<RmdActivity>() {
                            @Override
                            public void onResponseSuccess(int statusCode, RmdActivity response, Bundle cursor) {
                                // Stored so that the following update navigates to the created
                                // chat.
                                goToChatId = response.getChat().getUuid();
                                updateView();
                            }
                        },
                        new RemindRequest.OnResponseFailListener() {
                            @Override
                            public void onResponseFail(RemindRequestException error) {
                                viewer().onCreateFailed(error);
                                // On failure Send is turned back on so the user can retry.
                                viewer().setSendButtonActive(true);
                            }
                        });

        // Send is turned off as soon as the post is issued, so it stays off until a response
        // arrives.
        viewer().setSendButtonActive(false);
    }

    @NonNull
    private List<Long> getGroupRecipientIds() {
        ArrayList<Long> recipients = new ArrayList<>();

        for (PendingRmdActivityRecipient recipient : currentGroupRecipients) {
            Group group = recipient.getGroup();
            if (group != null) {
                recipients.add(group.getId());
            }
        }

        return recipients;
    }

    @NonNull
    private List<Long> getIndividualRecipientIds() {
        ArrayList<Long> recipients = new ArrayList<>();

        for (PendingRmdActivityRecipient recipient : currentGroupRecipients) {
            PotentialChatMember potentialChatMember = recipient.getIndividual();
            if (potentialChatMember != null) {
                recipients.add(potentialChatMember.getId());
            }
        }

        return recipients;
    }

    public void onAgeToggle(boolean isChecked) {
        // The view is updated because replies are enabled or disabled based on hasChildren.
        hasChildren = !isChecked;
        updateView();
    }

    public void onRepliesToggle(boolean isChecked) {
        // Not followed by an update; the value is only read when sending.
        repliesDisabled = !isChecked;
    }

    /**
     * Debounces the server member search so it runs 500 ms after the last new query, on the shared
     * handler.
     */
    static final class NetworkQueryRunner implements Runnable {

        private Handler handler;
        private String query;

        private NetworkQueryRunner(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // The result is not consumed in this class.
            API.v2().chat().getEligibleChatMembers(query, null, null);
        }

        public void scheduleNetQuery(String query) {
            // A null or repeated query is ignored. Otherwise the pending run is cancelled and
            // rescheduled, so "ab" then "abc" within 500 ms sends only "abc".
            if (query != null && !query.equals(this.query)) {

                this.query = query;

                handler.removeCallbacks(this);
                handler.postDelayed(this, 500);
            }
        }
    }

    /**
     * The recipient picker's rows hold shared.models.PotentialChatMember, the loader and the
     * chosen recipients model.PotentialChatMember: the value as the other class, through its JSON.
     */
    @Nullable
    private static <T> T as(@Nullable Object value, Class<T> type) {
        return value == null ? null : JsonUtils.objectFromString(JsonUtils.stringFromObject(value), type);
    }
}
