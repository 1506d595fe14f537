/*
 * Supplies an upsell banner row with the promotion to show and the listener to run when the banner
 * is tapped.
 */
package com.garvonix.features.home.people;

import com.garvonix.models.QuickPromotion;
import com.garvonix.ui.listeners.OnItemClickListener;

public interface AdminConsoleUpsellWrapper {
    QuickPromotion getQuickPromotion();

    OnItemClickListener<Void> getAdminBannerListener();
}
