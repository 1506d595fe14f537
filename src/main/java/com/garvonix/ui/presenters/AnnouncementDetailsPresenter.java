/*
 * Loads the delivery summary of one message and shows its success, read and fail counts plus the
 * users whose delivery failed. initialize starts one request with the message id as a string. On
 * success the summary is stored and the view refreshed. Click handlers only forward to the viewer.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.Nullable;

import com.garvonix.models.FullDeliverySummary;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.network.API;
import com.garvonix.network.RmdBundle;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.viewers.AnnouncementDetailsViewer;

public class AnnouncementDetailsPresenter extends BasePresenter<AnnouncementDetailsViewer> {
   private final long messageId;
   @Nullable
   private FullDeliverySummary deliverySummary;

   public AnnouncementDetailsPresenter(long messageId) {
      super(AnnouncementDetailsViewer.class);
      this.messageId = messageId;
   }

   @Override
   public void initialize() {
      // The failure listener is null, so on failure the summary stays null and the view shows only
      // the title.
      API.v2().messages().getDeliverySummary(String.valueOf(messageId), new RemindRequest.OnResponseSuccessListener<FullDeliverySummary>() {
         @Override
         public void onResponseSuccess(int statusCode, FullDeliverySummary response, RmdBundle additionalData) {
            deliverySummary = response;
            updateView();
         }
      }, null);
   }

   @Override
   protected void doUpdateView() {
      viewer().setActionbarTitle();
      // Until the summary arrives only the action bar title is set.
      if (deliverySummary != null) {
         viewer().showCounts(deliverySummary.getSuccessCount(), deliverySummary.getReadCount(), deliverySummary.getFailCount());
         viewer().showErrors(deliverySummary.getFailedUsers());
      }
   }

   @Override
   public void cleanup() {

   }

   public void onLearnMoreClicked() {
      viewer().showLearnMoreWebView();
   }

   public void onDeliverySummaryClicked() {
      viewer().showDeliverySummary();
   }

   public void onDeliveryDetailClicked(RelatedUserSummary relatedUserSummary) {
      viewer().showDeliveryDetail(relatedUserSummary);
   }
}
