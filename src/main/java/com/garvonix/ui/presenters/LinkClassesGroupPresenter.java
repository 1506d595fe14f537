/*
 * Shows a group's name, school and avatar, and passes school-edit clicks on with the group. The
 * constructor asks the repo for the user's primary organization and initialize starts the loader.
 * Each load stores the organization and redraws.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.repos.OrgRepo;
import com.garvonix.ui.viewers.LinkClassesGroupViewer;

/** Presenter for the {@link LinkClassesGroupViewer} */
public class LinkClassesGroupPresenter extends BasePresenter<LinkClassesGroupViewer> {

  @Nullable private Organization organization;
  private final Group group;
  private OrgRepo repo;

  public LinkClassesGroupPresenter(Group group, OrgRepo repo) {
    super(LinkClassesGroupViewer.class);
    this.group = group;
    this.repo = repo;
    this.repo.getPrimaryOrg(this::onPrimaryOrganizationLoaded);
  }

  @Override
  public void cleanup() {
    this.repo.cleanup();
  }

  private void onPrimaryOrganizationLoaded(Organization organization) {
    // Stored even when null, in which case only the group's own organization can supply the school
    // name.
    this.organization = organization;
    updateView();
  }

  @Override
  public void doUpdateView() {
    // The primary organization's name is only a fallback. The group's own organization name wins
    // when present, and the school name is null when neither exists.
    String schoolName = organization == null ? null : organization.getName();

    viewer().setGroupName(group.getClassName());
    viewer()
        .setSchoolName(group.getOrganization() != null ? group.getOrganization().getName() : schoolName);
    viewer().setAvatar(group.getGroupAvatar().getFileUrl());
  }

  @Override
  public void initialize() {
    this.repo.startLoader();
  }

  public void onSchoolEditClicked() {
    viewer().onSchoolEditClicked(group);
  }
}
