/*
 * Fetches a message's delivery summary, by id or by uuid, and shows who it reached and who read
 * it. Either setter turns the progress bar on and starts the request, and either outcome turns it
 * off and redraws. A failure leaves any earlier data in place, so the last loaded lists stay on
 * screen.
 */
package com.garvonix.ui.presenters;

import com.garvonix.arch.BasePresenter;
import com.garvonix.models.FullDeliverySummary;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.ui.viewers.DeliverySummaryFragmentViewer;

public class DeliverySummaryPresenter extends BasePresenter<DeliverySummaryFragmentViewer> {

  /**
   * Mirrors the last progress state so a later redraw can restore it.
   */
  private boolean progressBarVisible;
  /**
   * Null until a request succeeds.
   */
  private FullDeliverySummary data;

  public DeliverySummaryPresenter() {
    super(DeliverySummaryFragmentViewer.class);
  }

  // region API callback methods

  private void onSummaryByIdLoaded(int requestCode, FullDeliverySummary data, RmdBundle rmdBundle) {
    showProgress(false);
    this.data = data;
    updateView();
  }

  private void onSummaryByIdFailed(RemindRequestException exception) {
    showProgress(false);
    updateView();
  }

  private void onSummaryByUuidLoaded(
      int requestCode, FullDeliverySummary data, RmdBundle rmdBundle) {
    showProgress(false);
    this.data = data;
    updateView();
  }

  private void onSummaryByUuidFailed(RemindRequestException exception) {
    showProgress(false);
    updateView();
  }

  // endregion

  private void showProgress(boolean show) {
    // Stored before showing so later doUpdateView calls replay the same state.
    progressBarVisible = show;
    viewer().showProgressBar(show);
  }

  @Override
  public void doUpdateView() {
    viewer().showProgressBar(progressBarVisible);
    if (data != null) {
      viewer().showLists(data.getSuccessUsers(), data.getReadUsers());
    }
    // The empty state is shown only when data is loaded and both lists are null or empty. For
    // example, an empty success list and a null read list give it, with getSuccessCount passed.
    // showLists has already been called for the same data by then.
    if (data != null
        && (data.getSuccessUsers() == null || data.getSuccessUsers().isEmpty())
        && (data.getReadUsers() == null || data.getReadUsers().isEmpty())) {
      viewer().showEmptyState(data.getSuccessCount());
    }
  }

  @Override
  public void initialize() {
    // nothing to do
  }

  @Override
  public void cleanup() {
    // nothing to do
  }

  public void setMessageId(String messageId) {
    showProgress(true);
    V2.getInstance()
        .messages()
        .getDeliverySummary(
            messageId,
            (r, data, c) -> onSummaryByIdLoaded(r, data, c),
            exception -> onSummaryByIdFailed(exception));
  }

  /**
   * Uses the same request method as setMessageId, passing the uuid string instead. Its callbacks
   * behave the same as the id ones.
   */
  public void setMessageUuid(String messageUuid) {
    showProgress(true);
    V2.getInstance()
        .messages()
        .getDeliverySummary(
            messageUuid,
            (r, data, c) -> onSummaryByUuidLoaded(r, data, c),
            exception -> onSummaryByUuidFailed(exception));
  }
}
