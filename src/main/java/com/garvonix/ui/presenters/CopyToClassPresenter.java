/*
 * Loads the classes a subscriber could be copied into, shows them as a list, and copies the
 * subscriber's subscription into the chosen class. initialize starts the fetch, and its success
 * callback stores the groups and redraws. A click on a group only asks the viewer for
 * confirmation; onCopyConfirmed sends the copy request. Failures of either request go to the
 * viewer's onResponseFail.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.ui.viewers.CopyToClassViewer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CopyToClassPresenter extends BasePresenter<CopyToClassViewer> {

  private final long subscriberId;
  /**
   * Null until the first successful load, so doUpdateView shows no list before then.
   */
  @Nullable private List<Group> potentialGroups;

  public CopyToClassPresenter(long subscriberId) {
    super(CopyToClassViewer.class);
    this.subscriberId = subscriberId;
  }

  // region ApiResponses

  private void onPotentialGroupsLoaded(int requestId, Group[] groups, RmdBundle rmdBundle) {
    // Arrays.asList gives a fixed-size list backed by the returned array.
    potentialGroups = Arrays.asList(groups);
    updateView();
  }

  private void onPotentialGroupsFailed(RemindRequestException e) {
    viewer().onResponseFail(e);
  }

  private void onCopySucceeded(int requestId, ClassMembership[] memberships, RmdBundle rmdBundle) {
    viewer().onCopyComplete();
  }

  private void onCopyFailed(RemindRequestException e) {
    viewer().onResponseFail(e);
  }

  // endregion

  @Override
  public void doUpdateView() {
    if (potentialGroups != null) {
      viewer().showListData(potentialGroups);
    }
  }

  @Override
  public void initialize() {
    V2.getInstance()
        .relationship()
        .getPotentialClasses(
            subscriberId, this::onPotentialGroupsLoaded, this::onPotentialGroupsFailed);
  }

  @Override
  public void cleanup() {
    // no-op
  }

  public void onCopyConfirmed(long id) {
    V2.getInstance()
        .classes()
        .copySubscriptions(
            id, Collections.singletonList(subscriberId), this::onCopySucceeded, this::onCopyFailed);
  }

  public void onGroupClicked(Group group) {
    viewer().showCopyConfirmation(group);
  }
}
