/*
 * Declares what a payment summary screen must do. Amount, fee, total, header and pay-button text
 * all arrive as ready-made CharSequences. It shows or hides the payment methods and reports
 * network or payment errors before finishing.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.Nullable;

import com.garvonix.model.PaymentSource;
import com.garvonix.network.RemindRequestException;

import java.util.ArrayList;

public interface PaymentOverviewViewer {

    void updateAmount(CharSequence amount);
    void updateFee(CharSequence fee);
    void updatePayButton(CharSequence text, boolean enabled);
    void updateHeaderText(CharSequence text);
    void updateTotal(CharSequence total);
    void showPaymentMethod(@Nullable ArrayList<PaymentSource> sources, boolean visible);

    void updateActionBar(String text, int iconResId);

    void showNetworkError(RemindRequestException ex);

    void finish();

    void showPaymentError();
}
