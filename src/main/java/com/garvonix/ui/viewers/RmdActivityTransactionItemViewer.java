/*
 * Declares what a single payment row must do: show the payer's avatar, the payer's name and the
 * paid amount.
 */
package com.garvonix.ui.viewers;

import android.graphics.drawable.Drawable;

public interface RmdActivityTransactionItemViewer {
    void updatePayerAvatar(Drawable userAvatar);

    void updatePayerName(String text);

    void updatePaidAmount(String text);
}
