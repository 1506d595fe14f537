/*
 * Lets the user pick which organization to upgrade before the student count is collected. The
 * constructor asks the repo for the initial organization and for all organizations, and initialize
 * starts the loader. Only the current organization triggers a redraw. The full list is kept for
 * when the user taps the current organization, and the chosen one is handed on when Next is
 * pressed.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Organization;
import com.garvonix.repos.OrgRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.ui.viewers.UpgradePlanViewer;
import com.garvonix.utils.OrganizationUtils;

import java.util.ArrayList;
import java.util.List;

public class UpgradePlanPresenter extends BasePresenter<UpgradePlanViewer> {

  @Nullable private Organization currentOrganization;
  /**
   * Null until the list loads, which makes taps on the current organization do nothing.
   */
  @Nullable private ArrayList<SingleSelectionItem<Organization>> allOrganizations;
  private OrgRepo orgRepo;

  public UpgradePlanPresenter(OrgRepo orgRepo, long initialOrganizationId) {
    super(UpgradePlanViewer.class);
    this.orgRepo = orgRepo;
    this.orgRepo.getOrgById(initialOrganizationId, this::onCurrentOrganizationLoaded);
    this.orgRepo.getAllOrganizations(this::onOrganizationsLoaded);
  }

  @Override
  public void cleanup() {
    orgRepo.cleanup();
  }

  private void onCurrentOrganizationLoaded(Organization organization) {
    // A null result is ignored, keeping any earlier choice.
    if (organization == null) {
      return;
    }
    this.currentOrganization = organization;
    updateView();
  }

  private void onOrganizationsLoaded(List organizations) {
    // No redraw here, because the list is read only when the current organization is tapped.
    this.allOrganizations = OrganizationUtils.makeListFromOrganizations(organizations);
  }

  @Override
  public void doUpdateView() {
    viewer()
        .updateActionBar(
            ResourcesWrapper.get().getString(R.string.remind_for_schools), R.drawable.actionbar_x);
    if (this.currentOrganization != null) {
      viewer().setCurrentOrganization(currentOrganization.getName());
    }
  }

  @Override
  public void initialize() {
    orgRepo.startLoader();
  }

  public void onCurrentOrgClicked() {
    // Taps before the list arrives, or with an empty list, show nothing.
    if (allOrganizations != null && allOrganizations.size() > 0) {
      viewer().showOrganizationsList(allOrganizations);
    }
  }

  public void onNewOrganizationSelected(SingleSelectionItem<Organization> selection) {
    // Replaces the loaded organization, and the redraw shows the new name.
    this.currentOrganization = selection.getParcelableData();
    updateView();
  }

  public void onNextPressed() {
    // Passes null if no organization has loaded or been selected yet.
    viewer().collectStudentCount(this.currentOrganization);
  }
}
