/*
 * Holds one row of a delivery summary list: a header with optional subtext, a related-user summary
 * with divider and read flags, or a bare row given only its type. Each constructor sets just the
 * fields for its kind, and the rest keep Java defaults of null or false. The type value is also
 * what the class reports as its layout id.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.Nullable;

import com.garvonix.models.RelatedUserSummary;
import com.garvonix.ui.adapters.DeliverySummaryAdapter;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.FullDividerWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ViewIdWrapper;

public class DeliverySummaryDataWrapper implements FullDividerWrapper, ViewIdWrapper {

    /**
     * Public and mutable; summary rows take it from the constructor, while header and bare rows
     * leave it false.
     */
    public boolean hideDivider;
    public boolean isRead;
    @Nullable
    public RelatedUserSummary summary;

    @Nullable
    public String headerText, headerSubtext;

    @DeliverySummaryAdapter.DeliverySummaryItemViewType
    private int type;

    public DeliverySummaryDataWrapper(@DeliverySummaryAdapter.DeliverySummaryItemViewType int type, String headerText) {
        this.type = type;
        this.headerText = headerText;
    }

    public DeliverySummaryDataWrapper(@DeliverySummaryAdapter.DeliverySummaryItemViewType int type, String headerText, String headerSubtext) {
        this(type, headerText);
        this.headerSubtext = headerSubtext;
    }

    public DeliverySummaryDataWrapper(@DeliverySummaryAdapter.DeliverySummaryItemViewType int type, RelatedUserSummary summary, boolean hideDivider) {
        this.summary = summary;
        this.type = type;
        this.hideDivider = hideDivider;
    }

    public DeliverySummaryDataWrapper(@DeliverySummaryAdapter.DeliverySummaryItemViewType int type, RelatedUserSummary summary, boolean hideDivider, boolean isRead) {
        this(type, summary, hideDivider);
        this.isRead = isRead;
    }

    public DeliverySummaryDataWrapper(@DeliverySummaryAdapter.DeliverySummaryItemViewType int type) {
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        return type;
    }
}
