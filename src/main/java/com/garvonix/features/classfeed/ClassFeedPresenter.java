/*
 * Drives a class announcement feed in one of two modes: sent messages, or scheduled messages only,
 * which is allowed just for groups the user owns. Data arrives asynchronously. Sent announcements
 * come through the repo callback onDataReceived, while scheduled announcements, memberships and
 * the language map come through lambdas registered in the constructor and in initialize. Each
 * arrival stores its data, rebuilds the adapter list in makeWrappersList where needed, and
 * re-renders. Rendering shows ghost cells until FirstSyncWrapper approves the data, then shows
 * either translated chat presentables or the adapter list. User taps reach messageClicked, which
 * dispatches by click type to navigation, reaction updates or translation toggles.
 */
package com.garvonix.features.classfeed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.ViewportTrackingWrapper;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.FirstSyncWrapper;
import com.garvonix.eventbus.EventBusWrapper;
import com.garvonix.events.PromptTriggerEvent;
import com.garvonix.features.chatfeed.ChatStreamPresentable;
import com.garvonix.features.chatfeed.ChatStreamPresentableClick;
import com.garvonix.features.coaching.ChatFeedRenderHelper;
import com.garvonix.features.composer.attachment.LinkPreviewRepoImpl;
import com.garvonix.features.eventtracking.ViewportTrackingModule;
import com.garvonix.feed.models.AdapterDelegateModel;
import com.garvonix.feed.models.ClassFeedAnnouncementModel;
import com.garvonix.feed.models.ClassFeedGapModel;
import com.garvonix.feed.models.ClassFeedPreambleModel;
import com.garvonix.feed.models.ClassFeedTimeBarModel;
import com.garvonix.feed.models.ClassFeedVerticalSpaceModel;
import com.garvonix.feed.presenters.ClassFeedBubblePresenter;
import com.garvonix.feed.presenters.GroupFeedItem;
import com.garvonix.loaders.GroupWithAnnouncementsLoader;
import com.garvonix.models.Announcement;
import com.garvonix.models.AnnouncementThread;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.RelatedUser;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.models.ThreadType;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.AnnouncementExtensionsKt;
import com.garvonix.shared.models.ClassMembershipExtensionsKt;
import com.garvonix.shared.models.Messages;
import com.garvonix.ui.presenters.modules.LoadBannerModule;
import com.garvonix.ui.presenters.modules.PerfTrackingModule;
import com.garvonix.users.FeatureUtils;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.DateWrapper;
import com.garvonix.utils.Feature;
import com.garvonix.utils.HandlerUtils;
import com.garvonix.utils.IntentUtils;
import com.garvonix.utils.ModelUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class ClassFeedPresenter extends BasePresenter<ClassFeedViewer> implements ClassFeedRepo.Callback {
    /**
     * Connects the banner module to the viewer's initial-load banner. The constructor registers it
     * as a module, and the network callbacks below call setNetworkRequestFinished on it to end the
     * banner.
     */
    public LoadBannerModule loadBannerModule = new LoadBannerModule(new LoadBannerModule.Listener() {
        @Override
        public void hideLoadBanner() {
            viewer().hideInitialLoadBanner();
        }

        @Override
        public void showLoadBanner() {
            viewer().showInitialLoadBanner();
        }
    });

    /**
     * Created only outside scheduled-only mode, so it stays null when onlyScheduledMessages is
     * true. The API error and ready callbacks check it for null before use.
     */
    @Nullable
    public PerfTrackingModule perfTrackingModule;

    @NonNull
    private final String threadUuid;
    private final boolean isGroupOwned;
    private final boolean onlyScheduledMessages;
    /**
     * Count handed in by the caller. doUpdateView shows it once as a snackbar when it is above 1,
     * then sets it to 0 so later renders do not repeat the message.
     */
    private int announcementsSent;

    private ClassFeedRepo repo;
    /**
     * Sent announcements from the latest onDataReceived call. They stay null until the first
     * delivery, and makeWrappersList waits for them outside scheduled-only mode.
     */
    private List<Announcement> announcements;
    /**
     * Filled only for owned groups by the scheduled-announcement load started in the constructor.
     * Null until that load returns a non-null result.
     */
    private List<Announcement> scheduledAnnouncements;
    /**
     * Adapter models rebuilt wholesale by makeWrappersList. onScroll reads entries at adapter
     * positions, so the order of models here must match what the list shows.
     */
    private List<AdapterDelegateModel> listItems;
    @Nullable
    private Group group;
    /**
     * Starts true so the first render scrolls to the newest message. It is raised again when newer
     * announcements arrive or a thread refresh returns, and cleared after each onDataReceived
     * render.
     */
    private boolean shouldScrollToBottom = true;
    /**
     * Memberships keyed by UUID, used to attach each sender's membership to its feed item. Null
     * until the member search returns.
     */
    private Map<String, ClassMembership> classMemberships;
    /**
     * Null until allLanguages returns. It is passed as translation metadata only on the
     * translated-presentable path.
     */
    @Nullable private Map<String, String> languageMap;
    /**
     * Per-message UUID flag for showing the original text instead of the translation. The same map
     * instance is handed to the render helper on every render, so toggles take effect on the next
     * updateView.
     */
    private Map<String, Boolean> translationsShowingOriginal = new HashMap<>();

    /**
     * Order matters here. The mode check throws before any module or repo call, and the fields are
     * assigned before the repo requests that call back into this presenter. group must be
     * non-null, since its id is read for every request.
     */
    public ClassFeedPresenter(ClassFeedRepo repo, Group group, boolean isGroupOwned, @NonNull String threadUuid, boolean onlyScheduledMessages, int announcementsSent) {
        super(ClassFeedViewer.class);
        this.repo = repo;

        // For example, isGroupOwned false with onlyScheduledMessages true throws. A non-owned
        // group never loads scheduled announcements, so that mode would have nothing to show.
        if (!isGroupOwned && onlyScheduledMessages) {
            throw new IllegalArgumentException("Cannot display only scheduled messages for not owned groups");
        }

        if (!onlyScheduledMessages) {
            perfTrackingModule = new PerfTrackingModule("class");
            addModule(perfTrackingModule);
        }

        addModule(loadBannerModule);

        this.group = group;
        this.threadUuid = threadUuid;
        this.isGroupOwned = isGroupOwned;
        this.onlyScheduledMessages = onlyScheduledMessages;
        this.announcementsSent = announcementsSent;
        // Passing this registers the presenter as the repo's callback, and only in sent mode, so
        // the onDataReceived and thread-message callbacks belong to that mode.
        if (!onlyScheduledMessages) {
            repo.init(group.getId(), threadUuid, this);
        }
        if (isGroupOwned) {
            repo.getGroupWithScheduledAnnouncements(group.getId(), threadUuid, result -> onScheduledAnnouncementsLoaded(result));
        }

        repo.searchMembersOfGroup(group.getId(), list -> onClassMembershipsLoaded(list));
    }

    /**
     * Only stores the map and re-renders. listItems is not rebuilt, because the language map is
     * read only by the presentable path in showAnnouncements.
     */
    private void onLanguagesLoaded(Map map) {
        languageMap = map;
        updateView();
    }

    private void addReaction(ChatStreamPresentableClick.ReactionClicked clicked) {
        updateReaction(clicked.getReaction().getName(), clicked.getMessage().getUuid(), true);
    }

    /**
     * A plain tap opens the editor only in scheduled-only mode; in sent mode it does nothing.
     */
    private void bodyClicked(ChatStreamPresentableClick.BodyClicked event) {
        if (onlyScheduledMessages) {
            showEditScheduledAnnouncementDialog(event.getMessage().getUuid());
        }
    }

    /**
     * A long press edits in scheduled-only mode and shows the message detail dialog in sent mode.
     */
    private void bodyLongClicked(ChatStreamPresentableClick.BodyLongClicked event) {
        if (onlyScheduledMessages) {
            showEditScheduledAnnouncementDialog(event.getMessage().getUuid());
        } else {
            showMessageDetails(event.getMessage().getUuid());
        }
    }

    /**
     * A null result is ignored and earlier state is kept. Otherwise both the group and the
     * scheduled list are replaced before the rebuild.
     */
    private void onScheduledAnnouncementsLoaded(GroupWithAnnouncementsLoader.Result result) {
        if (result != null) {
            this.group = result.getGroup();
            this.scheduledAnnouncements = result.getAnnouncements();
            makeWrappersList();
            updateView();
        }
    }

    /**
     * A null list is ignored. Otherwise the list is re-keyed by UUID so findClassMembership can
     * look up senders directly.
     */
    private void onClassMembershipsLoaded(List classMemberships) {
        if (classMemberships != null) {
            this.classMemberships = ClassMembershipExtensionsKt.associatedByUuid(classMemberships);
            makeWrappersList();
            updateView();
        }
    }

    /**
     * Returns null for a null UUID, before memberships have loaded, or for an unknown UUID. The
     * feed item is then built with no membership.
     */
    private ClassMembership findClassMembership(String classMembershipUuid) {
        if (classMembershipUuid != null && classMemberships != null && classMemberships.containsKey(classMembershipUuid))  {
            return classMemberships.get(classMembershipUuid);
        }
        return null;
    }

    /**
     * Only raises the scroll flag for the next render; the response code, messages and extras are
     * not read.
     */
    private void onThreadMessagesRefreshed(int responseCode, Messages messages, RmdBundle extras) {
        shouldScrollToBottom = true;
    }

    /**
     * Linear search by UUID over the list for the current mode: sent announcements normally,
     * scheduled ones in scheduled-only mode. Returns the first match, or null when nothing
     * matches.
     */
    @Nullable
    private Announcement getAnnouncement(String uuid) {
        if (!onlyScheduledMessages) {
            for (Announcement announcement : announcements) {
                if (announcement.getUuid().equals(uuid)) {
                    return announcement;
                }
            }
        } else {
            for (Announcement announcement : scheduledAnnouncements) {
                if (announcement.getUuid().equals(uuid)) {
                    return announcement;
                }
            }
        }
        return null;
    }

    /**
     * Navigates only when the UUID resolves to an announcement in the current mode's list.
     */
    private void getDeliverySummary(String uuid) {
        Announcement clickedAnnouncement = getAnnouncement(uuid);

        if (clickedAnnouncement != null) {
            viewer().goToDeliverySummary(clickedAnnouncement, threadUuid);
        }
    }

    /**
     * Passed to every bubble built in makeWrappersList, so bubbles carry the owned or subscribed
     * context.
     */
    private String getScreenName() {
        return isGroupOwned ? "group_feed" : "subscription_feed";
    }

    /**
     * Navigates only when the announcement exists and carries a reaction summary; otherwise the
     * click is dropped.
     */
    private void goToReactionSummary(ChatStreamPresentable.ChatMessageType.Message message) {
        Announcement clickedAnnouncement = getAnnouncement(message.getUuid());

        if (clickedAnnouncement != null && clickedAnnouncement.getReactionSummary() != null) {
            viewer().goToReactionSummary(clickedAnnouncement.getReactionSummary());
        }
    }

    /**
     * A null group from the lookup in onMessageSentToGroup means no navigation happens.
     */
    private void openAnotherClassFeed(int announcementsSent, Group group) {
        if (group != null) {
            viewer().goToAnotherClassFeed(group, announcementsSent);
        }
    }

    /**
     * Refetches the thread through the V2 client. The success lambda only raises the scroll flag,
     * and no error handler is passed.
     */
    private void fetchThreadMessages() {
        V2.getInstance().classes().getThreadMessages(
                group.getId(),
                threadUuid,
                null,
                null,
                5,
                (responseCode, messages, extras) -> onThreadMessagesRefreshed(responseCode, messages, extras),
                null
        );
    }

    /**
     * Sets the announcement-stream config and translation metadata on the helper. It returns null
     * to satisfy the Unit-typed Kotlin lambda that ChatFeedRenderHelper.Companion.configure takes.
     */
    private Unit configureRenderHelper(String threadType, List data, Map translationMetadata, ChatFeedRenderHelper helper) {
        ChatFeedRenderHelper.Config config = new ChatFeedRenderHelper.Config.AnnouncementStream(
                threadType,
                data
        );

        helper.setConfig(config);

        // Hands over the live translationsShowingOriginal map rather than a snapshot, so each
        // render reflects the current toggles.
        helper.setTranslationMetadata(new ChatFeedRenderHelper.TranslationMetadata(
                translationMetadata,
                translationsShowingOriginal
        ));

        return null;
    }

    /**
     * Converts the announcements list for an adapter for viewing.
     */
    private void makeWrappersList() {
        // Waits until every list the mode needs has loaded. For example, an owned group in sent
        // mode with sent announcements loaded but scheduled still null returns here and keeps the
        // previous listItems.
        if (isGroupOwned && scheduledAnnouncements == null) {
            return;
        }
        if (!onlyScheduledMessages && announcements == null) {
            return;
        }
        List<AdapterDelegateModel> wrapperList = new ArrayList<>();
        // Scheduled branch: one bubble per scheduled announcement, marked as scheduled and never
        // as last-in-list. Nothing is added while group is null.
        if (isGroupOwned && onlyScheduledMessages && scheduledAnnouncements != null) {
            for (Announcement scheduled : scheduledAnnouncements) {
                if (group != null) {
                    ClassMembership cm = findClassMembership(scheduled.getSender() != null ? scheduled.getSender().getUuid() : null);
                    GroupFeedItem item = new GroupFeedItem(scheduled, group, threadUuid, cm);
                    wrapperList.add(new ClassFeedBubblePresenter.Builder(new ClassFeedAnnouncementModel(item, scheduled, false),
                            new ClassFeedBubbleRepoImpl(), new LinkPreviewRepoImpl()).setScreenName(getScreenName()).
                            setScheduledMessage(true).build());
                }
            }
        } else {
            List<Announcement> sentAnnouncements = announcements;
            if (sentAnnouncements != null) {
                // The preamble is added only when there is at least one announcement and a known
                // group. It sits at index 0 and shifts every later adapter position by one.
                if (!sentAnnouncements.isEmpty() && group != null) {
                    wrapperList.add(new ClassFeedPreambleModel(group, UserWrapper.getInstance().getUserDisplayName(), threadUuid));
                }
                // Each non-gap announcement expands to a spacer, an optional time bar, a spacer
                // and a bubble, so 3 or 4 models. For example, two dated announcements give 1 + 4
                // + 4 = 9 items. Gap models are added even when group is null.
                for (int i = 0; i < sentAnnouncements.size(); i++) {
                    // Only the final element is flagged as last. For example, in a list of 3 only
                    // i = 2 gets true, and that flag is passed to both gap and bubble models.
                    boolean isLastAnnouncementInList = i == sentAnnouncements.size() - 1;
                    Announcement announcement = sentAnnouncements.get(i);
                    if (announcement.getType().equals(Announcement.Type.GAP)) {
                        wrapperList.add(new ClassFeedGapModel(announcement, threadUuid, isLastAnnouncementInList));
                    } else if (group != null) {
                        // add padding, timestamps, and the bubble
                        wrapperList.add(new ClassFeedVerticalSpaceModel());
                        if (announcement.getSentAt() != null) {
                            wrapperList.add(new ClassFeedTimeBarModel(announcement.getSentAt(), false));
                        }
                        wrapperList.add(new ClassFeedVerticalSpaceModel());
                        ClassMembership cm = findClassMembership(announcement.getSender() != null ? announcement.getSender().getUuid() : null);
                        GroupFeedItem item = new GroupFeedItem(announcement, group, threadUuid, cm);
                        wrapperList.add(new ClassFeedBubblePresenter.Builder(new ClassFeedAnnouncementModel(item,
                                announcement,
                                isLastAnnouncementInList),
                                new ClassFeedBubbleRepoImpl(), new LinkPreviewRepoImpl())
                                .setScreenName(getScreenName()).
                                        setScheduledMessage(false).build());
                    }
                }
            }
        }

        listItems = wrapperList;
    }

    private void showResponseFailure(RemindRequestException e) {
        viewer().onResponseFail(e);
    }

    /**
     * Ends the load banner only in scheduled-only mode. The response payload is not read here.
     */
    private void onScheduledMessagesLoaded(int responseCode, Messages data, RmdBundle extras) {
        if (onlyScheduledMessages) {
            loadBannerModule.setNetworkRequestFinished();
        }
    }

    private void removeReactions(ChatStreamPresentableClick.ReactionsFooterClick.ExistingReactionClicked clicked) {
        updateReaction(clicked.getReaction().getName(), clicked.getMessage().getUuid(), false);
    }

    /**
     * Scheduled sync errors are ended and shown only in scheduled-only mode; in sent mode they are
     * dropped.
     */
    private void onScheduledSyncError(RemindRequestException e) {
        if (onlyScheduledMessages) {
            loadBannerModule.setNetworkRequestFinished();
            viewer().onResponseFail(e);
        }
    }

    /**
     * The feature flag picks the path. The translation path builds presentables from the
     * announcements argument and languageMap. The list path shows the prebuilt listItems and
     * ignores both arguments. A null group aborts the translation path without rendering anything.
     */
    private void showAnnouncements(List<Announcement> announcements, boolean scrollToBottom, @Nullable Map<String, String> languageMap) {
        if (FeatureUtils.isEnabled(Feature.PreferredLanguageTranslation.INSTANCE)) {
            if (group == null) {
                return;
            }

            AnnouncementThread thread = group.getThreadByUuid(threadUuid);
            // Both the thread and its type may be null here. A missing thread passes null to
            // getThreadTypeFriendlyName.
            ThreadType threadType = thread != null ? thread.getThreadType() : null;
            String threadTypeName = ModelUtils.getThreadTypeFriendlyName(threadType);

            List<ChatStreamPresentable> presentables = ChatFeedRenderHelper.Companion.configure(helper ->
                    configureRenderHelper(threadTypeName, announcements, languageMap, helper)
            ).announcementStream();

            viewer().showPresentables(presentables, scrollToBottom);
        } else {
            // Show as a list
            viewer().updateAnnouncements(listItems, scrollToBottom);
        }
    }

    private void showEditScheduledAnnouncementDialog(String uuid) {
        Announcement clickedAnnouncement = getAnnouncement(uuid);

        if (clickedAnnouncement != null) {
            viewer().showEditAnnouncementDialog(clickedAnnouncement);
        }
    }

    /**
     * The title stays empty when sendAt is null, and the sender name is null when the announcement
     * has no sender.
     */
    private void showMessageDetails(String uuid) {
        Announcement clickedAnnouncement = getAnnouncement(uuid);

        if (clickedAnnouncement != null) {
            String title = "";
            Date sendAt = clickedAnnouncement.getSendAt();
            if (sendAt != null) {
                title = DateWrapper.get().getMessageDetailFormattedDate(sendAt);
            }

            viewer().showMessageDetail(clickedAnnouncement.getSender() != null ? clickedAnnouncement.getSender().getName() : null, title, clickedAnnouncement.getBody());
        }
    }

    /**
     * Only failures are handled; the success callback is null.
     */
    private void syncGroup() {
        if (group != null) {
            V2.getInstance().classes().getGroup(
                    group.getId(),
                    null,
                    e -> showResponseFailure(e)
            );
        }
    }

    /**
     * Only owned groups have scheduled messages to sync. For other groups this call, and so
     * reloadScheduledMessages, does nothing.
     */
    private void syncMessages() {
        if (isGroupOwned && group != null) {
            V2.getInstance().classes().getScheduledMessagesForThread(
                    group.getId(),
                    threadUuid,
                    (responseCode, data, extras) -> onScheduledMessagesLoaded(responseCode, data, extras),
                    e -> onScheduledSyncError(e)
            );
        }
    }

    /**
     * A missing or false entry becomes true, and true becomes false. For example, the first tap on
     * a message sets true, and a second tap sets false. Then the view is re-rendered.
     */
    private void translationFooterSelected(String uuid) {
        Boolean isShowingOriginal = translationsShowingOriginal.get(uuid);
        if (isShowingOriginal != null && isShowingOriginal) {
            translationsShowingOriginal.put(uuid, false);
        } else {
            translationsShowingOriginal.put(uuid, true);
        }

        updateView();
    }

    /**
     * The FAB shows when the user owns the group or may post, and hides otherwise. Nothing changes
     * while group is null.
     */
    private void updateCta() {
        if (group != null) {
            boolean canCreateMessage = group.isOwned() || group.canPost();

            if (canCreateMessage) {
                viewer().showFab();
            } else {
                viewer().hideFab();
            }
        }
    }

    /**
     * Does nothing when the UUID matches no announcement or group is null. add true adds the
     * reaction and false removes it.
     */
    private void updateReaction(String reaction, String uuid, boolean add) {
        Announcement announcement = getAnnouncement(uuid);

        if (announcement != null && group != null) {
            repo.updateReaction(announcement, group.getUuid(), threadUuid, reaction, add);
        }
    }

    /**
     * Gated by FirstSyncWrapper under the key "scheduled_messages" plus the group id. Ghost cells
     * show until it approves; then the list shows, or the screen navigates away when no scheduled
     * messages remain. The FAB tooltip is always hidden here.
     */
    private void updateScheduledDataList(@Nullable Map<String, String> languageMap) {
        if (!FirstSyncWrapper.get().shouldPresentData(
                scheduledAnnouncements == null ? null : scheduledAnnouncements.size(),
                "scheduled_messages" + group.getId())) {
            viewer().showGhostCells();
        } else if (scheduledAnnouncements.size() > 0) {
            viewer().showList();
            showAnnouncements(scheduledAnnouncements, true, languageMap);
        } else {
            viewer().navigateAwayFromEmptyScheduledList();
        }

        viewer().showFabTooltip(false);
    }

    /**
     * Two gates run in order: the sent list, then for owned groups the scheduled list. Either can
     * stop the render with ghost cells and a hidden tooltip.
     */
    private void updateSentDataList(@Nullable Map<String, String> languageMap) {
        if (group != null &&
                !FirstSyncWrapper.get().shouldPresentData(
                        announcements == null ? null : announcements.size(),
                        "messages" + group.getId())) {
            viewer().showGhostCells();
            viewer().showFabTooltip(false);
            return;
        }
        if (isGroupOwned && group != null &&
                !FirstSyncWrapper.get().shouldPresentData(
                        scheduledAnnouncements == null ? null : scheduledAnnouncements.size(),
                        "scheduled_messages" + group.getId())) {
            viewer().showGhostCells();
            viewer().showFabTooltip(false);
            return;
        }

        // Counts scheduled items too, so the empty state needs both lists empty. For example, an
        // owned group with 0 sent and 2 scheduled gives listSize 2 and shows the list, and the
        // scheduled ones are reachable through the banner.
        int listSize = announcements.size() + (isGroupOwned ? scheduledAnnouncements.size() : 0);
        if (listSize > 0) {
            viewer().showList();
            viewer().showFabTooltip(false);
            showAnnouncements(announcements, shouldScrollToBottom, languageMap);
        } else {
            viewer().showFabTooltip(true);
            viewer().showEmptyAnnouncementsState(group);
        }
    }

    /**
     * Scheduled-only mode uses a fixed title. Otherwise the title is the class name, or empty with
     * no group, and a subtitle appears only when the thread is found.
     */
    private void updateToolbar() {
        if (onlyScheduledMessages) {
            viewer().setScreenTitle(ResourcesWrapper.get().getString(R.string.scheduled_announcements_title));
        } else {
            viewer().setScreenTitle(group == null ? "" : group.getClassName());
            if (group != null) {
                AnnouncementThread thread = group.getThreadByUuid(threadUuid);
                if (thread != null) {
                    viewer().setScreenSubtitle(ModelUtils.getThreadTypeFriendlyName(thread.getThreadType()));
                }
            }
        }
    }

    /**
     * Releases the repo and ends viewport tracking with an empty map.
     */
    @Override
    public void cleanup() {
        repo.cleanup();
        ViewportTrackingWrapper.getViewportTrackingModule().endTracking(new HashMap());
    }

    /**
     * Renders in this order: data list, toolbar, action button, scheduled banner, then a one-shot
     * snackbar. The banner count is 0 while scheduled announcements are unloaded.
     */
    @Override
    public void doUpdateView() {
        if (onlyScheduledMessages) {
            viewer().setScheduledTitle();
        }
        if (onlyScheduledMessages) {
            updateScheduledDataList(languageMap);
        } else {
            updateSentDataList(languageMap);
        }

        updateToolbar();
        updateCta();

        // The banner is shown only in sent mode for owned groups with at least one scheduled
        // announcement.
        boolean showScheduledButton = !onlyScheduledMessages && isGroupOwned && scheduledAnnouncements != null && !scheduledAnnouncements.isEmpty();
        viewer().showScheduledBanner(showScheduledButton, scheduledAnnouncements != null ? scheduledAnnouncements.size() : 0);

        if (announcementsSent > 1) {
            viewer().showAnnouncementsSentSnack(ResourcesWrapper.get().getString(R.string.x_announcements_sent, announcementsSent));
            announcementsSent = 0;
        }
    }

    /**
     * Group sync, the unread-count clear and the READ_MESSAGE prompt event need a group. Starting
     * the loader and fetching languages happen on every call.
     */
    @Override
    public void initialize() {
        if (group != null) {
            syncGroup();
            syncMessages();

            V2.getInstance().notifications().clearClassesUnreadCount(group.getId(), null, null);
            EventBusWrapper.get().post(new PromptTriggerEvent(PromptTriggerEvent.Trigger.READ_MESSAGE));
        }

        repo.startLoader();

        repo.allLanguages(map -> onLanguagesLoaded(map));
    }

    /**
     * Dispatches on the click's runtime type. DeliveryStatusClicked is matched on purpose so it
     * does nothing, and any unmatched type also has no effect. ExistingReactionClicked removes a
     * reaction and ReactionClicked adds one.
     */
    public void messageClicked(ChatStreamPresentableClick messageClicked) {
        if (messageClicked instanceof ChatStreamPresentableClick.TranslationsFooterClicked) {
            translationFooterSelected(((ChatStreamPresentableClick.TranslationsFooterClicked) messageClicked).getMessage().getUuid());
        } else if (messageClicked instanceof ChatStreamPresentableClick.BodyLongClicked) {
            bodyLongClicked((ChatStreamPresentableClick.BodyLongClicked) messageClicked);
        } else if (messageClicked instanceof ChatStreamPresentableClick.BodyClicked) {
            bodyClicked((ChatStreamPresentableClick.BodyClicked) messageClicked);
        } else if (messageClicked instanceof ChatStreamPresentableClick.DeliveryStatusClicked) {
            // Delivery status clicks are ignored
        } else if (messageClicked instanceof ChatStreamPresentableClick.LinkClicked) {
            viewer().closeAndShow(IntentUtils.getLinkIntent(((ChatStreamPresentableClick.LinkClicked) messageClicked).getUrlString()));
        } else if (messageClicked instanceof ChatStreamPresentableClick.HeaderClicked.DeliverySummaryClicked) {
            getDeliverySummary(((ChatStreamPresentableClick.HeaderClicked.DeliverySummaryClicked) messageClicked).getMessage().getUuid());
        } else if (messageClicked instanceof ChatStreamPresentableClick.ReactionsFooterClick.ExistingReactionClicked) {
            removeReactions((ChatStreamPresentableClick.ReactionsFooterClick.ExistingReactionClicked) messageClicked);
        } else if (messageClicked instanceof ChatStreamPresentableClick.ReactionsFooterClick.ExistingReactionLongClicked) {
            goToReactionSummary(((ChatStreamPresentableClick.ReactionsFooterClick.ExistingReactionLongClicked) messageClicked).getMessage());
        } else if (messageClicked instanceof ChatStreamPresentableClick.HeaderClicked.ReactionSummaryClicked) {
            goToReactionSummary(((ChatStreamPresentableClick.HeaderClicked.ReactionSummaryClicked) messageClicked).getMessage());
        } else if (messageClicked instanceof ChatStreamPresentableClick.ReactionClicked) {
            addReaction(((ChatStreamPresentableClick.ReactionClicked) messageClicked));
        }
    }

    // ClassFeedRepo.Callback methods

    @Override
    public void onDataReceived(@Nullable Group group, @NotNull List<Announcement> announcements) {
        // Compares against the previous list before overwriting it; after the assignment the
        // comparison would have nothing older to check against.
        if (AnnouncementExtensionsKt.areAnnouncementsNewer(announcements, this.announcements)) {
            shouldScrollToBottom = true;
        }
        this.group = group;
        this.announcements = announcements;
        makeWrappersList();
        updateView();
        // Cleared after the render, so later deliveries only scroll if they bring newer
        // announcements or a refresh raises the flag again.
        shouldScrollToBottom = false;

        perfTrackingModule.setDataLoaded();
    }

    /**
     * Ignored while group is null. Another non-zero group id loads that group and opens its feed,
     * and id 0 exits. In this group, a thread that is not EVERYONE reopens the feed with the
     * count. An EVERYONE thread refetches after 500 ms and shows a snackbar when the count is
     * above 1.
     */
    public void onMessageSentToGroup(long groupId, int messageCount) {
        if (group == null) {
            return;
        }

        if (groupId != group.getId()) {
            if (groupId != 0) {
                repo.getGroupById(groupId, loadedGroup -> openAnotherClassFeed(messageCount, loadedGroup));
            } else {
                viewer().exit();
            }
        } else if (group.getThreadByUuid(threadUuid).getThreadType() != ThreadType.EVERYONE) {
            viewer().goToAnotherClassFeed(group, messageCount);
        } else {
            // Refetch the thread messages after a short delay
            HandlerUtils.get().postDelayed(() -> fetchThreadMessages(), 500);
            if (messageCount > 1) {
                viewer().showAnnouncementsSentSnack(ResourcesWrapper.get().getString(R.string.x_announcements_sent, messageCount));
            }
        }
    }

    /**
     * Team groups, and groups the user can neither own nor post to, open the composer with no
     * group preselected. Otherwise the composer opens with this group.
     */
    public void onNewAnnouncementClicked() {
        if (group != null) {
            boolean canCreateAnnouncements = group.isOwned() || group.canPost();
            if (group.isTeamRemind() || !canCreateAnnouncements) {
                viewer().goToAnnouncementComposer(null);
            } else {
                viewer().goToAnnouncementComposer(group);
            }
        }
    }

    public void onNewGroupChatClicked() {
        viewer().goToGroupChatCompose();
    }

    public void onNewIndividualChatClicked() {
        viewer().goToIndividualChatCompose();
    }

    public void onNewUrgentAnnouncementClicked() {
        viewer().goToUrgentAnnouncementComposer();
    }

    public void onScheduledButtonClick() {
        viewer().navigateToScheduledAnnouncements(group);
    }

    /**
     * -1 means nothing is visible. Positions are clamped to listItems, and only bubbles are
     * tracked, keyed by UUID. For example, a range 0..4 over preamble, spacer, time bar, spacer
     * and bubble yields one entry. The whole visible set is replaced on each call.
     */
    public void onScroll(int firstVisibleItem, int lastVisibleItem) {
        if (firstVisibleItem == -1) {
            return;
        }
        Map<String, ViewportTrackingModule.Item> currentlyVisibleItems = new HashMap<>();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (i >= 0 && i < listItems.size() && listItems.get(i) instanceof ClassFeedBubblePresenter) {
                ClassFeedBubblePresenter bubble = (ClassFeedBubblePresenter) listItems.get(i);
                String uuid = bubble.getUuid();
                ViewportTrackingModule.Item item = new ViewportTrackingModule.Item(
                        threadUuid,
                        uuid,
                        true,
                        bubble.getAnnouncementHeaderCta()
                );
                currentlyVisibleItems.put(uuid, item);
            }
        }
        ViewportTrackingWrapper.getViewportTrackingModule().setVisibleItems(currentlyVisibleItems);
    }

    /**
     * Requests the missing page using the gap's stored sequence bounds and limit, with the
     * sequence values narrowed to int.
     */
    public void onScrolledToGap(Announcement gap) {
        repo.getThreadMessages(group.getId(),
                threadUuid,
                gap.getParams().getMaxSeq().intValue(),
                gap.getParams().getSinceSeq().intValue(),
                gap.getParams().getLimit(),
                null);
    }

    /**
     * Opens the detail view only when the group allows posting, and passes the UUID of the group's
     * first thread.
     */
    public void onSentAnnouncementClick(Announcement sentAnnouncement) {
        if (sentAnnouncement != null && group != null && group.canPost()) {
            viewer().goToAnnouncementDetail(sentAnnouncement, group.getThreads().get(0).getUuid());
        }
    }

    /**
     * The repo calls back either to ask for the chat-not-started dialog or with a ready intent to
     * open the chat.
     */
    public void onStartChatClicked(RelatedUserSummary recipientStudent) {
        repo.getChatIntent(
                RelatedUser.fromSummary(recipientStudent),
                group.getId(),
                group.getUuid(),
                new ChatUtils.ChatIntentCallback() {
                    @Override
                    public void onChatDialogRequired(RelatedUser recipient) {
                        viewer().showChatNotStartedDialog(recipient);
                    }

                    @Override
                    public void onChatIntentReady(@NonNull Intent chatIntent) {
                        viewer().openChat(chatIntent);
                    }
                }
        );
    }

    /**
     * Marks the perf error when tracking exists, ends the load banner and reports the failure to
     * the viewer.
     */
    @Override
    public void onThreadMessagesFromAPIError(@NotNull RemindRequestException e) {
        if (perfTrackingModule != null) {
            perfTrackingModule.setError();
        }
        loadBannerModule.setNetworkRequestFinished();
        viewer().onResponseFail(e);
    }

    /**
     * Ends only the perf tracking's network phase; the load banner is ended by the success or
     * error callback.
     */
    @Override
    public void onThreadMessagesFromAPIReady() {
        if (perfTrackingModule != null) {
            perfTrackingModule.setNetworkRequestFinished();
        }
    }

    @Override
    public void onThreadMessagesFromAPISuccess() {
        loadBannerModule.setNetworkRequestFinished();
    }

    public void onViewProfileClick(Long userId, String userRole) {
        viewer().showRelationshipsInfo(userId, userRole);
    }

    /**
     * Re-runs syncMessages, so for non-owned groups nothing happens.
     */
    public void reloadScheduledMessages() {
        syncMessages();
    }

}
