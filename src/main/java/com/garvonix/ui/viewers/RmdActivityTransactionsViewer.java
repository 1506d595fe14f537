/*
 * Declares what a transactions screen must do: replace the payment list, show the total text and
 * set the action bar title.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.RmdActivityTransaction;

import java.util.List;

public interface RmdActivityTransactionsViewer {
    void updateTransactionsList(List<RmdActivityTransaction> rmdActivityTransactions);

    void updateTransactionsTotal(String text);

    void setActionBarTitle(String title);
}
