/*
 * Shows a group's name, participant count and avatar, and passes clicks on with the group.
 */
package com.garvonix.ui.presenters;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Group;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.viewers.PeopleGroupViewer;

public class PeopleGroupPresenter extends BasePresenter<PeopleGroupViewer> {

  private final Group group;

  public PeopleGroupPresenter(Group group) {
    super(PeopleGroupViewer.class);
    this.group = group;
  }

  @Override
  public void doUpdateView() {
    viewer().setTitleText(group.getClassName());
    String subtitle =
        ResourcesWrapper.get()
            .getQuantityString(
                R.plurals.number_of_participants,
                group.getMembershipsCount(),
                group.getMembershipsCount());
    viewer().setSubtitleText(subtitle);

    // With no avatar, setGroupAvatar is not called, so the viewer keeps whatever it showed before.
    if (group.getGroupAvatar() != null) {
      viewer().setGroupAvatar(group.getGroupAvatar().getFileUrl());
    }
  }

  public void onGroupClicked() {
    viewer().onGroupClicked(group);
  }

  @Override
  public void initialize() {
    // no-op
  }

  @Override
  public void cleanup() {
    // no-op
  }
}
