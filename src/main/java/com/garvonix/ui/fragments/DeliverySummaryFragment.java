/*
 * Shows a message's delivery summary as two lists of related-user summaries in a vertical
 * RecyclerView, driven by a DeliverySummaryPresenter. onAttach sets the host activity's title.
 * onCreate passes the message UUID from the arguments to the presenter and builds the adapter.
 * onCreateView attaches that adapter and looks up the empty-state flipper and the progress view.
 * The presenter then calls the viewer methods to fill the lists, toggle the spinner or switch to
 * the empty state, and those methods use views that only exist once onCreateView has run.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.core.Crash;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.adapters.DeliverySummaryAdapter;
import com.garvonix.ui.presenters.DeliverySummaryPresenter;
import com.garvonix.ui.viewers.DeliverySummaryFragmentViewer;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class DeliverySummaryFragment extends BaseMvpFragment<DeliverySummaryPresenter> implements DeliverySummaryFragmentViewer {

    public static final String TAG = DeliverySummaryFragment.class.getName();
    private static final String SCREEN_NAME = "delivery_summary";

    /**
     * Argument key under which callers supply the message UUID; onCreate reads it back.
     */
    public static final String MESSAGE_UUID = "message_uuid";

    private ViewFlipper emptyViewFlipper;
    private DeliverySummaryAdapter adapter;
    private View progressBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The title is set only when the context is an Activity; any other context leaves the
        // title alone.
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setTitle(ResourcesWrapper.get().getString(R.string.delivery_summary_title));
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is used right after super.onCreate, so this depends on it being ready by
        // then. A missing key goes to Crash.assertError and no UUID is set.
        if(getArguments().containsKey(MESSAGE_UUID)) {
            presenter.setMessageUuid(getArguments().getString(MESSAGE_UUID));
        } else {
            Crash.assertError("attempted to get delivery summary without message id or message uuid");
        }

        // Built once per fragment instance, so when the view is recreated, onCreateView attaches
        // the same adapter again.
        adapter = new DeliverySummaryAdapter(getContext());
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_summary, container, false);

        RecyclerView recyclerView = ViewFinder.byId(view, R.id.deliverySummary);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        emptyViewFlipper = ViewFinder.byId(view, R.id.empty_view_flipper);
        progressBar = ViewFinder.byId(view, R.id.progress_indicator);
        return view;
    }

    @Override
    public void showEmptyState(int successCount) {
        // Switches the flipper to its second child, index 1, in the fragment_delivery_summary
        // layout.
        emptyViewFlipper.setDisplayedChild(1);
    }

    @Override
    public void showLists(List<RelatedUserSummary> primaryList, List<RelatedUserSummary> secondaryList) {
        // Both lists go straight to the adapter, which decides how they are laid out in the
        // RecyclerView.
        adapter.showLists(primaryList, secondaryList);
    }

    @Override
    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public DeliverySummaryPresenter createPresenter() {
        return new DeliverySummaryPresenter();
    }

    @Override
    public String getScreenName(@Nullable Map<String, Object> props) {
        return SCREEN_NAME;
    }
}
