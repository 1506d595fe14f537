package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Provides the date for the time header that precedes the item.
 */
public interface TimeBarDataWrapper {
    /**
     * May return null, so binders must handle an item with no date.
     */
    @Nullable Date getTimeBarDate();
}
