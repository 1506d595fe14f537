/*
 * Loads the transactions of one activity and shows them with their summed total under a fixed
 * title. The loader callback stores the list, recomputes the total and redraws. initialize starts
 * the loader and cleanup unregisters it.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.RmdActivityTransactionsLoader;
import com.garvonix.model.RmdActivityTransaction;
import com.garvonix.ui.viewers.RmdActivityTransactionsViewer;
import com.garvonix.utils.MoneyUtils;
import com.garvonix.utils.ResUtil;

import java.util.List;

public class RmdActivityTransactionsPresenter extends BasePresenter<RmdActivityTransactionsViewer> {

    @NonNull
    private final RmdActivityTransactionsLoader transactionsLoader;

    @Nullable
    private List<RmdActivityTransaction> rmdActivityTransactions;

    /**
     * Sum of the loaded transaction amounts. It is 0 before the first load, so the total shows
     * zero until data arrives.
     */
    private int totalCalculated;

    public RmdActivityTransactionsPresenter(@NonNull final String rmdActivityUuid) {
        super(RmdActivityTransactionsViewer.class);
        transactionsLoader = new RmdActivityTransactionsLoader(rmdActivityUuid,
                new CallBack<List<RmdActivityTransaction>>() {
                    @Override
                    public void onDataLoaded(
                            @NonNull final List<RmdActivityTransaction> transactions) {
                        rmdActivityTransactions = transactions;
                        // Reset before summing, so a repeated delivery does not add to the
                        // previous total; for example, amounts 250 and 100 give 350 each time.
                        totalCalculated = 0;

                        for (RmdActivityTransaction transaction : transactions) {
                            totalCalculated += transaction.getAmount();
                        }

                        updateView();
                    }
                });
    }

    @Override
    public void initialize() {
        transactionsLoader.start();
    }

    @Override
    protected void doUpdateView() {

        // Set the title
        viewer().setActionBarTitle(ResUtil.getString(R.string.rmd_activity_transactions));

        // Load the list
        viewer().updateTransactionsList(rmdActivityTransactions);

        // Display the total
        viewer().updateTransactionsTotal(MoneyUtils.formatFeeWithCurrencySign(totalCalculated));
    }

    @Override
    public void cleanup() {
        transactionsLoader.unregister();
    }
}
