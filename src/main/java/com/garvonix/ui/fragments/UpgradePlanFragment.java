/*
 * Lets the user confirm or change the organization for a quote request, then move on to the
 * student-count step. An UpgradePlanPresenter built from the organization id in the arguments
 * drives the screen. Tapping the organization label asks the presenter for choices; it sends them
 * back through showOrganizationsList as a SingleSelectionDialogFragment targeted at this fragment,
 * and the chosen item returns through onItemSelected. The next menu item calls onNextPressed. The
 * presenter's collectStudentCount goes to the host through FragmentSwapInterface, which the host
 * must implement and which is cleared on detach.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.garvonix.R;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.Organization;
import com.garvonix.repos.OrgRepoImpl;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.ui.presenters.UpgradePlanPresenter;
import com.garvonix.ui.viewers.UpgradePlanViewer;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.Map;

public class UpgradePlanFragment extends BaseMvpFragment<UpgradePlanPresenter> implements UpgradePlanViewer,
        SingleSelectionDialogFragment.OnSelectionDoneListener {

    /**
     * Host hook for swapping to the student-count screen; the organization passed in may be null.
     */
    public interface FragmentSwapInterface {

        void goToStudentCount(@Nullable Organization currentOrganization);
    }



    private static final String ORG_ID = "organization_id";

    private FragmentSwapInterface fragmentInterface;



    private TextView selectOrganizationButton;



    /**
     * Stores the id under ORG_ID so createPresenter can read it; build the fragment through this
     * method.
     */
    public static UpgradePlanFragment newInstance(long organizationId) {
        Bundle args = new Bundle();
        args.putLong(ORG_ID, organizationId);

        UpgradePlanFragment fragment = new UpgradePlanFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void collectStudentCount(@Nullable Organization currentOrganization) {
        // The null check covers presenter calls that arrive after onDetach has cleared the host
        // reference.
        if(fragmentInterface != null) {
            fragmentInterface.goToStudentCount(currentOrganization);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Enabling the options menu here lets onCreateOptionsMenu add next_menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Unchecked cast: a host that does not implement FragmentSwapInterface fails here with
        // ClassCastException.
        fragmentInterface = (FragmentSwapInterface) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.next_menu, menu);
    }

    /**
     * Empty body: next_menu stays as inflated and is not changed each time the menu is shown.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade_plan, container, false);

        selectOrganizationButton = ViewFinder.byId(view, R.id.upgrade_plan_organization);
        selectOrganizationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCurrentOrgClicked();
            }
        });



        return view;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach, so collectStudentCount cannot reach a host that has gone.
        fragmentInterface = null;
        super.onDetach();
    }

    @Override
    public void onItemSelected(SingleSelectionItem item, int returnedRequestId) {
        // Every selection goes to the presenter whatever returnedRequestId holds; the only picker
        // opened here uses code 122.
        presenter.onNewOrganizationSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Only ai_next is handled here; any other item falls back to the default handling.
        if(id == R.id.ai_next) {
            presenter.onNextPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setCurrentOrganization(String organizationName) {
        selectOrganizationButton.setText(organizationName);
    }

    @Override
    public void showOrganizationsList(ArrayList<SingleSelectionItem<Organization>> schoolSelections) {
        if(isTransactionSafe()) {
            // The picker's name is the screen name plus _school_picker, which gives
            // request_quote_confirm_organization_school_picker. This fragment, an
            // OnSelectionDoneListener, is set as its target with request code 122.
            SingleSelectionDialogFragment schoolPickerDialog = new SingleSelectionDialogFragment.Builder<Organization>(getScreenName(null) + "_school_picker")
                    .setSelectionItems(schoolSelections)
                    .build();
            schoolPickerDialog.setTargetFragment(this, 122);
            schoolPickerDialog.show(getParentFragmentManager(), null);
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
    public UpgradePlanPresenter createPresenter() {
        // Reads the id stored by newInstance and builds the presenter with a new OrgRepoImpl.
        long orgId = getArguments().getLong(ORG_ID);

        return new UpgradePlanPresenter(new OrgRepoImpl(), orgId);
    }

    @Override
    public String getScreenName(@Nullable Map<String, Object> props) {
        return "request_quote_confirm_organization";
    }
}
