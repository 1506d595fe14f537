/*
 * Shows the transactions of one activity, identified by a uuid. getInstance stores the uuid in the
 * fragment arguments, and createPresenter reads it back to build the presenter. The presenter then
 * fills the screen through the viewer callbacks for the list, the total and the title. Those
 * callbacks use adapter and transactionsTotalView, which stay null until onCreateView has run.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.RmdActivityTransaction;
import com.garvonix.ui.adapters.RmdActivityTransactionsAdapter;
import com.garvonix.ui.presenters.RmdActivityTransactionsPresenter;
import com.garvonix.ui.viewers.RmdActivityTransactionsViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class RmdActivityTransactionsFragment extends BaseMvpFragment<RmdActivityTransactionsPresenter> implements RmdActivityTransactionsViewer {
    /**
     * Argument key shared by getInstance and createPresenter; renaming it in one place alone
     * leaves the presenter without its uuid.
     */
    private static final String RMD_ACTIVITY_UUID = "rmd_activity_uuid";

    private RmdActivityTransactionsAdapter adapter;
    private TextView transactionsTotalView;

    /**
     * Use this factory rather than the constructor: Android recreates fragments through the
     * no-argument constructor and restores their arguments, so the uuid survives recreation only
     * because it lives in the Bundle.
     */
    public static RmdActivityTransactionsFragment getInstance(@NonNull String rmdActivityUuid) {
        Bundle bundle = new Bundle();
        bundle.putString(RMD_ACTIVITY_UUID, rmdActivityUuid);

        RmdActivityTransactionsFragment fragment = new RmdActivityTransactionsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rmd_activity_transactions, container, false);
        RecyclerView recyclerView = ViewFinder.byId(view, R.id.transactions_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is made each time the view is built, and later list updates go through
        // this instance.
        adapter = new RmdActivityTransactionsAdapter();
        recyclerView.setAdapter(adapter);

        transactionsTotalView = ViewFinder.byId(view, R.id.transactions_total);

        return view;
    }

    @Override
    protected RmdActivityTransactionsPresenter createPresenter() {
        // getArguments() is null if the fragment was built without getInstance, and this line
        // would then throw before the assertion is reached.
        String rmdActivityUUID = getArguments().getString(RMD_ACTIVITY_UUID);
        Crash.assertNotNull(rmdActivityUUID, "activity uuid was null for transactions");
        return new RmdActivityTransactionsPresenter(rmdActivityUUID);
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "activity_transactions_list";
    }

    @Override
    public void setActionBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void updateTransactionsList(List<RmdActivityTransaction> rmdActivityTransactions) {
        // Passes the presenter's whole list to the adapter; calling this before onCreateView
        // dereferences a null adapter.
        adapter.clearAndAddList(rmdActivityTransactions);
    }

    @Override
    public void updateTransactionsTotal(String total) {
        // The total arrives already formatted as text and is shown exactly as given.
        transactionsTotalView.setText(total);
    }
}
