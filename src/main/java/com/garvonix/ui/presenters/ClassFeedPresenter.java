/*
 * Drives one thread's message feed: either the full feed of sent messages or, for owned groups
 * only, a list of scheduled messages. Up to three loaders deliver data independently: sent
 * messages, scheduled messages and the group. Each loader callback stores its piece, rebuilds the
 * adapter wrapper list once every required piece is present, and triggers a view update.
 * initialize starts the loaders and sends the group and message requests; the message requests'
 * callbacks drive the load banner and performance tracking modules. Click handlers mostly forward
 * navigation to the viewer, often gated on the loaded group's ownership or posting rights.
 */
package com.garvonix.ui.presenters;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.events.PromptTriggerEvent;
import com.garvonix.loaders.AnnouncementLoader;
import com.garvonix.loaders.BaseLoader;
import com.garvonix.loaders.DataLoaded;
import com.garvonix.loaders.LoaderFactory;
import com.garvonix.model.Announcement;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Group;
import com.garvonix.model.Messages;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.ThreadType;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.FirstSyncPrefs;
import com.garvonix.ui.presenters.modules.LoadBannerModule;
import com.garvonix.ui.presenters.modules.PerfTrackingModule;
import com.garvonix.ui.recyclerviews.adapters.ClassFeedAdapter;
import com.garvonix.ui.viewers.ClassFeedViewer;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The presenter controls the class feed, which shows messages for each thread.
 */
public class ClassFeedPresenter extends BasePresenter<ClassFeedViewer> {

    /** Group id to load thread details and messages for. */
    private final long groupId;

    /**
     * Identifies the thread within the group; it is used for the message requests, the preamble
     * and the toolbar subtitle.
     */
    @NonNull
    private final String threadUuid;

    /**
     * True when the current user owns the group; only then are scheduled messages loaded, counted
     * and offered.
     */
    private final boolean isGroupOwned;

    /** If true, only show scheduled messages for the given thread. */
    private final boolean onlyScheduledMessages;

    /**
     * Created only for the full feed, so it is null exactly when onlyScheduledMessages is true.
     */
    @Nullable
    PerfTrackingModule perfTrackingModule;

    /**
     * Shows the initial load banner until a message request reports it has finished; which request
     * ends it depends on the mode, as set out in syncMessages.
     */
    LoadBannerModule loadBannerModule = new LoadBannerModule(new LoadBannerModule.Listener() {
        @Override
        public void showLoadBanner() {
            viewer().showInitialLoadBanner();
        }

        @Override
        public void hideLoadBanner() {
            viewer().hideInitialLoadBanner();
        }
    });

    /**
     * Null in scheduled-only mode.
     */
    @Nullable
    protected AnnouncementLoader announcementsLoader;
    /**
     * Null unless the group is owned.
     */
    @Nullable
    protected AnnouncementLoader scheduledAnnouncementsLoader;

    /**
     * Stays null until its loader first delivers; makeWrappersList and the list updates treat null
     * as not loaded yet.
     */
    private List<Announcement> announcements;
    private List<Announcement> scheduledAnnouncements;
    /**
     * Rebuilt as a new list on each complete load and handed to the viewer as is.
     */
    private List<ClassFeedAdapter.DataWrapper> wrappers;
    /**
     * Count of announcements just sent; it is shown once as a snackbar when above one and then
     * reset to zero.
     */
    private int announcementsSent;

    protected BaseLoader<Group> groupLoader;
    /**
     * Last non-null group delivered by groupLoader; while it is null, several handlers do nothing.
     */
    private Group group;


