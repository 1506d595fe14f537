/*
 * Commands for an announcement's delivery details: counts of delivered, read and failed, per-user
 * errors, a delivery summary and a learn-more web view.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.NonNull;

import com.garvonix.models.RelatedUserSummary;

import java.util.List;

public interface AnnouncementDetailsViewer {
    void showDeliveryDetail(RelatedUserSummary errorUser);

    void setActionbarTitle();

    void showErrors(@NonNull List<RelatedUserSummary> messageErrors);

    void showCounts(int deliveredCount, int readCount, int failedCount);

    void showLearnMoreWebView();

    void showDeliverySummary();
}
