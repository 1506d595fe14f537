/*
 * Collects a student count for one organization and sends a quote request. The constructor asks
 * the repo for the organization and initialize starts the loader. Each text change stores the
 * previous and new text, then redraws. The request is sent only once the organization has loaded,
 * and a success closes the screen.
 */
package com.garvonix.ui.presenters;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.RmdLog;
import com.garvonix.models.Organization;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.OrgRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.PendingQuotaRequest;
import com.garvonix.ui.viewers.HowManyStudentsViewer;
import com.garvonix.users.UserWrapper;

public class HowManyStudentsPresenter extends BasePresenter<HowManyStudentsViewer> {

  @Nullable private Organization organization;
  /**
   * Raw text from the input field, starting empty. It is parsed only when the view is redrawn.
   */
  @NonNull private String studentCount = "";
  private OrgRepo repo;

  /**
   * Null before the first change, which TextUtils.isEmpty treats as empty.
   */
  private String previousCount;

  public HowManyStudentsPresenter(OrgRepo repo, long organizationId) {
    super(HowManyStudentsViewer.class);
    this.repo = repo;
    this.repo.getOrgById(organizationId, this::onOrganizationLoaded);
  }

  @Override
  public void cleanup() {
    repo.cleanup();
  }

  private void onOrganizationLoaded(Organization organization) {
    // A null organization is ignored, so the subheader stays hidden and quote requests do nothing.
    if (organization == null) {
      return;
    }
    this.organization = organization;
    updateView();
  }

  @Override
  public void doUpdateView() {
    viewer()
        .updateActionBar(
            ResourcesWrapper.get().getString(R.string.remind_for_schools), R.drawable.actionbar_arrow);
    if (this.organization != null) {
      viewer()
          .setSubheader(ResourcesWrapper.get().getString(R.string.request_a_quote_subheader));
    }
    // Text that fails to parse, such as "", "12a" or a value beyond int range, is logged and
    // counts as 0, which disables submit.
    int count = 0;
    try {
      count = Integer.parseInt(studentCount);
    } catch (NumberFormatException e) {
      RmdLog.info("numeric entry problem %s", studentCount);
    }
    // The second flag is true only when the text flips between empty and non-empty. For example,
    // "" to "3" gives true, "3" to "35" gives false, and "35" to "" gives true.
    viewer().showSubmitButton(count > 0,
        (TextUtils.isEmpty(previousCount) && !TextUtils.isEmpty(studentCount) ||
            !TextUtils.isEmpty(previousCount) && TextUtils.isEmpty(studentCount)));
  }

  @Override
  public void initialize() {
    repo.startLoader();
  }

  public void onCountChanged(String newCount) {
    this.previousCount = this.studentCount;
    this.studentCount = newCount;
    updateView();
  }

  public void onRequestQuoteClicked() {
    if (this.organization != null) {
      // The count is sent as the typed text, not the parsed number.
      PendingQuotaRequest request = new PendingQuotaRequest(this.organization.getId(),
          studentCount, UserWrapper.getInstance().getUserEmail());
      V2.getInstance().organizations()
          .requestQuote(request, this::onQuoteRequestSucceeded, null);
    }
  }

  private void onQuoteRequestSucceeded(int code, Void data, RmdBundle rmdBundle) {
    viewer().finish();
  }
}
