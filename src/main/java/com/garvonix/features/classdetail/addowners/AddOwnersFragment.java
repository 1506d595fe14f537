/*
 * Shows a searchable list of people who can be made owners of a group. List taps, search edits and
 * the add action go to the presenter, which calls back into the view methods below to switch
 * screens and update selections. A ViewFlipper switches between a loader, an empty message and the
 * list, and a banner appears when the owner limit is exceeded. The group id and starting owner
 * count travel as fragment arguments written by newInstance and read when the presenter is
 * created. On success the patched memberships are handed back to the hosting activity as its
 * result.
 */
package com.garvonix.features.classdetail.addowners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.garvonix.R;
import com.garvonix.eventtracking.PerformanceTracker;
import com.garvonix.eventtracking.ScreenTrace;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.ClassMembership;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.PotentialClassOwner;
import com.garvonix.ui.adapters.AddOwnersAdapter;
import com.garvonix.ui.views.TokenSelectedTextView;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddOwnersFragment extends BaseMvpFragment<AddOwnersPresenter> implements AddOwnersViewer {

    public static final String TAG = AddOwnersFragment.class.getName();

    /**
     * Child positions passed to flipper.setDisplayedChild, so their order must match the order of
     * the view_flipper's children in fragment_add_owners.
     */
    static final int PROGRESS_LOADER = 0;
    static final int EMPTY_RESULTS = 1;
    static final int LIST_VIEW = 2;

    public static final String GROUP_ID = "group_id";
    public static final String NUM_INITIAL_OWNERS = "num_initial_owners";
    /**
     * Result extra key; it carries the ClassMembership array handed to closeAndReturn.
     */
    public static final String RESULT_ADDED_OWNERS = "added_owners";

    AddOwnersAdapter adapter;

    private ViewFlipper flipper;
    private View limitReached;
    private AppCompatTextView limitReachedCount;
    private AppCompatTextView limitReachedTitle;
    private AppCompatTextView limitReachedTotal;
    private TokenSelectedTextView<PotentialClassOwner> searchView;

    /**
     * Read in onPrepareOptionsMenu and false until the presenter first calls setAddButtonEnabled,
     * so the add action starts disabled.
     */
    private boolean isAddButtonEnabled;

    @Override
    public AddOwnersPresenter createPresenter() {
        // Reads the arguments written by newInstance, so the fragment must be built through it or
        // getArguments() has nothing to read.
        return new AddOwnersPresenter(
                new AddOwnersRepoImpl(),
                getArguments().getLong(GROUP_ID),
                getArguments().getInt(NUM_INITIAL_OWNERS));
    }

    /**
     * Use this for creating the fragment
     */
    public static AddOwnersFragment newInstance(long newGroupId, int initialNumOwners) {
        AddOwnersFragment fragment = new AddOwnersFragment();
        Bundle args = new Bundle();
        args.putLong(GROUP_ID, newGroupId);
        args.putInt(NUM_INITIAL_OWNERS, initialNumOwners);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void closeAndReturn(ClassMembership[] patchedMembers) {
        Activity activity = getActivity();
        // When the fragment is detached no result is set and nothing finishes; the patched members
        // are dropped.
        if (activity != null) {
            Intent data = new Intent()
                    .putExtra(RESULT_ADDED_OWNERS, patchedMembers);

            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public String getScreenName(Map<String, Object> properties) {
        return "add_owners";
    }

    @Override
    public void hideOwnerLimitReached() {
        limitReached.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_owners_actions, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_owners, container, false);

        flipper = (ViewFlipper) ViewFinder.byId(view, R.id.view_flipper);
        limitReached = ViewFinder.byId(view, R.id.limit_reached);
        // These three text views are looked up inside the limit_reached container rather than the
        // root view.
        limitReachedCount = (AppCompatTextView) ViewFinder.byId(limitReached, R.id.limit_reached_count);
        limitReachedTitle = (AppCompatTextView) ViewFinder.byId(limitReached, R.id.limit_reached_title);
        limitReachedTotal = (AppCompatTextView) ViewFinder.byId(limitReached, R.id.limit_reached_total);

        ListView listView = (ListView) ViewFinder.byId(view, android.R.id.list);
        adapter = new AddOwnersAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter toggles the tapped owner's selection and ignores people who cannot
                // become owners.
                presenter.onOwnerClicked(adapter.getItem(position));
            }
        });

        searchView = (TokenSelectedTextView<PotentialClassOwner>) ViewFinder.byId(view, R.id.search_tokens);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including token changes; the presenter compares the
                // current tokens with its selection to detect tokens the user deleted, then either
                // auto-selects or runs a search.
                presenter.onSearchTextChanged(
                        searchView.isFilterTerminated(),
                        searchView.getFilterString(),
                        searchView.currentTokens());
            }
        });
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called and the add
        // action does not appear.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add action is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.ai_add) {
            presenter.onAddButtonClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.ai_add);
        // Reapplied each time the menu is prepared, so the stored flag decides the enabled state
        // after every invalidation.
        menuItem.setEnabled(isAddButtonEnabled);
    }

    @Override
    public void setAddButtonEnabled(boolean isEnabled) {
        isAddButtonEnabled = isEnabled;
        // Invalidating forces onPrepareOptionsMenu to run again with the new flag; while detached,
        // the flag is only stored and takes effect the next time the menu is prepared.
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void setSelectedRecipients(Set<PotentialClassOwner> potentialClassOwnerSet) {
        // Both the adapter's row selections and the token field mirror the presenter's set, which
        // is passed in as a copy.
        adapter.setSelections(potentialClassOwnerSet);

        Set<TokenSelectedTextView.Token<PotentialClassOwner>> recipients = new HashSet<>();

        for (PotentialClassOwner recipient : potentialClassOwnerSet) {
            // Each owner becomes a token labelled with its name; setCurrentTokens replaces the
            // whole token set, so deselected owners' tokens disappear.
            TokenSelectedTextView.Token<PotentialClassOwner> token = searchView.generateToken(recipient, recipient.getName());
            recipients.add(token);
        }

        searchView.setCurrentTokens(recipients);
    }

    @Override
    public void showEmptyResults() {
        flipper.setDisplayedChild(EMPTY_RESULTS);
        // The empty path and the list path both report to the screen trace that network data is
        // now displayed.
        PerformanceTracker.Companion.getInstance().update(
                ScreenTrace.Resource.AddOwnerFromSettings.INSTANCE,
                screenTrace -> screenTrace.networkRequestedDataDisplayed(null)
        );
    }

    @Override
    public void showListItems(List<PotentialClassOwner> classOwnerList) {
        // Skipped entirely when isTransactionSafe() is false; the flipper then keeps its current
        // child and the adapter keeps its old data.
        if (isTransactionSafe()) {
            // The plural form and the count both come from the list size, e.g. 5 results picks the
            // plural for 5 and formats 5 into it.
            searchView.setHint(ResUtil.getResources().getQuantityString(R.plurals.search_participants, classOwnerList.size(), classOwnerList.size()));
            adapter.setData(classOwnerList);
            flipper.setDisplayedChild(LIST_VIEW);
            PerformanceTracker.Companion.getInstance().update(
                    ScreenTrace.Resource.AddOwnerFromSettings.INSTANCE,
                    screenTrace -> screenTrace.networkRequestedDataDisplayed(null)
            );
        }
    }

    @Override
    public void showOwnerLimitReached(int numOwnersTotal, int maxOwners) {
        if (isTransactionSafe()) {
            // Title and total are both formatted with maxOwners, while the count shows the current
            // total, e.g. 18 initial plus 3 selected with a limit of 20 shows 21.
            limitReachedTitle.setText(ResourcesWrapper.get().getString(R.string.class_owner_limit_is_x, maxOwners));
            limitReachedTotal.setText(ResourcesWrapper.get().getString(R.string.class_owner_limit_total, maxOwners));
            limitReachedCount.setText(String.valueOf(numOwnersTotal));
            limitReached.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgressLoader() {
        flipper.setDisplayedChild(PROGRESS_LOADER);
    }
}
