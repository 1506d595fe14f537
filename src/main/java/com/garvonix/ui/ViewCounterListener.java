package com.garvonix.ui;

import com.garvonix.ui.adapters.BaseCursorAdapter;

/**
 * Gets the taps on a message's view counter (who has seen an attachment).
 */
public interface ViewCounterListener {

    /**
     * @param popup     popup that shows the viewers
     * @param adapter   adapter for the popup's list of viewers
     * @param fileId    attachment whose viewers are asked for
     * @param messageId message the attachment belongs to
     */
    void onViewCounterClick(TooltipPopup popup, BaseCursorAdapter adapter, String fileId,
                            long messageId);
}
