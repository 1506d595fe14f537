/*
 * Supplies a row's QuickPromotion and its banner click listener, whose Void type argument means
 * the listener gets no item payload.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.model.QuickPromotion;
import com.garvonix.ui.listeners.OnItemClickListener;

public interface AdminConsoleUpsellWrapper {
    QuickPromotion getQuickPromotion();

    OnItemClickListener<Void> getAdminBannerListener();
}