    public ClassFeedPresenter(
            long groupId,
            boolean isGroupOwned,
            String threadUuid,
            boolean onlyScheduledMessages,
            int announcementsSent
    ) {
        super(ClassFeedViewer.class);
        // Scheduled messages are only loaded for owners, so a scheduled-only feed for a non-owned
        // group would never receive data.
        if (!isGroupOwned && onlyScheduledMessages) {
            throw new IllegalArgumentException("Cannot display only scheduled messages for not owned groups");
        }

        if (!onlyScheduledMessages) {
            perfTrackingModule = new PerfTrackingModule("class");
            addModule(perfTrackingModule);
        }

        addModule(loadBannerModule);

        this.groupId = groupId;
        this.threadUuid = threadUuid;
        this.isGroupOwned = isGroupOwned;
        this.onlyScheduledMessages = onlyScheduledMessages;
        this.announcementsSent = announcementsSent;

        //create loaders for group, messages, and scheduled messages if the group is owned
        if (!onlyScheduledMessages) {
            announcementsLoader = new AnnouncementLoader(threadUuid, false) {
                @Override
                public void onDataLoaded(List<Announcement> data) {
                    announcements = data;
                    makeWrappersList();
                    updateView();
                    // Only tell performance tracking that the data has loaded once some data is present.
                    if (!data.isEmpty()) {
                        // perfTrackingModule is non-null here because this loader is only built
                        // when onlyScheduledMessages is false, the same condition that creates the
                        // module.
                        perfTrackingModule.setDataLoaded();
                    }
                }
            };
        }
        if (isGroupOwned) {
            scheduledAnnouncementsLoader = new AnnouncementLoader(threadUuid, true) {
                @Override
                public void onDataLoaded(List<Announcement> data) {
                    scheduledAnnouncements = data;
                    makeWrappersList();
                    updateView();
                }
            };
        }

        // A null delivery keeps any earlier group rather than clearing it. The wrapper list is
        // rebuilt so the preamble can appear once the group is known.
        groupLoader = LoaderFactory.getInstance().groupById(groupId, new DataLoaded<Group>() {
                    @Override
                    public void onDataLoaded(@Nullable Group data) {
                        if (data != null) {
                            group = data;
                        }
                        makeWrappersList();
                        updateView();
                    }
                }
        );
    }

    @Override
    public void cleanup() {
        // The message loaders exist only in some modes, so each is checked; groupLoader is always
        // created in the constructor.
        if (announcementsLoader != null) {
            announcementsLoader.unregister();
        }
        if (scheduledAnnouncementsLoader != null) {
            scheduledAnnouncementsLoader.unregister();
        }
        groupLoader.unregister();
    }

    @Override
    public void initialize() {
        // An owned full feed starts both message loaders, an owned scheduled-only feed starts only
        // the scheduled one, and a non-owned feed starts only the sent one.
        if (announcementsLoader != null) {
            announcementsLoader.start();
        }
        if (scheduledAnnouncementsLoader != null) {
            scheduledAnnouncementsLoader.start();
        }
        groupLoader.start();
        syncGroup();
        syncMessages();

        // clear unread count
        API.v2().notifications().clearClassesUnreadCount(groupId, null, null);

        //request a show prompt event in case the teacher's done a thing
        TeacherApp.bus().post(new PromptTriggerEvent(PromptTriggerEvent.Trigger.READ_MESSAGE));
    }

    @Override
    protected void doUpdateView() {
        if (onlyScheduledMessages) {
            viewer().setScheduledTitle();
        }

        if (onlyScheduledMessages) {
            updateScheduledDataList();
        } else {
            updateSentDataList();
        }

        updateToolbar();
        updateCta();

        // The banner linking to scheduled messages appears only in the full feed, for owners with
        // at least one pending scheduled message. Its count falls back to 0 while the list is
        // still null.
        boolean showScheduledButton = !onlyScheduledMessages &&
                isGroupOwned &&
                scheduledAnnouncements != null &&
                !scheduledAnnouncements.isEmpty();
        viewer().showScheduledBanner(showScheduledButton, (scheduledAnnouncements != null) ? scheduledAnnouncements.size() : 0);
        // Reset after showing so later view updates do not repeat the snackbar; a single sent
        // announcement gets none.
        if (announcementsSent > 1) {
            viewer().showAnnouncementsSentSnack(ResUtil.getString(R.string.x_announcements_sent, announcementsSent));
            announcementsSent = 0;
        }
    }

