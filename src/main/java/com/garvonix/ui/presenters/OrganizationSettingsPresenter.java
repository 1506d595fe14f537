/*
 * Shows a settings row for one organization: its name, a default marker and admin text from its
 * members sample. The constructor asks the repo for the user's organization ids, and initialize
 * starts the loader. Each arrival of the ids redraws.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Organization;
import com.garvonix.repos.OrgRepo;
import com.garvonix.ui.viewers.OrganizationSettingsViewer;
import com.garvonix.users.UserWrapper;

import java.util.List;

public class OrganizationSettingsPresenter
    extends BasePresenter<OrganizationSettingsViewer> {

  /**
   * Null until the ids load, which keeps the default marker hidden.
   */
  @Nullable private List<Long> organizationIds;
  private final Organization organization;
  private OrgRepo repo;

  public OrganizationSettingsPresenter(OrgRepo repo, @NonNull Organization organization) {
    super(OrganizationSettingsViewer.class);
    this.repo = repo;
    this.organization = organization;
    this.repo.getOrgIds(this::onOrganizationIdsLoaded);
  }

  private void onOrganizationIdsLoaded(List orgIds) {
    this.organizationIds = orgIds;
    updateView();
  }

  private void refreshAdminText() {
    viewer().setAdminText(organization.getMembersSample());
  }

  @Override
  public void cleanup() {
    repo.cleanup();
  }

  @Override
  public void doUpdateView() {
    viewer().setTitleText(organization.getName());

    OrganizationSettingsViewer orgViewer = viewer();
    // The default marker shows only when this is the user's primary organization and the user has
    // more than one. For example, ids [5, 9] with primary 5 show it on organization 5, while a
    // single id hides it.
    boolean showDefault = organization.getId() == UserWrapper.getInstance()
        .getPrimaryOrganizationId() && organizationIds != null && organizationIds.size() > 1;
    orgViewer.setDefault(showDefault);

    refreshAdminText();
  }

  @Override
  public void initialize() {
    repo.startLoader();
  }

  public void onOptionSelected() {
    viewer().onOptionSelected(organization);
  }
}
