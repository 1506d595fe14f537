/*
 * Runs the announcement compose screen. It holds the draft (body, recipients, at most one
 * attachment and an optional send time) and pushes it to an AnnouncementComposerViewer, mostly
 * through doUpdateView. The constructor picks a mode: editing an existing message by id, writing
 * to a preset group, or a blank draft. It creates loaders that initialize() later runs once to
 * fill the draft. RecipientsFilter subclasses read postable groups from the local database to fill
 * the candidate and chosen recipient lists. Sending passes an online check, an optional over-13
 * confirmation and the checks in messageConfirmed, then posts or patches through the API;
 * trackedExit then picks the group to land on.
 */
package com.garvonix.ui.presenters;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Filter;

import com.facebook.common.util.UriUtil;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.events.PromptTriggerEvent;
import com.garvonix.loaders.BaseLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.GroupsWithChildrenUnknownLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.SingleAnnouncementLoader;
import com.garvonix.model.Announcement;
import com.garvonix.model.Feature;
import com.garvonix.model.FileInfo;
import com.garvonix.model.Group;
import com.garvonix.model.GroupSummary;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.responses.AnnouncementSMSPreview;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.AnnouncementComposerViewer;
import com.garvonix.utils.AttachmentUtils;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class AnnouncementComposerPresenter extends BasePresenter<AnnouncementComposerViewer> {
    private final static String TAG = AnnouncementComposerPresenter.class.getSimpleName();

    /**
     * Set by setCurrentPhotoPath before a camera capture; onPhotoCaptured does nothing while this
     * is still null.
     */
    @Nullable
    private String currentPhotoPath;
    /**
     * Non-null only in edit mode, once the edit loader has delivered the stored message;
     * isAnythingStaged treats null as create mode.
     */
    private Announcement pendingMessage;
    /**
     * Recipient count at the last notifyRecipientsChanged call, so a later call can tell whether
     * recipients were added.
     */
    private volatile int previousCount;
    /**
     * Tracks whether the recipient selector is open; while it is, setScheduleDate hides the
     * schedule banner, and doUpdateView will not reopen the selector.
     */
    private boolean recipientsListShown;
    /**
     * One-shot request set by the initial filter; notifyRecipientsChanged clears it, so the
     * composer gets focus at most once from it.
     */
    private boolean requireInitialKeyboardInCompose;
    /**
     * One-shot request set by the initial filter; it stays true only while no recipient is chosen.
     */
    private boolean requireInitialRecipientEntry;

    @NonNull
    private String messageBody = "";
    private boolean ageCheckRequired = false;
    private boolean activityCreateTooltipDismissed = false;

    private final List<GroupSummary> currentRecipients = new ArrayList<>();
    private final List<GroupSummary> potentialRecipients = new ArrayList<>();
    /**
     * A null or empty id means the upload is still running: doUpdateView shows a spinner and
     * sendMessage will not send.
     */
    private Map<Uri, String> attachment = new HashMap<>(1); //mapping from attachment uri to uploaded file id. Only one attachment is supported.
    /**
     * -1 means send immediately; any other value is epoch milliseconds and turns the send button
     * into a schedule or save button.
     */
    private long whenToSend = -1;
    /**
     * Read once at construction; it chooses between the preview panel and the character counter
     * for the life of the presenter.
     */
    private boolean isInfiniteMessagesEnabled = Feature.INFINITE_MESSAGES.isEnabled();
    /**
     * The three limits below are loaded only when infinite messages are enabled; otherwise they
     * stay 0 and getPositionOverLimit is never called.
     */
    private int softLimit;
    private int softLimitWithFiles;
    private int previewLength;
    /**
     * Used while the user types a recipient query: each result replaces the candidate list and
     * redraws the whole view.
     */
    RecipientsFilter filterAndShow = new RecipientsFilter() {
        @Override
        protected void deliverResult(List<GroupSummary> values) {
            potentialRecipients.clear();
            potentialRecipients.addAll(values);
            updateView();
        }
    };

    /**
     * Used when a query is terminated: the first match becomes a recipient. A group already chosen
     * is not added twice, but the viewer is still refreshed. An empty result changes nothing.
     */
    RecipientsFilter filterAndAdd = new RecipientsFilter() {
        @Override
        protected void deliverResult(List<GroupSummary> values) {
            if (!values.isEmpty()) {
                GroupSummary group = values.get(0);
                groupForMessagePreview = group;
                if (!currentRecipients.contains(group)) {
                    currentRecipients.add(group);
                }
                notifyRecipientsChanged();
            }
        }
    };
    /**
     * The group most recently chosen automatically, by the group loader or by a terminated search.
     */
    GroupSummary groupForMessagePreview;
    /**
     * Lets onNextPressed move focus to the composer only the first time it is pressed.
     */
    private boolean userHasAddedOneParticipant = false;
    private final boolean isEditMode;
    /**
     * True only for a new message with no preset group. The initial filter then either picks the
     * single postable group or asks for recipients.
     */
    private boolean noRecipientsPassed;

    /**
     * Stays null unless the tooltip feature is on and a non-empty regex is configured;
     * onTextChanged then never shows the tooltip.
     */
    @Nullable
    private Pattern activityRegexPattern;

    /**
     * Stays 0 in edit mode, so trackedExit falls back to the first recipient.
     */
    private long initialGroupId; // used for private message and activities

    /**
     * Created only in edit mode; it and singleGroupLoader come from exclusive branches, so at most
     * one of them exists.
     */
    @Nullable
    private SingleAnnouncementLoader editMessageLoader;

    @Nullable
    private BaseLoader<Group> singleGroupLoader;

    @NonNull
    private final GroupsWithChildrenUnknownLoader groupsWithChildrenUnknownLoader;

    /**
     * messageId > 0 selects edit mode. Otherwise groupIdForPrivateMessage > 0 preselects that
     * group, and a non-empty attachmentId starts a file lookup at once, before initialize() runs.
     */
    public AnnouncementComposerPresenter(long messageId, long groupIdForPrivateMessage, @Nullable String attachmentId) {
        super(AnnouncementComposerViewer.class);

        isEditMode = messageId > 0;
        noRecipientsPassed = ((messageId <= 0) && (groupIdForPrivateMessage <= 0));

        // Compiled once, case-insensitively, because onTextChanged matches it on every keystroke.
        String activityRegex = SharedPrefUtils.SETTINGS_PREFS.getString("composer_activity_regex");
        if (Feature.ANDROID_COMPOSER_REGEX_TOOLTIP.isEnabled() && !TextUtils.isEmpty(activityRegex)) {
            activityRegexPattern = Pattern.compile(activityRegex, Pattern.CASE_INSENSITIVE);
        }

        if (isEditMode) {
            // Replaces the whole draft with the stored message. Only the first file is used: its
            // URL is registered with a null id, then completed with the real id, so the map ends
            // as url to id.
            editMessageLoader = new SingleAnnouncementLoader(messageId) {
                @Override
                public void onDataLoaded(@Nullable Announcement message) {
                    if (message != null) {
                        pendingMessage = message;
                        messageBody = pendingMessage.getBody();
                        whenToSend = pendingMessage.getSendAt().getTime();
                        currentRecipients.clear();
                        currentRecipients.addAll(GroupSummary.fromRecipients(message.getRecipients()));

                        if (message.getFiles() != null && message.getFilesCount() > 0) {
                            FileInfo file = message.getFiles().get(0);  // we only support one attachment
                            String uriString = file.getUrls().getPreferredUrl();
                            // The null-id entry must exist first, because
                            // doAttachmentUploadCompleted ignores URLs that are not already keys
                            // in the map.
                            attachment.put(Uri.parse(uriString), null);
                            doAttachmentUploadCompleted(uriString, file.getId());
                        }

                        updateView();
                    }
                }
            };
        } else {
            if (!TextUtils.isEmpty(attachmentId)) {
                addAttachmentFromFileId(attachmentId);
            }

            if (groupIdForPrivateMessage > 0) {
                initialGroupId = groupIdForPrivateMessage;
                // Makes the preset group the only recipient once it loads; a null group leaves the
                // draft unchanged.
                singleGroupLoader = Loaders.make().groupById(groupIdForPrivateMessage, new CallBack<Group>() {
                    @Override
                    public void onDataLoaded(Group group) {
                        if (group != null) {
                            final GroupSummary summary = GroupSummary.from(group);
                            groupForMessagePreview = summary;
                            currentRecipients.clear();
                            currentRecipients.add(summary);

                            // The prefilled text is added only when the group keeps message
                            // history and has no messages yet.
                            if (group.isMessageHistoryEnabled() && !group.hasMessages()) {
                                messageBody = ResUtil.getString(R.string.message_composer_prefill, group.getClassName());
                            }

                            updateView();
                        }
                    }
                });
            }
        }

        groupsWithChildrenUnknownLoader = new GroupsWithChildrenUnknownLoader() {
            @Override
            public void onDataLoaded(List<Group> data) {
                // The over-13 dialog is needed when at least one returned group has children of
                // unknown age. Until this callback arrives the flag stays false and sending skips
                // the dialog.
                ageCheckRequired = !data.isEmpty();
            }
        };

        // Runs once with an empty query, so every postable group is a candidate. For example, a
        // teacher with exactly one class gets it preselected, while two or more classes open the
        // recipient selector.
        final RecipientsFilter filterRunOnce = new RecipientsFilter() {
            @Override
            protected void deliverResult(List<GroupSummary> values) {
                potentialRecipients.clear();
                potentialRecipients.addAll(values);

                // without passed recipients, pick the only group or ask for recipients;
                // otherwise focus the composer
                if (noRecipientsPassed) {
                    if (potentialRecipients.size() == 1) {
                        currentRecipients.clear();
                        groupForMessagePreview = potentialRecipients.get(0);
                        currentRecipients.add(groupForMessagePreview);
                    } else {
                        requireInitialRecipientEntry = true;
                    }
                } else {
                    requireInitialKeyboardInCompose = true;
                }

                updateView();
            }
        };
        // Filtering is asynchronous: deliverResult arrives later on the UI thread, after the
        // constructor has returned.
        filterRunOnce.filter(null);

        if (isInfiniteMessagesEnabled) {
            // Defaults used when the settings are absent: 140 characters without files, 117 with
            // files, and a 114-character preview cut.
            softLimit = SharedPrefUtils.SETTINGS_PREFS.getInt("characters_soft_limit", 140);
            softLimitWithFiles = SharedPrefUtils.SETTINGS_PREFS.getInt("characters_soft_limit_with_files", 117);
            previewLength = SharedPrefUtils.SETTINGS_PREFS.getInt("characters_preview_length", 114);
        }
    }

    @Override
    public void initialize() {
        // Each loader runs once. Their callbacks call updateView or set ageCheckRequired, so
        // doUpdateView sees loaded data only after they complete.
        if (editMessageLoader != null) {
            editMessageLoader.runOneTimeOnly();
        }

        if (singleGroupLoader != null) {
            singleGroupLoader.runOneTimeOnly();
        }

        groupsWithChildrenUnknownLoader.runOneTimeOnly();
    }

    @Override
    protected void doUpdateView() {
        // Re-applies all of the draft state to the viewer. It is called after every load, filter
        // result and attachment change.
        viewer().setTitleText(isEditMode ? R.string.title_class_announcement_edit : R.string.title_class_announcement);

        // recipientsListShown stops the initial recipient request from reopening the selector on
        // every refresh after the user has closed it.
        if (requireInitialRecipientEntry && !recipientsListShown) {
            recipientsListShown = true;
            viewer().showRecipientsSelector();
        }

        // notifyRecipientsChanged, called below in this same method, clears this flag, so focus is
        // requested only once.
        if (requireInitialKeyboardInCompose) {
            viewer().focusToComposer();
        }

        if (!attachment.isEmpty()) {
            // The map holds at most one entry after a completion, so only the first entry is
            // shown.
            Map.Entry<Uri, String> entry = attachment.entrySet().iterator().next();  // for now we only support one attachment
            Uri path = entry.getKey();
            String id = entry.getValue();

            viewer().addAttachmentThumb(path, id);

            // show the spinner until the attachment has been uploaded
            viewer().setAttachmentSpinner(TextUtils.isEmpty(id));
        } else {
            viewer().removeAttachmentThumb();
        }

        viewer().prefillAnnouncementMessage(messageBody);
        setScheduleDate(whenToSend);    // This call handle all states of the scheduled banner and send button.
        // Besides refreshing recipient tokens, this clears the one-shot focus and recipient-entry
        // flags.
        notifyRecipientsChanged();

        // In infinite mode there is no hard limit to count down, so a preview panel replaces the
        // counter.
        if (isInfiniteMessagesEnabled) {
            viewer().showMessagePreviewPanel();
        } else {
            updateCharsLeft();
        }
    }

    // Called for every character typed, so keep this method cheap.
    public void onTextChanged(String newBody) {
        // Stored raw; cleanUpChars is applied only when measuring or sending.
        messageBody = newBody;

        if (isInfiniteMessagesEnabled) {
            viewer().updateMessagePreview(getPositionOverLimit());
        } else {
            updateCharsLeft();
        }
        
        // activityRegexPattern is null when the feature is disabled or no regex is configured
        viewer().showActivityComposeTooltip(
                !activityCreateTooltipDismissed && (activityRegexPattern != null) && activityRegexPattern.matcher(newBody).find());
    }

    /**
     * Offline users get a dialog and nothing is sent; online sends continue to the age check.
     */
    public void sendMessageClicked() {
        if (!CommonUtils.isOnline()) {
            viewer().showOfflineDialog();
        } else {
            checkOver13AndSend();
        }
    }

    /**
     * Skips the online check and goes straight to the age check.
     */
    public void timingConfirmationApproved() {
        checkOver13AndSend();
    }

    /**
     * Skips the age check, since the user has just confirmed it.
     */
    public void over13Confirmed() {
        messageConfirmed();
    }

    public void onScheduleButtonClick() {
        viewer().showScheduleDialog(whenToSend);
    }

    public void onAttachAudioNoteButtonClick() {
        // Both attach buttons share canAttachMore, so audio notes and files count against the same
        // limit.
        if (canAttachMore()) {
            viewer().showAttachAudioNoteDialog();
        } else {
            viewer().showAudioNoteOverLimitError();
        }
    }


    public void onAttachFileButtonClick() {
        if (canAttachMore()) {
            viewer().showAttachFileDialog();
        } else {
            viewer().showFilesOverLimitError();
        }
    }

    /**
     * Checks in order: recipients, a body that is empty after character cleanup, then length, but
     * only when infinite messages are off. Only the first failing check shows a dialog.
     */
    private void messageConfirmed() {
        final String messageBodyToSend = cleanUpChars(messageBody);

        if (currentRecipients.isEmpty()) {
            viewer().showEmptyRecipientsDialog();
        } else if (TextUtils.isEmpty(messageBodyToSend)) {
            viewer().showEmptyMessageDialog();
        } else if (getCharactersLeft() < 0 && !isInfiniteMessagesEnabled) {
            // The limit shown to the user comes from user prefs (default 140), while the count
            // comes from RemindTextUtils.
            int charLimit = SharedPrefUtils.USER_PREFS.getInt("messages_char_limit", 140);
            viewer().showTooLongMessageDialog(charLimit);
        } else {
            // A -1 send time becomes a null date, which means send now.
            sendMessage(messageBodyToSend, currentRecipients, whenToSend != -1 ? new Date(whenToSend) : null);
        }
    }

    /**
     * Builds the outgoing Announcement from the cleaned body, the chosen recipients and the
     * uploaded file ids.
     */
    private void sendMessage(final String curMessageBody, final List<GroupSummary> globalCurrentRecipients, final Date sendAt) {
        final Announcement message = new Announcement();

        // If any attachment still has no remote id, this returns without sending and without
        // telling the viewer.
        for (String file : attachment.values()) {
            if (TextUtils.isEmpty(file)) {
                // there are attachments being processed, we haven't received remote file ids yet.
                return;
            }
        }

        message.setBody(curMessageBody);
        message.setRecipients(RecipientEntry.from(globalCurrentRecipients));
        message.setSendAt(sendAt);

        // Each FileInfo carries only the remote id; the local URI is not sent.
        List<FileInfo> filesList = new ArrayList<>();
        for (Map.Entry<Uri, String> entry : attachment.entrySet()) {
            FileInfo file = FileInfo.builder()
                .setId(entry.getValue())
                .build();
            filesList.add(file);
        }
        message.setFiles(filesList);

        // Posted before the request, so it fires whether or not the send succeeds.
        TeacherApp.bus().post(new PromptTriggerEvent(PromptTriggerEvent.Trigger.SEND_MESSAGE));

        // Edit mode patches the stored message by id; otherwise a new message is posted. Both
        // paths finish through trackedExit on success and pass errors to the viewer.
        if (isEditMode) {
            API.v2().messages().patchMessage(pendingMessage.getId(), message, new RemindRequest.OnResponseSuccessListener<Announcement>() {
                @Override
                public void onResponseSuccess(int statusCode, Announcement response, Bundle additionalData) {

                    trackedExit(globalCurrentRecipients, sendAt);
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    viewer().onResponseFail(error);
                }
            });
        } else {
            API.v2().messages().postMessage(message, new RemindRequest.OnResponseSuccessListener<Announcement>() {
                @Override
                public void onResponseSuccess(int statusCode, Announcement response, Bundle additionalData) {
                    trackedExit(globalCurrentRecipients, sendAt);
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    viewer().onResponseFail(error);
                }
            });
        }
    }

    /**
     * Picks the group to land on. For example, recipients with ids 5 and 7 and initialGroupId 7
     * give 7; with initialGroupId 0, no id matches, so the first recipient, 5, is used.
     */
    private void trackedExit(List<GroupSummary> globalCurrentRecipients, Date sendTime) {
        // determine which group we should land on after sending the message
        // if the initial group is among the recipients, go to this group
        // otherwise, just go to the first group in the recipient list
        List<Long> recipientIdList = new ArrayList<>();
        long finalGroupId = 0;
        for (GroupSummary group : globalCurrentRecipients) {
            recipientIdList.add(group.getId());

            if (group.getId() == initialGroupId) {
                finalGroupId = initialGroupId;
            }
        }
        // With a single recipient its own id always wins, even when initialGroupId is set to
        // another group.
        if ((globalCurrentRecipients.size() == 1) || (finalGroupId == 0)) {
            finalGroupId = globalCurrentRecipients.get(0).getId();
        }

        // A non-null send time tells the listener that the message was scheduled rather than sent.
        viewer().notifyListenerAndFinish(recipientIdList, sendTime != null, finalGroupId);
    }

    private void checkOver13AndSend() {
        // Set by groupsWithChildrenUnknownLoader; the dialog's confirmation returns through
        // over13Confirmed.
        if (ageCheckRequired) {
            viewer().showOver13Dialog();
        } else {
            messageConfirmed();
        }
    }

    /**
     * The limit comes from settings and defaults to 1, which matches the single-attachment map.
     */
    private boolean canAttachMore() {
        int remindFilesCountLimit = SharedPrefUtils.SETTINGS_PREFS.getInt("files_count_limit", 1);
        return attachment.size() < remindFilesCountLimit;
    }

    private void updateCharsLeft() {
        int charsLeft = getCharactersLeft();
        viewer().setCharCounter(charsLeft);
    }

    /**
     * Counts the cleaned body, the user's signature and the attachment count, so adding a file
     * lowers the characters left.
     */
    private int getCharactersLeft() {
        String signatureText = SharedPrefUtils.USER_PREFS.getString("signature");
        return RemindTextUtils.getCharactersLeft(cleanUpChars(messageBody), signatureText, attachment.size());
    }

    /**
     * Returns 0 when the cleaned body fits the soft limit; the limit is lower when a file is
     * attached. Otherwise it returns a break point near previewLength. For example, a
     * 150-character body with no file exceeds 140, so the result comes from position 114.
     */
    private int getPositionOverLimit() {
        int charPosition;

        if (attachment.size() == 0) {
            if (cleanUpChars(messageBody).length() > softLimit) {
                charPosition = getClosestWhitespacePosition(previewLength);
            } else {
                charPosition = 0;
            }
        } else {
            if (cleanUpChars(messageBody).length() > softLimitWithFiles) {
                charPosition = getClosestWhitespacePosition(previewLength);
            } else {
                charPosition = 0;
            }
        }

        return charPosition;
    }

    /**
     * If the character at the position is a space, the position itself is returned; otherwise the
     * last space before it. With a space at index 110 and a letter at 114, the result is 110; with
     * no earlier space, -1. A negative input gives -1.
     */
    private int getClosestWhitespacePosition(int charPosition) {
        if (charPosition < 0) {
            charPosition = -1;
        } else {
            if (messageBody.charAt(charPosition) != ' ') {
                String messageBodyCopy = messageBody.substring(0, charPosition);
                charPosition = messageBodyCopy.lastIndexOf(' ');
            }
        }

        return charPosition;
    }

    /**
     * Swaps typographic characters for ASCII: the ellipsis becomes three dots, en and em dashes
     * become two and three hyphens, curly quotes and accent marks become straight quotes, and a
     * no-break space becomes a space. Expansions can make the cleaned text longer than the raw
     * text. A null input returns null.
     */
    private String cleanUpChars(String copy) {
        if (copy != null) {
            return copy.replace("\u2026", "...")
                    .replace("\u2013", "--")
                    .replace("\u2014", "---")
                    .replace("\u201C", "\"")
                    .replace("\u201D", "\"")
                    .replace("\u00A0", " ")
                    .replace("\u0060", "'")
                    .replace("\u00B4", "'")
                    .replace("\u2018", "'")
                    .replace("\u2019", "'");
        }

        return null;
    }

    @Override
    public void cleanup() {
    }

    /**
     * Asks before discarding only when something is staged; otherwise the viewer exits directly.
     */
    public void onBackClick() {
        if (isAnythingStaged()) {
            viewer().showDiscardConfirmation(ResUtil.getString(isEditMode
                    ? R.string.discard_editing_message_confirmation_title
                    : R.string.discard_new_announcement_confirmation_title));
        } else {
            viewer().trackedExit();
        }
    }

    /**
     * In create mode any entered field counts as staged; in edit mode only a difference from the
     * loaded message does.
     */
    private boolean isAnythingStaged() {
        // any of the fields are entered in create mode
        if (pendingMessage == null) {
            return !TextUtils.isEmpty(messageBody) || !currentRecipients.isEmpty() || !attachment.isEmpty()
                    || whenToSend != -1;
        }

        // just checks if something has been changed in edit mode
        Set<Uri> originalAttachments = new HashSet<>();
        // A message with no files is compared as having no attachments.
        for (FileInfo file : pendingMessage.getFiles() != null ? pendingMessage.getFiles() : new ArrayList<FileInfo>()) {
            originalAttachments.add(Uri.parse(file.getUrls().getPreferredUrl()));
        }
        // Recipients are compared with List.equals, so the same groups in a different order count
        // as a change.
        return !pendingMessage.getBody().equals(messageBody)
                || !currentRecipients.equals(GroupSummary.fromRecipients(pendingMessage.getRecipients()))
                || !originalAttachments.equals(attachment.keySet())
                || !DateUtils.getDateAsLong(pendingMessage.getSendAt()).equals(whenToSend);
    }

    /**
     * The list passed in becomes the whole recipient set; an empty set or a non-empty query opens
     * the selector.
     */
    public void onSearchTextChanged(boolean filterTerminated, String filter, @NonNull List<GroupSummary> recipientsToBeDeleted) {
        currentRecipients.clear();
        currentRecipients.addAll(recipientsToBeDeleted);
        notifyRecipientsChanged();
        if (currentRecipients.isEmpty() || !TextUtils.isEmpty(filter)) {
            requestRecipientsSelector();
        }

        if (filterTerminated) {
            // A terminated query drops its last character before searching. For example, "Math,"
            // searches for "Math", and the first match is added as a recipient.
            filterAndAdd.filter(TextUtils.substring(filter, 0, filter.length() - 1));
        } else {
            filterAndShow.filter(filter);
        }
    }

    private void requestRecipientsSelector() {
        recipientsListShown = true;
        viewer().showRecipientsSelector();
    }

    /**
     * Toggles the group: it is added if absent and removed if present.
     */
    public void onRecipientClicked(GroupSummary group) {
        if (!currentRecipients.contains(group)) {
            currentRecipients.add(group);
        } else {
            currentRecipients.remove(group);
        }
        notifyRecipientsChanged();
    }

    private void notifyRecipientsChanged() {
        // The schedule banner is shown again whenever recipients grow while a send time is set.
        if (currentRecipients.size() > previousCount && whenToSend != -1) {
            viewer().showScheduleBanner(DateUtils.getSendingAtFormattedDate(new Date(whenToSend)));
        }

        // The &= keeps this flag true only while no recipient is chosen; it can never turn it back
        // on.
        requireInitialRecipientEntry &= currentRecipients.isEmpty();
        requireInitialKeyboardInCompose = false;

        previousCount = currentRecipients.size();

        // Both the chosen tokens and the candidate list are refreshed on every change, so their
        // selection states stay in step.
        viewer().updateRecipientsTokens(currentRecipients);
        viewer().updateRecipientsList(potentialRecipients, currentRecipients);

        if (potentialRecipients.size() > 0) {
            viewer().showRecipientsFound();
        } else {
            viewer().showRecipientsNotFound();
        }
    }

    /**
     * Also called from doUpdateView with the current value, so the banner and send button state
     * are rebuilt on every refresh.
     */
    public void setScheduleDate(long unixEpoch) {
        whenToSend = unixEpoch;

        if (whenToSend != -1) {
            // The banner is hidden while the recipient selector is open.
            if (!recipientsListShown) {
                viewer().showScheduleBanner(DateUtils.getSendingAtFormattedDate(new Date(unixEpoch)));
            } else {
                viewer().hideScheduledBanner();
            }

            if (isEditMode) {
                viewer().showSaveButton();
            } else {
                viewer().showScheduleButton();
            }
        } else {
            viewer().hideScheduledBanner();
            viewer().showSendButton();
        }
    }

    /**
     * A URI without a readable file name raises an alert and nothing is staged. Otherwise the
     * entry is added (usually with a null id), the upload starts and the counter is updated.
     */
    public void addAttachment(Uri newAttachmentLocalUri, String attachmentId) {
        String fileName = AttachmentUtils.getFileName(newAttachmentLocalUri);
        if (TextUtils.isEmpty(fileName)) {
            viewer().generalAlert(ResUtil.getString(R.string.unable_to_fetch_file));
            return;
        }

        attachment.put(newAttachmentLocalUri, attachmentId);
        startFileUpload(newAttachmentLocalUri, fileName);
        viewer().addAttachmentThumb(newAttachmentLocalUri, attachmentId);
        updateCharsLeft();
    }

    private void startFileUpload(Uri fileUrl, String fileName) {
        // Local camera URIs are copied into the cache directory before upload; other URIs are
        // uploaded as given.
        final Uri finalFileUri = UriUtil.isLocalCameraUri(fileUrl)
                ? AttachmentUtils.copyMediaStoreUriToCacheDir(fileUrl, fileName)
                : fileUrl;

        API.v2().messages().uploadFile(finalFileUri, fileName,
                new RemindRequest.OnResponseSuccessListener<FileInfo>() {
                    @Override
                    public void onResponseSuccess(int statusCode, FileInfo response, Bundle additionalData) {
                        // The id is accepted only if the returned file_name parses to a URI that
                        // is already a key in the map.
                        doAttachmentUploadCompleted(additionalData.getString("file_name"), response.getId());
                    }
                }, new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        // A failed upload clears every attachment and removes the thumbnail before
                        // the error is shown.
                        doAttachmentUploadCompleted(null, null);
                        viewer().onResponseFail(error);
                    }
                });
    }

    /**
     * Looks up an already uploaded file and stages it under its CDN URL with its remote id, so no
     * upload is needed.
     */
    public void addAttachmentFromFileId(String attachmentId) {
        API.v2().messages().getFileFromId(attachmentId,
                new RemindRequest.OnResponseSuccessListener<FileInfo>() {
                    @Override
                    public void onResponseSuccess(int statusCode, FileInfo response, Bundle additionalData) {
                        String uuid = response.getId();
                        String url = response.getUrls().getCdn();

                        // Register the remote file so completion can assign its id.
                        attachment.put(Uri.parse(url), null);

                        doAttachmentUploadCompleted(url, uuid);
                    }
                }, new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        doAttachmentUploadCompleted(null, null);
                        viewer().onResponseFail(error);
                    }
                });
    }

    /**
     * Accepts an id only for a URL already in the map, and then leaves that single entry as the
     * only one. A null URL or id is treated as failure and clears all attachments.
     */
    private void doAttachmentUploadCompleted(String url, String id) {
        if (id != null && url != null) {
            if (attachment.containsKey(Uri.parse(url))) {
                attachment.clear();
                attachment.put(Uri.parse(url), id);
            }
        } else {
            // upload failed.
            attachment.clear();
            viewer().removeAttachmentThumb();
        }

        updateView();
    }

    /**
     * Removes the attachment even while its upload is running; a later completion for it is
     * ignored because its URL is no longer a key.
     */
    public void onAttachmentClose() {
        attachment.clear();
        viewer().removeAttachmentThumb();
        updateView();
    }

    public void onRecipientsFocusLost() {
        viewer().hideRecipientsSelector();
        recipientsListShown = false;
    }

    public void onSearchFieldClicked() {
        requestRecipientsSelector();
    }

    /**
     * Toggles the recipient selector and keeps recipientsListShown in step with it.
     */
    public void onSearchAddButtonClicked() {
        if (recipientsListShown) {
            viewer().hideRecipientsSelector();
            recipientsListShown = false;
        } else {
            requestRecipientsSelector();
        }
    }

    public void onNextPressed() {
        viewer().hideRecipientsSelector();
        recipientsListShown = false;
        if (!userHasAddedOneParticipant) {
            userHasAddedOneParticipant = true;
            viewer().focusToComposer();
        }
    }

    public void setCurrentPhotoPath(String currentPhotoPath) {
        this.currentPhotoPath = currentPhotoPath;
    }

    /**
     * Uses the path stored by setCurrentPhotoPath; the photo is staged with no id, so its upload
     * starts at once.
     */
    public void onPhotoCaptured() {
        if (null != currentPhotoPath) {
            addAttachment(Uri.fromFile(new File(currentPhotoPath)), null);
        }
    }

    /**
     * Uses initialGroupId, which is 0 unless the composer was opened for a specific group.
     */
    public void onStartChatClicked() {
        viewer().showChatComposerFor(initialGroupId);
    }

    public void onActivityComposeTooltipClicked() {
        onActivityComposeTooltipDismissed();
        viewer().showActivityComposer(initialGroupId);
    }

    /**
     * Once dismissed, the tooltip stays hidden for the rest of this presenter's life, because
     * onTextChanged checks this flag.
     */
    public void onActivityComposeTooltipDismissed() {
        activityCreateTooltipDismissed = true;
        viewer().showActivityComposeTooltip(false);
    }

    /**
     * An empty body shows an info dialog. Otherwise the preview is requested for the first
     * recipient's class name and whether a file is attached; with no recipients it goes straight
     * to error mode.
     */
    public void onPreviewClick(String messageBody) {
        if (TextUtils.isEmpty(messageBody)) {
            viewer().showMessagePreviewInfoDialog();
        } else {
            viewer().showMessagePreviewDialogInLoadingMode();

            final RemindRequest.OnResponseSuccessListener<AnnouncementSMSPreview> responseListener = new RemindRequest.OnResponseSuccessListener<AnnouncementSMSPreview>() {
                @Override
                public void onResponseSuccess(int statusCode, AnnouncementSMSPreview response, Bundle additionalData) {
                    viewer().showMessagePreviewDialog(response);
                }
            };

            final RemindRequest.OnResponseFailListener errorListener = new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    viewer().showMessagePreviewDialogInErrorMode();
                }
            };

            if (currentRecipients.size() > 0) {
                API.v2().messages().getPreviewMessage(currentRecipients.get(0).getClassName(),
                        messageBody, (attachment.size() > 0) ? true : false,
                        responseListener, errorListener);
            } else {
                viewer().showMessagePreviewDialogInErrorMode();
            }
        }
    }

    public void onPreviewDismiss() {
        viewer().focusToComposer();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    abstract static class RecipientsFilter extends Filter {
        /**
         * Makes each filter instance fetch groups from the network at most once, even if the
         * database stays empty.
         */
        private boolean hasQueriedNetwork;
        /**
         * Remembered so the network callback can rerun the same query.
         */
        private String currentFilterQuery;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            currentFilterQuery = !TextUtils.isEmpty(constraint) ? constraint.toString() : "";
            FilterResults results = new FilterResults();

            List<GroupSummary> filteredGroups = new ArrayList<>();
            for (Group group : DBProcessor.getInstance().getPostableGroups(currentFilterQuery)) {
                filteredGroups.add(GroupSummary.from(group));
            }

            results.count = filteredGroups.size();
            results.values = filteredGroups;

            // if we have no data at all, we're doing our first run-thru
            if (TextUtils.isEmpty(currentFilterQuery) && results.count == 0 && !hasQueriedNetwork) {
                // Set before the request, so another empty result cannot start a second fetch
                // while this one is in flight.
                hasQueriedNetwork = true;
                // On success the filter runs again and reads the freshly stored groups; no failure
                // listener is passed, so a failed fetch leaves the empty result in place.
                API.v2().classes().getGroups(new RemindRequest.OnResponseSuccessListener<List<Group>>() {
                    @Override
                    public void onResponseSuccess(int statusCode, List<Group> response, Bundle additionalData) {
                        // re-run the filter now that groups have been fetched
                        filter(currentFilterQuery);
                    }
                }, null);
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, where subclasses may update presenter state and the viewer.
            if (results != null) {
                deliverResult((List<GroupSummary>) results.values);
            }
        }

        protected abstract void deliverResult(List<GroupSummary> values);
    }
}
