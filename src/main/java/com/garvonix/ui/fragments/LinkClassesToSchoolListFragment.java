/*
 * Lists the user's classes, lets the user pick a school for a class and saves the links from a
 * menu action. Clicks on a class in LinkClassesGroupAdapter reach LinkClassesToSchoolPresenter.
 * The presenter answers with showSchoolsList, which opens a SingleSelectionDialogFragment targeted
 * back at this fragment. The selected Organization returns through onItemSelected, and the save
 * menu item calls presenter.onSaveClicked. The presenter refreshes the list, toggles the progress
 * bar and the save item, and finishes the activity through LinkClassesToSchoolViewer.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garvonix.R;
import com.garvonix.model.Group;
import com.garvonix.model.Organization;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.adapters.LinkClassesGroupAdapter;
import com.garvonix.ui.presenters.LinkClassesToSchoolPresenter;
import com.garvonix.ui.viewers.LinkClassesToSchoolViewer;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinkClassesToSchoolListFragment extends BaseMvpFragment<LinkClassesToSchoolPresenter>
        implements
        LinkClassesGroupAdapter.OnSchoolClickedListener,
        SingleSelectionDialogFragment.OnSelectionDoneListener,
        LinkClassesToSchoolViewer
{
    public static final String TAG = LinkClassesToSchoolListFragment.class.getName();

    /**
     * Target request code for the school picker dialog. onItemSelected uses it to recognise the
     * school selection.
     */
    static final int REQUEST_CODE_EDIT_SCHOOL = 1;

    private LinkClassesGroupAdapter adapter;
    private ProgressBar progressBar;

    /**
     * Null until onCreateOptionsMenu runs, which is why enableSaveButton checks it.
     */
    private MenuItem saveButton;

    @Override
    public String getScreenName(final Map<String, Object> params) {
        return "link_classes_to_school";
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_link_classes_to_school, container, false);

        progressBar = (ProgressBar) ViewFinder.byId(root, R.id.progress_bar);

        // Shows the action bar again after LinkClassesToSchoolFragment hid it, but without the up
        // arrow or title.
        final ActionBar supportActionBar = getActionBarActivity().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // The adapter reports school clicks to this fragment, which passes them on to the
        // presenter.
        adapter = new LinkClassesGroupAdapter(this);
        final RecyclerView recyclerView = (RecyclerView) ViewFinder.byId(root, R.id.link_classes_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Without this call the framework never calls onCreateOptionsMenu, and the save item would
        // not exist.
        setHasOptionsMenu(true);

        return root;
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.generic_save_menu, menu);
        saveButton = menu.findItem(R.id.ai_save);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean handled = true;
        switch (item.getItemId()){
            case R.id.ai_save:
                presenter.onSaveClicked();
                break;

            default:
                // Returning false for other items lets the activity or other fragments handle
                // them.
                handled = false;
        }

        return handled;
    }

    @Override
    protected LinkClassesToSchoolPresenter createPresenter() {
        return new LinkClassesToSchoolPresenter();
    }

    @Override
    public void onSchoolClicked(Group group) {
        presenter.onSchoolClicked(group);
    }

    @Override
    public void onNetworkError(RemindRequestException networkError) {
        onResponseFail(networkError);
    }

    @Override
    public void refreshGroups(List<Group> groups) {
        adapter.setGroups(groups);
    }

    @Override
    public void showSchoolsList(
            final ArrayList<SingleSelectionItem<Organization>> schools
    ) {
        if (isTransactionSafe()) {
            final SingleSelectionDialogFragment.Builder<Organization> builder =
                    new SingleSelectionDialogFragment.Builder<>(getScreenName(null) + "school_picker");

            final SingleSelectionDialogFragment fragment = builder
                    .setSelectionItems(schools)
                    .build();
            // Results come back to onItemSelected with REQUEST_CODE_EDIT_SCHOOL as the target
            // request code.
            fragment.setTargetFragment(this, REQUEST_CODE_EDIT_SCHOOL);
            fragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showProgressBar(final boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableSaveButton(final boolean enable) {
        if (saveButton != null) {
            saveButton.setEnabled(enable);
        }
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onItemSelected(final SingleSelectionItem selectedObject, final int targetRequestCode)
    {
        // Only the school-picker request code is handled. The item's parcelable data is cast to
        // Organization, so that picker must hold Organization items.
        switch (targetRequestCode) {
            case REQUEST_CODE_EDIT_SCHOOL:
                presenter.onSchoolSelected((Organization) selectedObject.getParcelableData());
                break;
            default:

        }
    }
}
