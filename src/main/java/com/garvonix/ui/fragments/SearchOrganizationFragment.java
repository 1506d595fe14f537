/*
 * Search screen for picking an organization of a given type. newInstance checks the type and packs
 * four arguments, which createPresenter unpacks into the presenter. User input goes to the
 * presenter: search text, list taps, the no-match button and confirmation-dialog answers. The
 * presenter drives the screen back through the viewer methods. These switch the ViewAnimator
 * between its four children, fill the adapter and toggle the loader. They finally hand the chosen
 * organization to the host activity. The host must be a SearchableActivity that also implements
 * OnOrganizationSelectListener, since both casts are unchecked.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Organization;
import com.garvonix.ui.activities.SearchableActivity;
import com.garvonix.ui.adapters.OrganizationLookupAdapter;
import com.garvonix.ui.presenters.SearchOrganizationPresenter;
import com.garvonix.ui.viewers.SearchOrganizationViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.OrganizationUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class SearchOrganizationFragment extends BaseMvpFragment<SearchOrganizationPresenter> implements
        SearchableActivity.SearchableInterface, ConfirmationDialogFragment.UserSelectionListener, SearchOrganizationViewer {

    public static final String TAG = SearchOrganizationFragment.class.getName();

    /**
     * Argument keys written by newInstance and read by createPresenter, getTitleText and
     * getSearchHint.
     */
    public static final String ORIGINAL_SEARCH_QUERY = "original_search_query";
    public static final String PREFILL_SEARCH_TEXT = "prefill_search_text";
    public static final String ORGANIZATION_EDIT = "organization_edit";
    public static final String ORGANIZATION_TYPE = "organization_type";

    /**
     * These are child positions for setDisplayedChild, so they must match the order of the
     * children inside R.id.list_or_empty in the layout; reordering the layout silently shows the
     * wrong panel.
     */
    private static final int LIST_OF_ORGANIZATIONS = 0;
    private static final int NO_RESULTS = 1;
    private static final int EMPTY_STATE = 2;
    private static final int ADD_ORGANIZATION_FORM = 3;

    /**
     * One id serves three purposes: the dialog's request id, the target-fragment request code, and
     * the value that onApprove and onCancel compare against.
     */
    private static final int ORGANIZATION_CHANGE_CONFIRMATION = 1;

    /**
     * Created in onCreate rather than onCreateView, so the same adapter and its data outlive a
     * rebuild of the view.
     */
    private OrganizationLookupAdapter adapter;

    /**
     * Implemented by the host activity, which receives the organization the user finally picked.
     */
    public interface OnOrganizationSelectListener {
        void onSchoolSelected(Organization school);
    }

    private ViewAnimator viewAnimator;

    /**
     * Set by the activity through setSearchCallback and may still be null, which is why
     * setInitialQuery checks it.
     */
    private SearchableActivity.SearchBarCallback searchBarCallback;

    /**
     * Null before onAttach and again after onDetach, so every use must check it.
     */
    @Nullable
    private OnOrganizationSelectListener listener;

    private EnhancedTextView addOrganization;
    private EnhancedTextView emptyState;
    private View loaderOverlay;

    /**
     * Shorthand that fixes the organization type to "school".
     */
    public static SearchOrganizationFragment newInstance(String originalSearchQuery, boolean prefillSearchText, boolean editOrganization) {
       return newInstance(originalSearchQuery, "school", prefillSearchText, editOrganization);
    }

    public static SearchOrganizationFragment newInstance(String originalSearchQuery, String type, boolean prefillSearchText, boolean editOrganization) {
        // The type is checked before any argument is stored, so an invalid type never reaches the
        // presenter.
        Crash.assertTrue(OrganizationUtils.isOrgTypeValid(type), "Organization type is not valid");

        SearchOrganizationFragment fragment = new SearchOrganizationFragment();

        Bundle args = new Bundle();
        args.putString(ORIGINAL_SEARCH_QUERY, originalSearchQuery);
        args.putString(ORGANIZATION_TYPE, type);
        args.putBoolean(PREFILL_SEARCH_TEXT, prefillSearchText);
        args.putBoolean(ORGANIZATION_EDIT, editOrganization);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException at attach time if the host activity does not implement
        // OnOrganizationSelectListener.
        listener = (OnOrganizationSelectListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new OrganizationLookupAdapter(getActivity());
    }

    @Override
    protected SearchOrganizationPresenter createPresenter() {
        // Missing boolean arguments read as false, and missing strings read as null.
        String currentOrganizationName = getArguments().getString(ORIGINAL_SEARCH_QUERY);
        String organizationType = getArguments().getString(ORGANIZATION_TYPE);
        boolean prefillRequested = getArguments().getBoolean(PREFILL_SEARCH_TEXT);
        boolean organizationEdit = getArguments().getBoolean(ORGANIZATION_EDIT);
        return new SearchOrganizationPresenter(currentOrganizationName, organizationType, prefillRequested, organizationEdit);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container,
                             final @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_school, container, false);

        viewAnimator = ViewFinder.byId(view, R.id.list_or_empty);

        ListView listView = ViewFinder.byId(viewAnimator, R.id.school_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position indexes straight into the adapter's current data,
                // which the presenter then acts on.
                Organization organization = adapter.getItem(position);
                presenter.onOrganizationItemClicked(organization);
            }
        });

        addOrganization = ViewFinder.byId(viewAnimator, R.id.add_school);
        addOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This view is the button shown in the no-match state; the presenter decides what
                // happens next.
                presenter.onNoMatchViewClick();
            }
        });

        emptyState = ViewFinder.byId(viewAnimator, R.id.empty_view);

        // Looked up from the root view rather than from inside the animator.
        loaderOverlay = ViewFinder.byId(view, R.id.loading_overlay);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_add_school, menu);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // The add-school menu item is hidden while the activity's search bar is open; this assumes
        // the host is a SearchableActivity.
        menu.findItem(R.id.ai_add_school)
                .setVisible(!((SearchableActivity) getActivity()).isSearchOpen());
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach so a late notifyListenersAndClose finds null and does not
        // call into a detached activity.
        listener = null;
        super.onDetach();
    }

    @Override
    public String getScreenName(final Map<String, Object> metadata) {
        return "find_school";
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        // Dialog answers with any other request id are ignored.
        if (requestId == ORGANIZATION_CHANGE_CONFIRMATION){
            presenter.onOrganizationChangeConfirmed();
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {
        if (requestId == ORGANIZATION_CHANGE_CONFIRMATION) {
            presenter.onOrganizationChangeRejected();
        }
    }

    @Override
    public CharSequence getTitleText() {
        // Falls back to "school" when the argument is absent, and inserts the type into the
        // string's format placeholder; getSearchHint below does the same with a different string.
        String organizationType = getArguments().getString(ORGANIZATION_TYPE, "school");
        return String.format(ResUtil.getString(R.string.add_your_organization), organizationType);
    }

    @Override
    public CharSequence getSearchHint() {
        String organizationType = getArguments().getString(ORGANIZATION_TYPE, "school");
        return String.format(ResUtil.getString(R.string.edit_your_organization), organizationType);
    }

    @Override
    public int getDefaultToolbar() {
        return 1;
    }

    @Override
    public void onSearchChanged(String query) {
        // Every query change is forwarded unfiltered, and the presenter decides what to search.
        presenter.onSearchChanged(query);
    }

    @Override
    public boolean hasSearchButton() {
        return false;
    }

    @Override
    public void setSearchCallback(SearchableActivity.SearchBarCallback searchBarCallback) {
        this.searchBarCallback = searchBarCallback;
    }

    @Override
    public int getBackIndicator() {
        return R.drawable.actionbar_arrow;
    }

    @Override
    public void updateOrganizationsList(List<Organization> organizationsFound) {
        adapter.setData(organizationsFound);
    }

    @Override
    public void showAddOrganizationForm() {
        // Switches to the add form and asks the activity to show its title instead of the search
        // bar.
        viewAnimator.setDisplayedChild(ADD_ORGANIZATION_FORM);
        SearchableActivity searchableActivity = ((SearchableActivity) getActivity());
        searchableActivity.showTitle();
    }

    @Override
    public void showList() {
        viewAnimator.setDisplayedChild(LIST_OF_ORGANIZATIONS);
    }

    @Override
    public void showOrganizationChangeConfirmation(String title) {
        // If a fragment transaction is not safe now, no dialog appears, and neither onApprove nor
        // onCancel will fire for this request.
        if (isTransactionSafe()) {
            final ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(title)
                    .setPositiveButtonText(ResUtil.getString(R.string.change))
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel))
                    .setRequestId(ORGANIZATION_CHANGE_CONFIRMATION)
                    .build();
            // The request code here matches ORGANIZATION_CHANGE_CONFIRMATION, which is the value
            // onApprove and onCancel check.
            dialog.setTargetFragment(this, ORGANIZATION_CHANGE_CONFIRMATION);
            dialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void notifyListenersAndClose(@NonNull Organization organization) {
        // After detach the listener is null, so the selection is dropped without error.
        if (listener != null) {
            listener.onSchoolSelected(organization);
        }
    }

    @Override
    public void setInitialQuery(String query) {
        // If the activity has not supplied its callback yet, the initial query is dropped.
        if (searchBarCallback != null) {
            searchBarCallback.initialQueryRun(query);
        }
    }

    @Override
    public void showLoaderOverlay(boolean show) {
        loaderOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoMatchState(String buttonText) {
        // The button label comes from the presenter before the no-results panel is shown.
        addOrganization.setText(buttonText);
        viewAnimator.setDisplayedChild(NO_RESULTS);
    }

    @Override
    public void showEmptyState(String organizationType) {
        // Only exactly "district" selects the district prompt; "school" and any other type get the
        // school prompt, and a null type throws here.
        int emptyStringResource = organizationType.equals("district") ?
                R.string.to_get_started_search_for_a_district : R.string.to_get_started_search_for_a_school;
        String text = ResUtil.getString(emptyStringResource);
        emptyState.setText(text);
        viewAnimator.setDisplayedChild(EMPTY_STATE);
    }
}
