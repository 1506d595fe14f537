/*
 * Mutable holder for a list of activity transactions; the list is stored and returned unchanged
 * and is null until set.
 */
package com.garvonix.model;

import java.util.List;

public class RmdActivityTransactions {

    private List<RmdActivityTransaction> transactions;

    public List<RmdActivityTransaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<RmdActivityTransaction> transactions) {
        this.transactions = transactions;
    }

}
