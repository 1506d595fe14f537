/*
 * Lists classes the user can choose for a roster import and reports the outcome to the host
 * activity. A presenter backed by a group repository fills the list through updateList and changes
 * selection through updateSelectedItem. The continue button hands control to the presenter. The
 * presenter ends the screen by calling finishSelecting or abortImport, each passed on to the
 * host's FragmentInterface.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.repos.GroupRepoImpl;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.presenters.RosterImportSelectClassesPresenter;
import com.garvonix.ui.recyclerviews.adapters.RosterImportSelectClassesAdapter;
import com.garvonix.ui.recyclerviews.wrappers.RosterImportSelectClassesWrapper;
import com.garvonix.ui.viewers.RosterImportSelectClassesViewer;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class RosterImportSelectClassesFragment extends BaseMvpFragment<RosterImportSelectClassesPresenter> implements RosterImportSelectClassesViewer {
    /**
     * A new adapter is created in each onCreateView, so a recreated view starts with an empty list
     * until updateList is called again.
     */
    private RosterImportSelectClassesAdapter adapter;
    /**
     * Non-null only between attach and detach. Outcome callbacks outside that window are dropped.
     */
    @Nullable
    private FragmentInterface fragmentInterface;

    public static RosterImportSelectClassesFragment newInstance() {
        RosterImportSelectClassesFragment fragment = new RosterImportSelectClassesFragment();
        Bundle args = new Bundle();
        // The bundle is empty; it only ensures getArguments is non-null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RosterImportSelectClassesPresenter createPresenter() {
        return new RosterImportSelectClassesPresenter(new GroupRepoImpl());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        adapter = new RosterImportSelectClassesAdapter();
        View view = inflater.inflate(R.layout.fragment_import_roster_select_classes, container, false);
        RecyclerView recyclerView = ViewFinder.byId(view, R.id.roster_import_classes);
        // Rows are stacked in a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        View continueButton = ViewFinder.byId(view, R.id.roster_import_continue);
        continueButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContinueClicked();
            }
        }, this, "continue"));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentInterface = (FragmentInterface) context;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach, so a presenter call that arrives during or after detach
        // finds null and does nothing.
        fragmentInterface = null;
        super.onDetach();
    }

    @Override
    public void updateList(List<RosterImportSelectClassesWrapper> groups) {
        // Replaces the whole list rather than merging with the rows already shown.
        adapter.clearAndAddList(groups);
    }

    @Override
    public void updateSelectedItem(RosterImportSelectClassesWrapper item, boolean isSelected) {
        // Finds the row that holds this wrapper and sets its selection flag in place. Only that
        // row is then notified, so only it is redrawn. For example, deselecting the item at view
        // position 2 rebinds just row 2.
        int viewPosition = adapter.getViewPosition(item);
        adapter.getItemAtViewPosition(viewPosition).setSelected(isSelected);
        adapter.notifyItemChanged(viewPosition);
    }

    @Override
    public void finishSelecting() {
        if(fragmentInterface != null) {
            fragmentInterface.onRosterImportSelected();
        }
    }

    @Override
    public void abortImport() {
        if(fragmentInterface != null) {
            fragmentInterface.onRosterImportAbort();
        }
    }

    @Override
    public String getScreenName(Map<String, Object> eventProperties) {
        return "import_classes";
    }

    public interface FragmentInterface {
        void onRosterImportSelected();

        void onRosterImportAbort();
    }
}
