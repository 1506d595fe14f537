/*
 * Retained fragment that looks up schools as the user types into a search field placed in the
 * action bar, and lists the results. onCreate builds the lookup adapter once; onCreateView binds
 * the list, overlay and status views; onResume installs the custom action bar view and a fresh
 * text watcher, then restores previousQuery into the field, which runs a lookup. Each text change
 * may show the loading overlay and calls adapter.filter, and filterListener later hides the
 * overlay and chooses between the empty and no-match views. Subclasses supply the layout, hint and
 * click handling, and may hook query changes and no-match taps.
 */
package com.garvonix.ui.fragments.group.search;

import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ListView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.model.Organization;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.adapters.SchoolLookupAdapter;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.fragments.RestfulFragment;

public abstract class SchoolPickerFragment extends RestfulFragment {
    public static final String TAG = SchoolPickerFragment.class.getName();

    private SchoolLookupAdapter adapter;
    private View loadingOverlay;
    private View noMatchView;
    private View emptyView;
    private EnhancedEditText searchView;
    private View actionBarView;
    private TextWatcher queryWatcher;
    /**
     * Last query sent to the adapter, already blanked when shorter than three characters, so a
     * one- or two-character entry comes back empty when onResume restores it.
     */
    protected String previousQuery = "";
    /**
     * Mirrors the overlay's visibility so a view recreated for this retained instance shows the
     * overlay again in onCreateView.
     */
    private boolean isLoadingOverlayShown = false;

    /**
     * Routes adapter lookup failures into RestfulFragment's response-failure handling with status,
     * error code, message and field errors.
     */
    private SchoolLookupAdapter.OnNetworkErrorListener errorListener = new SchoolLookupAdapter.OnNetworkErrorListener() {
        @Override
        public void onNetworkError(RemindRequestException error) {
            onResponseFail(error.getStatusCode(), error.getErrorCode(), error.getErrorMessage(),
                    error.getFieldErrors());
        }
    };

    private Filter.FilterListener filterListener = new Filter.FilterListener() {
        @Override
        public void onFilterComplete(int count) {
            // -2 signals a failed lookup; leave the current state untouched
            if (count != -2) {
                // Example: typing "ab" stores "" as previousQuery, so an empty result shows the
                // empty view; typing "abc" with no results shows the no-match view instead.
                if (adapter.getCount() == 0) {
                    if (previousQuery.length() < 3) {
                        noMatchView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        noMatchView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    noMatchView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
                loadingOverlay.setVisibility(View.GONE);
                isLoadingOverlayShown = false;
            }
        }
    };

    protected abstract void onSchoolClicked(Organization School);

    @LayoutRes protected abstract int getLayoutResId();

    @StringRes protected abstract int getSearchHintResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeping the instance keeps the adapter, previousQuery and the overlay flag across
        // configuration changes, while the views are rebuilt.
        setRetainInstance(true);
        adapter = new SchoolLookupAdapter(getActivity());
        adapter.setErrorListener(errorListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        ListView listView = ViewFinder.byId(view, R.id.school_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Organization school = adapter.getItem(position);
                onSchoolClicked(school);
            }
        });

        // Inflated without a parent; it is attached only in onResume through setCustomView.
        actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.action_bar_group_search, null);

        loadingOverlay = ViewFinder.byId(view, R.id.loading_overlay);
        loadingOverlay.setVisibility(isLoadingOverlayShown ? View.VISIBLE : View.GONE);
        emptyView = ViewFinder.byId(view, R.id.empty_view);
        noMatchView = ViewFinder.byId(view, R.id.no_match);
        noMatchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoMatchViewClick();
            }
        });

        searchView = ViewFinder.byId(actionBarView, R.id.action_bar_search);
        searchView.setHint(getSearchHintResId());

        return view;
    }

    /**
     * Shows the spinner only for a query the adapter has not run, and only if there is no previous
     * query, the new one does not extend it, or no-match is not showing. Example: previous "abc"
     * showed no match and "abcd" is typed, so no spinner appears.
     */
    private boolean shouldShowSpinner(String query) {
        return !adapter.hasBeenQueried(query) &&
                (TextUtils.isEmpty(previousQuery) || !query.startsWith(previousQuery) || noMatchView.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(actionBarView);

        // Drops the watcher from an earlier resume so repeated resumes do not stack watchers that
        // would each filter every change.
        if (queryWatcher != null) {
            searchView.removeTextChangedListener(queryWatcher);
        }
        searchView.addTextChangedListener(queryWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString();

                // Subclasses see the raw text, before the three-character rule blanks it.
                onQueryChanged(query);

                // queries shorter than three characters are treated as empty
                if (query.length() < 3) {
                    query = "";
                }

                if (shouldShowSpinner(query)) {
                    loadingOverlay.setVisibility(View.VISIBLE);
                    isLoadingOverlayShown = true;
                }

                // Updated only after shouldShowSpinner, which compares against the prior query.
                previousQuery = query;
                adapter.filter(query, filterListener);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting the text fires the new watcher, which re-runs the lookup for the saved query.
        searchView.setText(previousQuery);

        showKeyboardForView(searchView);
    }

    /**
     * Returns the stored query, which is blank for entries shorter than three characters.
     */
    protected String getCurrentQuery() {
        return previousQuery;
    }

    protected void onNoMatchViewClick() {

    }

    protected void onQueryChanged(String query) {

    }
}