    private void updateSentDataList() {
        // The sent-message count always gates the display, and for owners the scheduled count does
        // too, each keyed per group. Until both checks pass the viewer shows placeholder cells;
        // the sizes below are read only after both pass.
        if (FirstSyncPrefs.shouldPresentData(
                announcements == null
                        ? null
                        : announcements.size(),
                "messages" + groupId
        ) && (!isGroupOwned || FirstSyncPrefs.shouldPresentData(
                scheduledAnnouncements == null
                        ? null
                        : scheduledAnnouncements.size(),
                "scheduled_messages" + groupId
        ))
                ) {
            // Scheduled messages count toward emptiness. For example, 0 sent and 2 scheduled gives
            // a total of 2, so the list is shown instead of the empty state.
            int totalAnnouncements = announcements.size();
            if (isGroupOwned) {
                totalAnnouncements += scheduledAnnouncements.size();
            }
            if (totalAnnouncements > 0) {
                viewer().showList();
                viewer().showFabTooltip(false);
                viewer().updateAnnouncements(wrappers);
            } else {
                // The FAB tooltip appears only in the empty state.
                viewer().showFabTooltip(true);
                viewer().showEmptyAnnouncementsState(group);
            }
        } else {
            viewer().showGhostCells();
            viewer().showFabTooltip(false);
        }
    }

    private void updateScheduledDataList() {
        // Same gate as the full feed, but applied only to the scheduled list.
        if (!FirstSyncPrefs.shouldPresentData(
                scheduledAnnouncements == null
                        ? null
                        : scheduledAnnouncements.size(),
                "scheduled_messages" + groupId
        )
                ) {
            viewer().showGhostCells();
        } else if (scheduledAnnouncements.size() > 0) {
            viewer().showList();
            viewer().updateAnnouncements(wrappers);
        } else {
            // An empty scheduled list is not drawn; the viewer is asked to leave the screen
            // instead.
            viewer().navigateAwayFromEmptyScheduledList();
        }
        viewer().showFabTooltip(false);
    }

    private void updateToolbar() {
        // Change the toolbar title if coming from the scheduled messages screen.
        if (onlyScheduledMessages) {
            viewer().setScreenTitle(ResUtil.getString(R.string.scheduled_announcements_title));
        } else {
            // (Kind of hacky, but seems like the easiest solution.) Set the title to the empty
            // string rather than keeping a stale one and possibly showing the wrong
            // group if the group changed.
            viewer().setScreenTitle(group == null ? "" : group.getClassName());

            // Set the thread type as subtitle
            if (group != null) {
                // Looks up this feed's thread in the loaded group and shows its thread type's
                // friendly name.
                viewer().setScreenSubtitle(
                    group.getThreadByUuid(threadUuid).getThreadType().getFriendlyName()
                );
            }

        }
      }

    private void updateCta() {
        // Until the group loads, the FAB keeps whatever visibility it already had.
        if (group != null) {
            boolean shouldShowCta = group.isOwned() || group.canPost();
            // Users without posting rights get the FAB only when the owner is chattable, the age
            // check passes and isTeamRemind is false.
            if (!shouldShowCta && group.hasChattableOwner()) {
                // users who can't post may still start a chat with a chattable owner
                shouldShowCta = UserUtils.isUser13YearsOld() && !group.isTeamRemind();
            }
            if (shouldShowCta) {
                viewer().showFab();
            } else {
                viewer().hideFab();
            }
        }
    }

