/*
 * Collects a student count for a quote request for one organization. Every edit and submit goes to
 * a HowManyStudentsPresenter built from the organization id in the arguments. Text changes flow
 * through amountEntryWatcher to presenter.onCountChanged, and both the keyboard Done/Enter action
 * and the request button call presenter.onRequestQuoteClicked. The presenter answers through the
 * viewer methods to set the subheader, show or hide the submit button, update the action bar, or
 * finish the activity with RESULT_OK. Create it with newInstance, because createPresenter reads
 * the id from the arguments.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.repos.OrgRepoImpl;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.presenters.HowManyStudentsPresenter;
import com.garvonix.ui.viewers.HowManyStudentsViewer;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class HowManyStudentsFragment extends BaseMvpFragment<HowManyStudentsPresenter> implements HowManyStudentsViewer {

    private static final String ORG_ID = "organization_id";

    private TextView headerView;
    private EnhancedEditText amountEntry;
    private View requestQuoteButton;

    /**
     * Stores the id under ORG_ID; createPresenter reads it back, so without this bundle the
     * presenter cannot get its organization id.
     */
    public static HowManyStudentsFragment newInstance(long organizationId) {
        Bundle args = new Bundle();
        args.putLong(ORG_ID, organizationId);

        final HowManyStudentsFragment fragment = new HowManyStudentsFragment();
        fragment.setArguments(args);

        return fragment;
    }



    @Override
    public void finish() {
        // Finishing is skipped when isTransactionSafe returns false, so a late presenter callback
        // leaves the activity untouched.
        if(isTransactionSafe()) {
            Activity activity = getActivity();

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The watcher is attached here, after onCreateView has assigned amountEntry, so text typed
        // from now on reaches the presenter.
        amountEntry.addTextChangedListener(amountEntryWatcher);
        showKeyboardForView(amountEntry);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_many_students, container, false);

        headerView = ViewFinder.byId(view, R.id.request_quote_subheader);

        amountEntry = ViewFinder.byId(view, R.id.request_quote_students_count);
        amountEntry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME Done action or a hardware Enter key-down submits, and returning
                // true consumes the event. Enter key-up does not match, so one press submits once.
                // Any other action returns false and falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    presenter.onRequestQuoteClicked();
                    return true;
                }
                return false;
            }
        });

        requestQuoteButton = ViewFinder.byId(view, R.id.request_quote_button);
        // Wrapped in TrackableClickListener with the tag request_quote_button. The inner click
        // does the same as the keyboard submit path above.
        requestQuoteButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRequestQuoteClicked();
            }
        }, this, "request_quote_button"));



        return view;
    }

    @Override
    public void setSubheader(String headerText) {
        headerView.setText(headerText);
    }



    @Override
    public void showSubmitButton(boolean show, boolean animate) {
        // With animate set, AnimationUtils shows or hides the button with a duration argument of
        // 250. Without it, visibility switches at once to VISIBLE or GONE.
        if(animate) {
            if(show) {
                AnimationUtils.animateViewUp(requestQuoteButton, 250);
            } else {
                AnimationUtils.animateViewGone(requestQuoteButton, 250);
            }
        } else {
            requestQuoteButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }



    @Override
    public void updateActionBar(String title, int iconId) {
        // Nothing changes when the fragment is not transaction-safe or the activity has no support
        // action bar.
        if(isTransactionSafe()) {
            ActionBar actionBar = getActionBarActivity().getSupportActionBar();

            if(actionBar != null) {
                actionBar.setHomeAsUpIndicator(iconId);
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    public HowManyStudentsPresenter createPresenter() {
        // Reads the id stored by newInstance and builds the presenter with a new OrgRepoImpl.
        long orgId = getArguments().getLong(ORG_ID);

        return new HowManyStudentsPresenter(new OrgRepoImpl(), orgId);
    }

    @Override
    public String getScreenName(@Nullable Map<String, Object> props) {
        return "request_quote_student_count";
    }



    /**
     * Created with the fragment but attached only in onActivityCreated. It reads presenter only
     * when the text changes.
     */
    private final SimpleTextWatcher amountEntryWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String text) {
            presenter.onCountChanged(text);
        }
    };
}
