/*
 * Drives one inbox row for a group and one of its announcement threads. The constructor takes the
 * pair from the wrapper and asks the repo for scheduled announcements on that thread. initialize
 * starts the repo's loader, and cleanup releases it. doUpdateView builds the title, subtitle,
 * timestamp, avatar and divider from the current group and thread. onGroupClicked uses the preview
 * and the scheduled flag to choose between the thread and the composer.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.garvonix.R;
import com.garvonix.core.Crash;
import com.garvonix.features.home.inbox.adapter.GroupViewPresenter;
import com.garvonix.loaders.GroupWithAnnouncementsLoader;
import com.garvonix.models.AnnouncementThread;
import com.garvonix.models.Group;
import com.garvonix.models.GroupMessagePreview;
import com.garvonix.models.ThreadType;
import com.garvonix.repos.GroupRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper;
import com.garvonix.utils.DateWrapper;
import com.garvonix.utils.ModelUtils;

public class GroupWithThreadPresenter extends GroupViewPresenter {

  @NonNull private Group group;
  @NonNull private AnnouncementThread thread;

  private GroupRepo repo;

  /**
   * False until a loader result holds at least one announcement.
   */
  private boolean hasScheduledAnnouncement;
  private boolean divider;

  public GroupWithThreadPresenter(GroupRepo repo, @NonNull InboxDataWrapper groupWithThread) {
    this.repo = repo;
    this.group = groupWithThread.getGroupWithThread().first;
    this.thread = groupWithThread.getGroupWithThread().second;

    repo.getGroupWithScheduledAnnouncements(
        group.getId(), thread.getUuid(), this::onAnnouncementsLoaded);
  }

  private void onAnnouncementsLoaded(GroupWithAnnouncementsLoader.Result result) {
    if (result != null) {
      // A null result leaves the previous value in place.
      hasScheduledAnnouncement = result.getAnnouncements().size() > 0;
    }
  }

  private String getThreadUuid() {
    return this.thread.getUuid();
  }

  private boolean threadHasPreview() {
    return thread.getPreview() != null;
  }

  @Override
  public void cleanup() {
    repo.cleanup();
  }

  @Override
  public void doUpdateView() {
    ThreadType type = thread.getThreadType();
    // EVERYONE threads show the plain class name. Other thread types get the type's friendly name
    // merged with the class name through a format string.
    if (type == ThreadType.EVERYONE) {
      viewer().setTitleText(group.getClassName());
    } else {
      String newTitle =
          ResourcesWrapper.get()
              .getString(
                  R.string.thread_type_in_class_name,
                  ModelUtils.getThreadTypeFriendlyName(type),
                  group.getClassName());
      viewer().setTitleText(newTitle);
    }

    GroupMessagePreview preview = thread.getPreview();
    // With no preview, posters get a blue prompt to send the first announcement, and others get a
    // neutral message. The timestamp is set to an empty string so a reused row shows no old time.
    if (preview == null) {
      if (group.canPost()) {
        viewer()
            .setSubtitleText(
                ResourcesWrapper.get().getString(R.string.send_your_first_announcement),
                com.garvonix.ui.R.color.remind_blue);
      } else {
        String text = ResourcesWrapper.get().getString(R.string.no_announcements_yet);
        viewer().setSubtitleText(text, com.garvonix.ui.R.color.eclipse);
      }
      viewer().setLastMessageTimestamp("");
    } else {
      String timestamp =
          DateWrapper.get().getPrettyFormattedDateForFeed(true, preview.getSentAt(), false);
      viewer().setLastMessageTimestamp(timestamp);
      viewer().setSubtitleText(preview.getFormattedPreview(), com.garvonix.ui.R.color.eclipse);
    }

    // Passes null when the group has no avatar.
    viewer().setGroupAvatar(group.getGroupAvatar() != null ? group.getGroupAvatar().getFileUrl() : null);

    viewer().showDivider(divider);
  }

  @Override
  public void initialize() {
    repo.startLoader();
  }

  @Override
  public void onGroupClicked() {
    // Opens the thread unless the user can post and the thread has neither a preview nor a
    // scheduled announcement. For example, canPost with no preview and nothing scheduled opens the
    // composer. canPost with a preview opens the thread, and without canPost the thread always
    // opens.
    if (!group.canPost() || !(!threadHasPreview() && !hasScheduledAnnouncement)) {
      viewer().goToGroupThread(group, getThreadUuid());
    } else {
      viewer().openComposerForGroup(group);
    }
  }

  @Override
  public void setDivider(boolean divider) {
    this.divider = divider;
    updateView();
  }

  @Override
  public void setGroupWithThread(@NonNull InboxDataWrapper wrapper) {
    Pair<Group, AnnouncementThread> rebind = wrapper.getGroupWithThread();

    // A different group id or thread type is reported and ignored, which keeps the current group
    // and thread.
    if (rebind.first.getId() != group.getId()
        || rebind.second.getThreadType() != thread.getThreadType()) {
      Crash.assertError(
          "Asked to rebind the group presenter to a different group, wtf: " + rebind.first + " was: "
              + group);
      return;
    }

    // Only the stored data changes. The view is not redrawn, and scheduled announcements are not
    // fetched again.
    group = rebind.first;
    thread = rebind.second;
  }
}
