/*
 * Drives the feed screen for one thread of a group, either its sent announcements or, for owned
 * groups, only its scheduled ones. The constructor builds the loaders this mode needs and
 * `initialize` starts them along with network syncs. Each loader callback stores its list and the
 * group into shared fields, then rebuilds the wrapper list and re-renders through `doUpdateView`.
 * Network listeners ignore response bodies and only report completion to the banner and perf
 * modules, or report errors to the viewer. The remaining public methods turn user actions into
 * viewer navigation.
 */
package com.garvonix.features.class_feed;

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
import com.garvonix.loaders.BaseLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.GroupWithAnnouncementsLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.Announcement;
import com.garvonix.model.Group;
import com.garvonix.model.Messages;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.ThreadType;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.FirstSyncPrefs;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.ui.presenters.modules.LoadBannerModule;
import com.garvonix.ui.presenters.modules.PerfTrackingModule;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassFeedPresenter extends BasePresenter<ClassFeedViewer> {

  private final long groupId;
  @NonNull private final String threadUuid;
  private final boolean isGroupOwned;
  /**
   * When true the screen shows only scheduled announcements; the constructor rejects this unless
   * `isGroupOwned` is also true.
   */
  private final boolean onlyScheduledMessages;
  /**
   * Shown once as a snack by `doUpdateView` when above 1, then reset to 0 so later renders don't
   * repeat it.
   */
  private int announcementsSent;

  /** Announcements that have been sent for this group */
  private List<Announcement> announcements;
  /** Announcements scheduled for this group, if isGroupOwned */
  private List<Announcement> scheduledAnnouncements;

  /**
   * Stays null until `makeWrappersList` has every list the current mode needs.
   */
  private List<ClassFeedAdapter.DataWrapper> wrappers;
  private Group group;

  @Nullable protected GroupWithAnnouncementsLoader groupWithAnnouncementsLoader;
  @Nullable protected GroupWithAnnouncementsLoader groupWithScheduledAnnouncementsLoader;

  /**
   * True only until the first sent-announcements result renders, so that render scrolls to the
   * bottom and later refreshes keep the user's position.
   */
  private boolean shouldScrollToBottom = true;

  private final boolean isMessageBubblesActive =
      Experiment.CHAT_MESSAGES_BUBBLES.isActive(Experiment.ChatMessagesBubbles.NEW_CHAT_UI);

  /**
   * Receives sent announcements; it only exists when the screen is not scheduled-only.
   */
  private class AnnouncementsCallback implements CallBack<GroupWithAnnouncementsLoader.Result> {
    @Override
    public void onDataLoaded(@Nullable GroupWithAnnouncementsLoader.Result data) {
      if (data != null) {
        group = data.getGroup();
        announcements = data.getAnnouncements();
        makeWrappersList();
        updateView();
        // Cleared after the view update, so the first delivered result still scrolls to the
        // bottom.
        shouldScrollToBottom = false;
        // `perfTrackingModule` is non-null here because this callback and the module are both
        // created only when `onlyScheduledMessages` is false.
        perfTrackingModule.setDataLoaded();
      }
    }
  }

  /**
   * Receives scheduled announcements for owned groups; it also overwrites `group`, so whichever
   * loader reports last sets the group shown.
   */
  private class ScheduledAnnouncementsCallback implements CallBack<GroupWithAnnouncementsLoader.Result> {
    @Override
    public void onDataLoaded(@Nullable GroupWithAnnouncementsLoader.Result data) {
      if (data != null) {
        group = data.getGroup();
        scheduledAnnouncements = data.getAnnouncements();
        makeWrappersList();
        updateView();
      }
    }
  }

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
   * Null on the scheduled-only screen, so every use outside `AnnouncementsCallback` checks for
   * null.
   */
  @Nullable
  PerfTrackingModule perfTrackingModule;

  public ClassFeedPresenter(long groupId, boolean isGroupOwned, String threadUuid,
      boolean onlyScheduledMessages, int announcementsSent) {
    super(ClassFeedViewer.class);

    // The scheduled-only screen depends on the scheduled loader, which is only created for owned
    // groups.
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

    // Resulting loaders: owned and scheduled-only gets the scheduled loader alone; owned gets
    // both; not owned gets only the sent loader.
    if (!onlyScheduledMessages) {
      groupWithAnnouncementsLoader = Loaders.make()
          .groupWithAnnouncements(groupId, threadUuid, new AnnouncementsCallback());
    }

    if (isGroupOwned) {
      groupWithScheduledAnnouncementsLoader = Loaders.make()
          .groupWithScheduledAnnouncements(groupId, threadUuid, new ScheduledAnnouncementsCallback());
    }
  }

  /**
   * Unregisters whichever loaders the constructor created; either may be null depending on the
   * mode.
   */
  @Override
  public void cleanup() {
    if (groupWithAnnouncementsLoader != null) {
      groupWithAnnouncementsLoader.unregister();
    }

    if (groupWithScheduledAnnouncementsLoader != null) {
      groupWithScheduledAnnouncementsLoader.unregister();
    }
  }

  /**
   * Loaders start before the network syncs, so locally held data can render while requests are in
   * flight.
   */
  @Override
  public void initialize() {
    if (groupWithAnnouncementsLoader != null) {
      groupWithAnnouncementsLoader.start();
    }
    if (groupWithScheduledAnnouncementsLoader != null) {
      groupWithScheduledAnnouncementsLoader.start();
    }

    syncGroup();
    syncMessages();

    // Passes no listeners, so the result of clearing the unread count is not observed.
    API.v2().notifications().clearClassesUnreadCount(groupId, null, null);

    TeacherApp.bus().post(new PromptTriggerEvent(PromptTriggerEvent.Trigger.READ_MESSAGE));
  }

  @Override
  protected void doUpdateView() {
    // The title call is separate from `updateToolbar`, which on this screen also sets the
    // scheduled title text.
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

    // The banner appears only on the sent screen of an owned group with at least one scheduled
    // message; the count falls back to 0 before scheduled data arrives.
    boolean showScheduledButton = !onlyScheduledMessages
        && isGroupOwned
        && scheduledAnnouncements != null
        && !scheduledAnnouncements.isEmpty();

    viewer().showScheduledBanner(
        showScheduledButton,
        scheduledAnnouncements != null ? scheduledAnnouncements.size() : 0);

    // A single sent message gets no snack; only counts of 2 or more are announced.
    if (announcementsSent > 1) {
      viewer().showAnnouncementsSentSnack(
                ResUtil.getString(R.string.x_announcements_sent, announcementsSent));
      announcementsSent = 0;
    }
  }

  private void updateSentDataList() {
    // The sent list renders only when `FirstSyncPrefs` allows presenting the sent count for this
    // group and, for owned groups, the scheduled count too; a list not yet loaded is passed as
    // null. Otherwise ghost cells are shown.
    if (FirstSyncPrefs.shouldPresentData(
        announcements == null ? null : announcements.size(), "messages" + groupId)
        &&
        (!isGroupOwned || FirstSyncPrefs.shouldPresentData(
            (scheduledAnnouncements == null) ? null : scheduledAnnouncements.size(),
        "scheduled_messages" + groupId))) {

      int totalDataSize = announcements.size();
      if (isGroupOwned) {
        totalDataSize += scheduledAnnouncements.size();
      }

      // Scheduled items count toward the total, so 0 sent plus 2 scheduled still takes the list
      // branch rather than the empty state.
      if (totalDataSize > 0) {
        viewer().showList();
        viewer().showFabTooltip(false);
        viewer().updateAnnouncements(wrappers, shouldScrollToBottom);
      } else {
        viewer().showFabTooltip(true);
        viewer().showEmptyAnnouncementsState(group);
      }
    } else {
      viewer().showGhostCells();
      viewer().showFabTooltip(false);
    }
  }

  /**
   * Ghost cells until data may be shown, then the list, or navigation away when no scheduled
   * messages remain.
   */
  private void updateScheduledDataList() {
    if (!FirstSyncPrefs.shouldPresentData(
        (scheduledAnnouncements == null) ? null : scheduledAnnouncements.size(),
        "scheduled_messages" + groupId)) {
      viewer().showGhostCells();
    } else if (scheduledAnnouncements.size() > 0) {
      viewer().showList();
      // Always scrolls to the bottom, since `shouldScrollToBottom` is only cleared by the
      // sent-announcements callback.
      viewer().updateAnnouncements(wrappers, true);
    } else {
      viewer().navigateAwayFromEmptyScheduledList();
    }
    viewer().showFabTooltip(false);
  }

  private void updateToolbar() {
    if (onlyScheduledMessages) {
      viewer().setScreenTitle(ResUtil.getString(R.string.scheduled_announcements_title));
    } else {
      viewer().setScreenTitle((group == null) ? "" : group.getClassName());
      if (group != null) {
        // The subtitle is the friendly name of this thread's type, looked up by `threadUuid` in
        // the loaded group.
        viewer().setScreenSubtitle(group.getThreadByUuid(threadUuid).getThreadType().getFriendlyName());
      }
    }
  }

  private void updateCta() {
    if (group != null) {
      // The FAB shows for owners or members who can post, and its state is left unchanged until
      // the group loads.
      final boolean shouldShowCta = group.isOwned() || group.canPost();
      if (shouldShowCta) {
        viewer().showFab();
      } else {
        viewer().hideFab();
      }
    }
  }

  /**
   * Builds the adapter rows from whichever lists the mode uses; it returns early until all of them
   * have loaded, keeping the previous wrappers.
   */
  private void makeWrappersList() {
    if ((isGroupOwned && null == scheduledAnnouncements) ||
        (!onlyScheduledMessages && null == announcements)) {
      // Just wait until we have all data to build the list
      return;
    }

    final List<ClassFeedAdapter.DataWrapper> wrappers = new ArrayList<>();

    // Scheduled rows carry no group or thread and pass false for both flags.
    if (isGroupOwned && onlyScheduledMessages && scheduledAnnouncements != null) {
      for (Announcement scheduled : scheduledAnnouncements) {
        wrappers.add(ClassFeedAdapter.DataWrapper.makeAnnouncement(scheduled, false, false));
      }
    } else {
      if (announcements != null) {
        // The preamble row goes first, and only when there are sent announcements and the group
        // has loaded.
        if (!announcements.isEmpty() && group != null) {
          // Add preamble only if there are announcements to show and we have a group
          wrappers.add(
              ClassFeedAdapter.DataWrapper.makePreamble(
                  group, UserUtils.getUserDisplayName(), threadUuid));
        }

        for (int i = 0; i < announcements.size(); i++) {
          // The last argument is true only for the final announcement, e.g. with 3 announcements
          // only index 2 gets true.
          wrappers.add(
              ClassFeedAdapter.DataWrapper.makeAnnouncement(
                  group, threadUuid, announcements.get(i), isMessageBubblesActive,
                  i == announcements.size() - 1));
        }
      }
    }

    // Replaced in one assignment, so the viewer never sees a half-built list.
    this.wrappers = wrappers;
  }

  /**
   * Requests fresh scheduled messages for owned groups and thread messages for the sent screen;
   * responses only mark completion or report errors.
   */
  private void syncMessages() {
    if (isGroupOwned) {
      API.v2().classes().getScheduledMessagesForThread(
          groupId, threadUuid, new RemindRequest.OnResponseSuccessListener<Messages>() {

            @Override
            public void onResponseSuccess(int statusCode, Messages response, Bundle additionalData) {
              // On the sent screen the thread-messages request drives the load banner, so the
              // scheduled request ends it only on the scheduled-only screen.
              if (onlyScheduledMessages) {
                loadBannerModule.setNetworkRequestFinished();
              }
            }
          }, new RemindRequest.OnResponseFailListener() {
        @Override
        public void onResponseFail(RemindRequestException error) {
          if (onlyScheduledMessages) {
            loadBannerModule.setNetworkRequestFinished();
            viewer().onResponseFail(error);
          }
        }
      });
    }

    if (!onlyScheduledMessages) {
      API.v2().classes().getThreadMessages(groupId, threadUuid, null, null, null,
          new RemindRequest.OnResponseReadyListener<Messages>() {
            @Override
            public Bundle onResponseParsed(Messages returnedObject, NetworkResponse response)
                throws Exception {
              if (perfTrackingModule != null) {
                perfTrackingModule.setNetworkRequestFinished();
              }
              return null;
            }
          }, new RemindRequest.OnResponseSuccessListener<Messages>() {

            @Override
            public void onResponseSuccess(int statusCode, Messages response, Bundle additionalData) {
              loadBannerModule.setNetworkRequestFinished();
            }
          }, new RemindRequest.OnResponseFailListener() {

            @Override
            public void onResponseFail(RemindRequestException error) {
              if (perfTrackingModule != null) {
                perfTrackingModule.setError();
              }
              // On failure the banner is still finished, so it doesn't stay visible after an
              // error.
              loadBannerModule.setNetworkRequestFinished();
              viewer().onResponseFail(error);
            }
          });
    }
  }

  /**
   * Only failures are handled; a successful response is not used directly here.
   */
  private void syncGroup() {
    API.v2().classes().getGroup(groupId, null, new RemindRequest.OnResponseFailListener() {
      @Override
      public void onResponseFail(RemindRequestException error) {
        viewer().onResponseFail(error);
      }
    });
  }

  /**
   * Requests the messages covered by the gap's since/max sequence and limit; no listeners are
   * passed, so this method does not handle the result.
   */
  public void onScrolledToGap(Announcement gapAnnouncement) {
    API.v2().classes().getThreadMessages(
        groupId,
        threadUuid,
        gapAnnouncement.getParams().getSinceSeq(),
        gapAnnouncement.getParams().getMaxSeq(),
        gapAnnouncement.getParams().getLimit(),
        null, null);
  }

  public void onScheduledButtonClick() {
    viewer().navigateToScheduledAnnouncements(groupId);
  }

  public void onViewProfileClick(Long userId) {
    viewer().showRelationshipsInfo(userId);
  }

  public void onStartChatClicked(RelatedUserSummary userSummary) {
    ChatUtils.getChatIntent(
        RelatedUser.fromSummary(userSummary, true),
        groupId,
        new ChatUtils.ChatIntentCallback() {
          @Override
          public void onChatIntentReady(@NonNull Intent intent) {
            viewer().openChat(intent);
          }
        });
  }

  public void onSentAnnouncementClick(Announcement announcement) {
    // Detail opens only for users who can post in the loaded group; other clicks do nothing.
    if (announcement != null && group != null && group.canPost()) {
      viewer().goToAnnouncementDetail(announcement);
    }
  }

  /**
   * Owners or posters in a non-TeamRemind group compose for this group; everyone else gets 0 as
   * the group id.
   */
  public void onNewAnnouncementClicked() {
    if (group != null) {
      final boolean isOwnerOrModerator = group.isOwned() || group.canPost();
      if (!group.isTeamRemind() && isOwnerOrModerator) {
        viewer().goToAnnouncementComposer(group.getId());
      } else {
        viewer().goToAnnouncementComposer(0);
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
   * Destination 0 exits; another group is loaded once and opened; a non-everyone thread of this
   * group reopens the feed; the everyone thread stays put and refreshes.
   */
  public void onMessageSentToGroup(final long destinationGroupId, final int announcementsSent) {
    if (group != null) {
      if (destinationGroupId != group.getId()) {
        if (destinationGroupId == 0) {
          viewer().exit();
        } else {
          // we need to fetch the destination group
          final BaseLoader<Group> loader = Loaders.make()
              .groupById(destinationGroupId, new CallBack<Group>() {
            @Override
            public void onDataLoaded(@Nullable Group data) {
              if (data != null) {
                viewer().goToAnotherClassFeed(data, announcementsSent);
              }
            }
          });
          // A one-time load, so this callback fires once for the lookup rather than staying
          // registered.
          loader.runOneTimeOnly();
        }
      } else {
        if (group.getThreadByUuid(threadUuid).getThreadType() != ThreadType.EVERYONE) {
          viewer().goToAnotherClassFeed(group, announcementsSent);
        } else {
          // Everyone thread
          // after a short delay, sync the latest few messages of the thread
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
              API.v2().classes().getThreadMessages(
                  group.getId(), threadUuid, null, null, 5, null, null);
            }
          }, 500);

          // The snack shows here directly because this branch stays on the current screen instead
          // of passing the count to a new feed.
          if (announcementsSent > 1) {
            viewer().showAnnouncementsSentSnack(
                ResUtil.getString(R.string.x_announcements_sent, announcementsSent));
          }
        }
      }
    }
  }
}
