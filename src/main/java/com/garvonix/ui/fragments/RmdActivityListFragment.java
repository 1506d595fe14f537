/*
 * Shows the list of activities for one group, or an empty state when there are none. The presenter
 * is built from the group id in the fragment arguments and drives the screen through the
 * RmdActivityListViewer methods. Those methods switch the ViewAnimator between the list and the
 * empty state, set the action bar, and start or stop a rotating-word animation in the empty title.
 * Taps on rows, RSVP buttons, the empty-state button and the menu action either go to the
 * presenter or open other screens. Opening an activity's detail is handed to the host through
 * FragmentCoordinator, which onAttach requires the host to implement.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garvonix.R;
import com.garvonix.model.Permission;
import com.garvonix.model.RmdActivity;
import com.garvonix.ui.activities.RmdActivityCreationActivity;
import com.garvonix.ui.activities.RmdActivityRsvpActivity;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.adapters.RmdActivityListAdapter;
import com.garvonix.ui.presenters.RmdActivityListPresenter;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityDataWrapper;
import com.garvonix.ui.viewers.RmdActivityListViewer;
import com.garvonix.utils.ImageUtils;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

/**
 * Fragment for list of Remind Activities
 */
public class RmdActivityListFragment extends BaseMvpFragment<RmdActivityListPresenter>
        implements RmdActivityListAdapter.AdapterClickListener, RmdActivityListViewer {

    /**
     * Bundle key under which newInstance stores the group id and createPresenter reads it back.
     */
    private static final String FILTER_GROUP_ID = "filter_group_id";

    /**
     * Child index passed to setDisplayedChild: updateRmdActivities shows child 0 and
     * showEmptyState shows child 1.
     */
    private static final int LIST = 0;
    private static final int EMPTY_STATE = 1;

    private RmdActivityListAdapter adapter;
    private TextView emptyStateTitleView;
    private View emptyStateButton;

    private ViewAnimator listStateSwitcher;

    /**
     * Set in onAttach and cleared in onDetach, so a row click that arrives while the fragment is
     * detached is ignored.
     */
    @Nullable
    private FragmentCoordinator fragmentCoordinator;

    /**
     * Created by enableCreateActivity and stopped by updateRmdActivities; it stays null until the
     * empty state has offered the create button.
     */
    @Nullable
    private AnimationDrawable textRotationDrawable;

    /**
     * Kept in a field because a Drawable holds its callback only weakly; without this reference
     * the callback could be collected and the title would stop redrawing as frames change.
     */
    @Nullable
    private ImageUtils.MyCallback textRotationCallback;


    /**
     * Creating the fragment this way is what puts the group id in its arguments; a fragment made
     * without arguments would fail in createPresenter when getArguments() returns null.
     */
    public static RmdActivityListFragment newInstance(long filterGroupId) {
        final Bundle args = new Bundle();
        args.putLong(FILTER_GROUP_ID, filterGroupId);
        final RmdActivityListFragment fragment = new RmdActivityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentCoordinator, or this cast throws
        // ClassCastException during attach.
        fragmentCoordinator = (FragmentCoordinator) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentCoordinator = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is itself the ViewAnimator, so it is both the view returned to the
        // framework and the switcher used by updateRmdActivities and showEmptyState.
        listStateSwitcher = (ViewAnimator) inflater.inflate(R.layout.rmd_activities_list, container, false);
        final RecyclerView recyclerView = (RecyclerView) ViewFinder.byId(listStateSwitcher, R.id.rmd_activities_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reports row and RSVP taps back through AdapterClickListener, which this
        // fragment implements.
        adapter = new RmdActivityListAdapter(this);
        recyclerView.setAdapter(adapter);
        emptyStateTitleView = (TextView) ViewFinder.byId(listStateSwitcher, R.id.rmd_activities_empty_title);
        emptyStateButton = ViewFinder.byId(listStateSwitcher, R.id.activity_list_empty_cta);
        // The empty-state button and the menu action both call
        // presenter.onCreateActivityClicked(), so the presenter decides whether showCreateActivity
        // runs.
        emptyStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCreateActivityClicked();
            }
        });
        return listStateSwitcher;
    }

    @Override
    protected RmdActivityListPresenter createPresenter() {
        // getLong returns 0 when the key is absent, so the presenter gets group id 0 if the
        // arguments lack it.
        final long filterGroupId = getArguments().getLong(FILTER_GROUP_ID);
        return new RmdActivityListPresenter(filterGroupId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns the options menu on; onCreateOptionsMenu then adds the create action only while
        // COMPOSE_ACTIVITY is granted, so without it ai_create_activity never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        if (Permission.COMPOSE_ACTIVITY.isGranted()) {
            inflater.inflate(R.menu.rmd_activity_list_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.ai_create_activity:
                presenter.onCreateActivityClicked();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        return "activities_list";
    }

    @Override
    public void setActionBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void updateRmdActivities(List<RmdActivityDataWrapper> rmdActivityDataWrappers) {
        // The adapter's content is replaced with the new list, then the list child is brought to
        // the front.
        adapter.clearAndAddList(rmdActivityDataWrappers);
        listStateSwitcher.setDisplayedChild(LIST);
        // Stop animations now that we have at least one activity in the list
        if (textRotationDrawable != null) {
            textRotationDrawable.stop();
        }
    }

    @Override
    public void showEmptyState() {
        listStateSwitcher.setDisplayedChild(EMPTY_STATE);
    }

    @Override
    public void setActionBarGlyph(int abGlyph) {
        // getSupportActionBar() can return null when the host shows no action bar; the glyph is
        // then skipped.
        ActionBar actionBar = getActionBarActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(abGlyph);
        }
    }

    @Override
    public void showCreateActivity(long filterGroupId) {
        // The creation screen opens only while isTransactionSafe() is true; otherwise the request
        // is dropped, not queued.
        if (isTransactionSafe()) {
            final Intent intent = RmdActivityCreationActivity.newIntent(filterGroupId);
            startActivity(intent);
        }
    }

    @Override
    public void enableCreateActivity() {
        emptyStateButton.setVisibility(View.VISIBLE);
        // setText replaces the title first, so calling this again rebuilds the title instead of
        // adding a second animated word.
        emptyStateTitleView.setText(ResUtil.getString(R.string.activity_list_empty_header));

        // Kick off rotating text animation.
        textRotationDrawable = ImageUtils.createTextRotationDrawable(emptyStateTitleView.getPaint());
        // As the animation changes frames it invalidates the drawable; this callback redraws the
        // title view so the span shows each new frame.
        textRotationCallback = new ImageUtils.MyCallback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                emptyStateTitleView.invalidate();
            }
        };
        textRotationDrawable.setCallback(textRotationCallback);
        // The word's characters are fully covered by the ImageSpan, so the animated drawable is
        // drawn in their place and the plain text is not visible.
        final SpannableString textSpan = new SpannableString("activities");
        textSpan.setSpan(new ImageSpan(textRotationDrawable, ImageSpan.ALIGN_BOTTOM), 0, textSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        emptyStateTitleView.append(" ");
        emptyStateTitleView.append(textSpan);
        // Started only after the callback and the span are set, so the first frames already reach
        // the title view.
        textRotationDrawable.start();
    }

    @Override
    public void disableCreateActivity() {
        emptyStateButton.setVisibility(View.GONE);
        // Hides the create button and replaces the title with the plain empty message, which drops
        // the animated span from the text.
        emptyStateTitleView.setText(R.string.activity_list_empty);
    }

    @Override
    public void onRmdActivityClicked(String rmdActivityId) {
        if (fragmentCoordinator != null) {
            fragmentCoordinator.showRmdActivityFragment(rmdActivityId);
        }
    }

    @Override
    public void onRsvpClicked(String payUrl, String webViewTitle) {
        if (isTransactionSafe()) {
            // Besides the URL and title, the screen name and the pattern string of the pay URL
            // regex are passed to the web view screen.
            final Intent intent = WebViewActivity.getIntent(payUrl, webViewTitle, "activity_rsvp", RemindPatterns
                    .getRemindPayUrl()
                    .pattern());
            // Request code 115 is the one onSafeActivityResult checks to report the RSVP as
            // finished.
            startActivityForResult(
                    intent, 115
            );
        }
    }

    @Override
    public void onRmdActivityClicked(RmdActivity rmdActivity, String attendance) {
        if (isTransactionSafe()) {
            final Intent intent = RmdActivityRsvpActivity.newIntent(rmdActivity, attendance);
            startActivity(intent);
        }
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 115:
                // The presenter is told the RSVP finished whatever the result code, including a
                // cancelled web view.
                presenter.onRsvpFinished();
                break;
        }
    }

    /**
     * Implemented by the host activity; this fragment calls only showRmdActivityFragment.
     */
    public interface FragmentCoordinator {
        void showRmdActivityFragment(String rmdActivityId);

        void showRmdActivityResponses(String rmdActivityId, String attendance);

        void showRmdActivityTransactions(String rmdActivityId);
    }
}
