/*
 * Shows the delivery status of one sent announcement as a vertical list. The presenter pushes
 * delivered/read/undelivered counts and the failed recipients into the adapter through showCounts
 * and showErrors. Taps in the list come back through the adapter callbacks and go on to the
 * presenter. The presenter then calls the show methods to open a help page, the delivery summary
 * screen, or a dialog about one unreachable user. The message id rides in the fragment arguments,
 * so the fragment must be built with newInstance.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.ui.activities.DeliverySummaryActivity;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.presenters.AnnouncementDetailsPresenter;
import com.garvonix.ui.recyclerviews.adapters.AnnouncementDetailsAdapter;
import com.garvonix.ui.recyclerviews.decorators.DividerItemDecoration;
import com.garvonix.ui.viewers.AnnouncementDetailsViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class AnnouncementDetailsFragment extends BaseMvpFragment<AnnouncementDetailsPresenter> implements AnnouncementDetailsAdapter.AdapterCallbacks, AnnouncementDetailsViewer {

    private static final String MESSAGE_ID = "message_id";

    public static final String TAG = AnnouncementDetailsFragment.class.getName();

    private long messageId;

    AnnouncementDetailsAdapter adapter;

    /**
     * The id is a boxed Long and putLong unboxes it, so passing null throws a NullPointerException
     * here.
     */
    public static AnnouncementDetailsFragment newInstance(Long messageId) {
        Bundle args = new Bundle();
        args.putLong(MESSAGE_ID, messageId);
        AnnouncementDetailsFragment fragment = new AnnouncementDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AnnouncementDetailsPresenter createPresenter() {
        // Reads the id from the arguments rather than the messageId field, so it does not depend
        // on onCreate having run.
        return new AnnouncementDetailsPresenter(getArguments().getLong(MESSAGE_ID));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field only so showDeliverySummary can pass it to the summary screen.
        messageId = getArguments().getLong(MESSAGE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcement_sent_detail, container, false);

        RecyclerView recyclerView = ViewFinder.byId(view, R.id.delivery_summary_recyclerview);

        adapter = new AnnouncementDetailsAdapter(this);
        // Must come before setAdapter, because RecyclerView rejects a stable-ids change once the
        // adapter has observers.
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false
        ));

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(getActivity(), 1);
        // Insets the divider on the left only; the other three sides stay at zero.
        dividerDecoration.setDividerPadding((int) ResUtil.getDimension(R.dimen.delivery_summary_devider_padding), 0, 0, 0);
        dividerDecoration.setDividerAwareAdapter(adapter);
        recyclerView.addItemDecoration(dividerDecoration);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public String getScreenName(Map<String, Object> options) {
        return "message_detail";
    }

    @Override
    public void onLearnMoreClicked() {
        presenter.onLearnMoreClicked();
    }

    @Override
    public void onDeliverySummaryClicked() {
        presenter.onDeliverySummaryClicked();
    }

    @Override
    public void onDeliveryDetailClicked(RelatedUserSummary user) {
        presenter.onDeliveryDetailClicked(user);
    }

    /**
     * The adapter exists only after onCreateView, so the presenter must not report counts or
     * errors before the view is created.
     */
    @Override
    public void showCounts(int delivered, int read, int undelivered) {
        adapter.refreshDeliverySummary(delivered, read, undelivered);
    }

    @Override
    public void showErrors(List<RelatedUserSummary> failedUsers) {
        adapter.refreshDeliveryErrors(failedUsers);
    }

    @Override
    public void showLearnMoreWebView() {
        // When a transaction is not safe, the navigation is dropped rather than queued, so that
        // tap has no effect.
        if (isTransactionSafe()) {
            startActivity(WebViewActivity.getIntent("https://help.example/hc/en-us/articles/201326499", ResUtil.getString(R.string.faq),
                    "faq"));
        }
    }

    @Override
    public void showDeliverySummary() {
        if (isTransactionSafe()) {
            startActivity(DeliverySummaryActivity.newIntent(messageId));
        }
    }

    @Override
    public void showDeliveryDetail(RelatedUserSummary user) {
        if (isTransactionSafe()) {
            // The same name fills both the title format and the message format.
            String userName = user.getName();
            InfoDialogFragment alert = new InfoDialogFragment.Builder(null)
                    .setTopImage(R.drawable.unreachable_modal_lighthouse)
                    .setTitle(ResUtil.getString(R.string.unreacheble_modal_title, userName))
                    .setMessage(ResUtil.getString(R.string.unreacheble_modal_message, userName))
                    .build();
            // Shown without a tag, so it cannot later be looked up by tag in the fragment manager.
            alert.show(getFragmentManager(), null);
        }
    }

    @Override
    public void setActionbarTitle() {
        setTitle(R.string.announcement);
        // Clears any subtitle left by a previous screen, since setTitle alone leaves it in place.
        setSubtitle(null);
    }
}
