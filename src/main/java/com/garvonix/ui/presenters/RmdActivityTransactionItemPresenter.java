/*
 * Renders a single transaction row by showing the payer's coloured initials avatar, the payer's
 * name and the formatted amount. It has no loader, so initialize and cleanup do nothing and the
 * row is drawn only when a redraw is requested.
 */
package com.garvonix.ui.presenters;

import android.graphics.Color;
import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.RmdActivityTransaction;
import com.garvonix.ui.viewers.RmdActivityTransactionItemViewer;
import com.garvonix.utils.ImageUtils;
import com.garvonix.utils.MoneyUtils;

public class RmdActivityTransactionItemPresenter extends BasePresenter<RmdActivityTransactionItemViewer> {

    @NonNull
    private RmdActivityTransaction transaction;

    public RmdActivityTransactionItemPresenter(@NonNull final RmdActivityTransaction item) {
        super(RmdActivityTransactionItemViewer.class);
        transaction = item;
    }

    @Override
    public void initialize() {

        // Do nothing.
    }

    @Override
    protected void doUpdateView() {
        RelatedUserSummary payer = transaction.getPayer();
        // The payer colour is expected to be bare hex digits; "#" is prefixed here, and
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        int payerAvatarColor = Color.parseColor("#" + payer.getColor());
        viewer().updatePayerAvatar(ImageUtils.createUserChatAvatar(R.style.Avatar,
                payerAvatarColor,
                payer.getInitials()));
        viewer().updatePayerName(payer.getName());
        // The raw amount is formatted with a currency sign by MoneyUtils.
        viewer().updatePaidAmount(MoneyUtils.formatFeeWithCurrencySign(transaction.getAmount()));
    }

    @Override
    public void cleanup() {

        // Do nothing.
    }
}