    /**
     * The DataLoaded mechanism that loads both group data and message data independently means we
     * might have onDataLoaded called more than once without the entire data being there yet.
     */
    private void makeWrappersList() {
        // Waits for every loader this mode created: owned feeds need the scheduled list and full
        // feeds need the sent list. For example, a non-owned full feed builds as soon as the sent
        // list arrives, while an owned full feed waits for both.
        if (isGroupOwned && scheduledAnnouncements == null) return;
        if (!onlyScheduledMessages && announcements == null) return;

        List<ClassFeedAdapter.DataWrapper> wrappers = new ArrayList<>();
        // Scheduled-only mode lists the scheduled messages without a preamble.
        if (isGroupOwned && onlyScheduledMessages && scheduledAnnouncements != null) {
            for (Announcement a : scheduledAnnouncements) {
                wrappers.add(ClassFeedAdapter.DataWrapper.makeAnnouncement(a));
            }
        } else {
            if (announcements != null) {
                // The preamble heads a non-empty sent list and needs the group. If the messages
                // arrive first, it is added on the rebuild that follows the group's arrival.
                if (!announcements.isEmpty() && group != null) {
                    wrappers.add(ClassFeedAdapter.DataWrapper.makePreamble(
                            group, UserUtils.getUserDisplayName(), threadUuid)
                    );
                }
                for (int i = 0; i < announcements.size(); ++i) {
                    Announcement a = announcements.get(i);
                    wrappers.add(ClassFeedAdapter.DataWrapper.makeAnnouncement(a));
                }
            }
        }
        this.wrappers = wrappers;
    }

