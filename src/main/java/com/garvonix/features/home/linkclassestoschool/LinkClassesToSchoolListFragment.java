/*
 * Lists the teacher's classes so each can be given a school, and implements the viewer for that
 * presenter. A tap on a class goes to the presenter, which calls back through showSchoolsList to
 * open a picker. The choice returns through onItemSelected tagged with REQUEST_CODE_EDIT_SCHOOL
 * and is passed on as an Organization. The Save menu item triggers the presenter's patch, and the
 * presenter drives both Save's enabled state and the progress bar.
 */
package com.garvonix.features.home.linkclassestoschool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.network.RemindRequestException;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.ui.adapters.LinkClassesGroupAdapter;
import com.garvonix.ui.fragments.SingleSelectionDialogFragment;
import com.garvonix.ui.views.RmdProgressBar;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinkClassesToSchoolListFragment extends BaseMvpFragment<LinkClassesToSchoolPresenter> implements LinkClassesToSchoolViewer,
        LinkClassesGroupAdapter.OnSchoolClickedListener, SingleSelectionDialogFragment.OnSelectionDoneListener {

    public static final String TAG = LinkClassesToSchoolListFragment.class.getName();
    /**
     * This request code is attached to the school picker through setTargetFragment, and
     * onItemSelected ignores results that carry any other code.
     */
    public static final int REQUEST_CODE_EDIT_SCHOOL = 1;

    private MenuItem saveButton;
    private RmdProgressBar progressBar;
    private LinkClassesGroupAdapter adapter;

    @Override public void enableSaveButton(boolean enable) {
        // The menu may not exist yet when the presenter first updates the view; such calls are
        // dropped, and the item keeps its inflated state.
        if (saveButton != null) saveButton.setEnabled(enable);
    }

    @Override public void finishActivity() {
        getActivity().finish();
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.generic_save_menu, menu);
        // The item is kept so that enableSaveButton can toggle it later.
        saveButton = menu.findItem(R.id.ai_save);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_classes_to_school, container, false);
        progressBar = ViewFinder.byId(view, R.id.progress_bar);
        // Shows the action bar again after the dialog fragment hid it, but without the up arrow or
        // title.
        ActionBar actionBar = getActionBarActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        adapter = new LinkClassesGroupAdapter(this);

        RecyclerView recycler = ViewFinder.byId(view, R.id.link_classes_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);

        // Without this call onCreateOptionsMenu is not invoked and the Save item never appears.
        setHasOptionsMenu(true);
        return view;
    }

    @Override public void onItemSelected(SingleSelectionItem item, int requestCode) {
        if (requestCode == REQUEST_CODE_EDIT_SCHOOL) {
            // The parcelable data is the Organization the presenter attached to each item,
            // including the non-affiliated entry.
            presenter.onSchoolSelected((Organization) item.getParcelableData());
        }
    }

    @Override public void onNetworkError(RemindRequestException error) {
        onResponseFail(error);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves menu items other than Save to other handlers.
        if (item.getItemId() != R.id.ai_save) {
            return false;
        }

        presenter.onSaveClicked();
        return true;
    }

    @Override public void onSchoolClicked(Group group) {
        presenter.onSchoolClicked(group);
    }

    @Override public void refreshGroups(List<Group> groups) {
        adapter.setGroups(groups);
    }

    @Override public void showProgressBar(boolean show) {
        // GONE removes the bar from the layout entirely while it is hidden.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override public void showSchoolsList(ArrayList<SingleSelectionItem<Organization>> schoolList) {
        if (isTransactionSafe()) {
            // The picker's name is the screen name plus "_school_picker", giving
            // "link_classes_to_school_school_picker". Passing null is harmless because
            // getScreenName ignores its argument.
            SingleSelectionDialogFragment fragment = new SingleSelectionDialogFragment.Builder<Organization>(
                    getScreenName(null) + "_school_picker").setSelectionItems(schoolList)
                    .build();
            // Setting the target fragment ties the picker's result to this fragment and request
            // code.
            fragment.setTargetFragment(this, REQUEST_CODE_EDIT_SCHOOL);
            fragment.show(getParentFragmentManager(), null);
        }
    }

    @Override public LinkClassesToSchoolPresenter createPresenter() {
        return new LinkClassesToSchoolPresenter(new LinkClassesToSchoolRepoImpl());
    }

    @Override public String getScreenName(Map<String, Object> args) {
        return "link_classes_to_school";
    }
}
