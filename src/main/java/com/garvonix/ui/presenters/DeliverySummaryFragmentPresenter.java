/*
 * Loads the delivery summary for one message and shows its successful recipients, an empty state
 * and a progress bar. The progress flag and the last response are kept in fields, so updateView
 * can redraw them whenever it is called. The callbacks touch the viewer only when setupDone() is
 * true.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;

import com.garvonix.model.FullDeliverySummary;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.DeliverySummaryFragmentViewer;

public class DeliverySummaryFragmentPresenter extends BasePresenter<DeliverySummaryFragmentViewer> {
    private boolean progressBarVisible;
    private FullDeliverySummary data;

    @Override
    public void cleanup() {
    }

    @Override
    protected void updateView() {
        viewer().showProgressBar(progressBarVisible);

        if (data != null) {
            viewer().showLists(data.getSuccessUsers());
        }

        // A summary with a null or empty success list gets showEmptyState with its success count,
        // after showLists has already been called with that list.
        if (data != null && (data.getSuccessUsers() == null || data.getSuccessUsers().isEmpty())) {
            viewer().showEmptyState(data.getSuccessCount());
        }
    }

    public void setMessageId(long messageId) {
        showProgress(true);

        API.v2().messages().getDeliverySummary(messageId,
                new RemindRequest.OnResponseSuccessListener<FullDeliverySummary>() {
                    @Override
                    public void onResponseSuccess(
                            int statusCode,
                            FullDeliverySummary response,
                            Bundle additionalData) {
                        showProgress(false);
                        data = response;
                        if (setupDone()) {
                            updateView();
                        }
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        // data keeps any earlier summary on failure, so the redraw hides the
                        // progress bar over the previous state.
                        showProgress(false);
                        if (setupDone()) {
                            updateView();
                        }
                    }
                }
        );
    }

    /**
     * The flag is stored even without a view, so a later updateView restores it.
     */
    private void showProgress(boolean show) {
        progressBarVisible = show;
        if (setupDone()) {
            viewer().showProgressBar(show);
        }
    }
}