    private void syncMessages() {
        // only fetch the scheduled messages if we are the teacher.
        if (isGroupOwned) {
            // Neither success handler stores messages; the lists are set only by the loader
            // callbacks.
            API.v2().classes().getScheduledMessagesForThread(
                    groupId,
                    threadUuid,
                    new RemindRequest.OnResponseSuccessListener<Messages>() {
                        @Override
                        public void onResponseSuccess(int statusCode, Messages response, Bundle additionalData) {
                            // In the full feed the thread-messages request ends the load banner.
                            // This request therefore ends it, and reports failures, only in
                            // scheduled-only mode.
                            if (onlyScheduledMessages) {
                                loadBannerModule.setNetworkRequestFinished();
                            }
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping) {
                            if (onlyScheduledMessages) {
                                loadBannerModule.setNetworkRequestFinished();
                                viewer().onResponseFail(statusCode, apiError, errorMessage, errorFieldMapping);
                            }
                        }
                    }
            );
        }
        if (!onlyScheduledMessages) {
            API.v2().classes().getThreadMessages(
                    groupId,
                    threadUuid,
                    null,
                    null,
                    null,
                    new RemindRequest.OnResponseReadyListener<Messages>() {
                        @Override
                        public Bundle onResponseParsed(Messages returnedObject, NetworkResponse response) throws Exception {
                            // Performance tracking learns the request finished as soon as the
                            // response is parsed, before the success callback runs.
                            if (perfTrackingModule != null) {
                                perfTrackingModule.setNetworkRequestFinished();
                            }

                            return null;
                        }
                    },
                    new RemindRequest.OnResponseSuccessListener<Messages>() {
                        @Override
                        public void onResponseSuccess(int statusCode, Messages response, Bundle additionalData) {
                            loadBannerModule.setNetworkRequestFinished();

                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(int statusCode, ApiErrorCode apiError,
                                                   String errorMessage,
                                                   Map<String, String> errorFieldMapping) {
                            // A failure marks the performance trace as errored and still ends the
                            // load banner before the error reaches the viewer.
                            if (perfTrackingModule != null) {
                                perfTrackingModule.setError();
                            }
                            loadBannerModule.setNetworkRequestFinished();
                            viewer().onResponseFail(statusCode, apiError, errorMessage, errorFieldMapping);
                        }
                    }
            );
        }
    }

    private void syncGroup() {
        // Only failures are handled here; the group field is set only by groupLoader's callback.
        API.v2().classes().getGroup(
                groupId, null,
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping) {
                        viewer().onResponseFail(statusCode, apiError, errorMessage, errorFieldMapping);
                    }
                }
        );
    }

    public void onScrolledToGap(Announcement gapAnnouncement) {
        // Fetches the range described by the gap placeholder's since, max and limit params. No
        // listeners are passed, so the feed changes only through the loader callbacks.
        API.v2().classes().getThreadMessages(
                groupId,
                threadUuid,
                gapAnnouncement.getParams().getSinceSeq(),
                gapAnnouncement.getParams().getMaxSeq(),
                gapAnnouncement.getParams().getLimit(),
                null, //response ready listener
                null //response success listener
        );
    }

    public void onScheduledButtonClick() {
         viewer().navigateToScheduledAnnouncements(groupId);
    }

    public void onViewProfileClick(Long userId) {
        viewer().showRelationshipsInfo(userId);
    }

    public void onStartChatClicked(RelatedUserSummary summary) {
        // The viewer opens the chat only once the callback supplies the intent.
        ChatUtils.getChatIntent(RelatedUser.fromSummary(summary, true), groupId, new ChatUtils.ChatIntentCallback(){
            @Override
            public void onChatIntentReady(@NonNull Intent intent) {
                viewer().openChat(intent);
            }
        });
    }

    public void onSentAnnouncementClick(Announcement announcement) {
        // Details open only for a loaded group the user can post in; other clicks are ignored.
        if (announcement != null && group != null && group.canPost()) {
            viewer().goToAnnouncementDetail(announcement);
        }
    }

    public void onNewAnnouncementClicked() {
        if (group != null) {
            boolean showAnnouncementComposer = group.isOwned() || group.canPost();
            // Groups where isTeamRemind is true, and groups the user neither owns nor can post in,
            // open the composer with 0 in place of a group id. Otherwise the composer gets this
            // group's id.
            if (group.isTeamRemind() || !showAnnouncementComposer) {
                viewer().goToAnnouncementComposer(0);
            } else {
                viewer().goToAnnouncementComposer(group.getId());
            }
        }
    }

    public void onNewGroupChatClicked() {
        viewer().goToGroupChatCompose();
    }

    public void onNewIndividualChatClicked() {
        viewer().goToIndividualChatCompose();
    }

    public void onNewRmdActivityClicked() {
        viewer().goToRmdActivityCreation(groupId);
    }

    /**
     * @param destinationGroupId    - The id of the group to which a message was sent
     * @param announcementsSent     - The number of announcements sent
     *
     * if the announcement was sent to a different group, show the feed for the destination group
     * */
    public void onMessageSentToGroup(final long destinationGroupId, final int announcementsSent) {
        // Ignored until the group has loaded, since the destination is compared with its id.
        if (group == null) return;

        if (destinationGroupId != group.getId()) {
            if (destinationGroupId == 0) { //team remind, so go back to home screen
                viewer().exit();
            } else {
                // A one-time loader fetches the destination group, and navigation happens only if
                // that group is found.
                BaseLoader<Group> loader= LoaderFactory.getInstance().groupById(destinationGroupId, new DataLoaded<Group>() {
                    @Override
                    public void onDataLoaded(@Nullable Group destinationGroup) {
                        if (destinationGroup != null) {
                            viewer().goToAnotherClassFeed(destinationGroup, announcementsSent);
                        }
                    }
                });
                loader.runOneTimeOnly();
            }
        } else {
            // A same-group send to a thread other than the everyone thread reopens the feed
            // through goToAnotherClassFeed with the sent count.
            if (group.getThreadByUuid(threadUuid).getThreadType() != ThreadType.EVERYONE) {
                // the message was sent to a thread other than "everyone"
                viewer().goToAnotherClassFeed(group, announcementsSent);
            } else {
                // refresh the latest thread messages after a short delay
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 500 ms later on the main thread and reads group and threadUuid at
                        // that time. With no listeners passed, the refreshed messages reach the
                        // list only through the loaders.
                        API.v2().classes().getThreadMessages(
                                group.getId(),
                                threadUuid,
                                null,
                                null,
                                5, //only get the first 5 - we don't need everything, yet...
                                null,
                                null
                        );
                    }

                }, 500);

                // In this case the snackbar is shown directly rather than through the
                // announcementsSent field.
                if (announcementsSent > 1) {
                    viewer().showAnnouncementsSentSnack(ResUtil.getString(R.string.x_announcements_sent, announcementsSent));
                }
            }
        }
    }
}
