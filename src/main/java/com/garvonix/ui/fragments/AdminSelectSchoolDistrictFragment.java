/*
 * Shows a first-run choice between working for a school and working for a district. Each button
 * tap goes to the presenter, which can call startEditOrganizationActivity. The activity's result
 * is passed back to the presenter, and it can then call onOrganizationSelected to tell the host
 * activity.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.EditOrganizationActivity;
import com.garvonix.ui.presenters.AdminSelectSchoolDistrictPresenter;
import com.garvonix.ui.viewers.AdminSelectSchoolDistrictViewer;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class AdminSelectSchoolDistrictFragment extends BaseMvpFragment<AdminSelectSchoolDistrictPresenter> implements AdminSelectSchoolDistrictViewer {

    public interface Listener {

        void onOrganizationSelected();

    }

    public static final String TAG = "AdminSelectSchoolDistrictFragment";
    @Nullable
    private Listener listener;

    public static AdminSelectSchoolDistrictFragment newInstance() {
        return new AdminSelectSchoolDistrictFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Listener, or the cast throws ClassCastException.
        listener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that presenter callbacks arriving afterwards are dropped.
        listener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            hideKeyboard();
        }
    }

    @Override
    public String getScreenName(Map<String, Object> properties) {
        return "nux_select_organization_type";
    }

    @Override
    protected AdminSelectSchoolDistrictPresenter createPresenter() {
        return new AdminSelectSchoolDistrictPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_select_school_district, container, false);

        EnhancedButton schoolButton = ViewFinder.byId(view, R.id.work_for_school);
        // The wrapper also records a tap under the name "school" before running the click.
        schoolButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onWorkForSchoolClicked();
            }
        }, this, "school"));

        EnhancedButton districtButton = ViewFinder.byId(view, R.id.work_for_district);
        districtButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onWorkForDistrictClicked();
            }
        }, this, "district"));

        return view;
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result through unfiltered; the presenter checks the request code.
        presenter.onEditOrganizationActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startEditOrganizationActivity(String organizationType) {
        // Skips the launch when a fragment transaction is not allowed.
        if (isTransactionSafe()) {
            Intent intent = EditOrganizationActivity.newIntent("", organizationType, true);

            // The result comes back with request code 109 and reaches the presenter through
            // onSafeActivityResult.
            startActivityForResult(intent, 109);
        }
    }

    @Override
    public void onOrganizationSelected() {
        // Null while detached, so the selection is then not reported.
        if (listener != null) {
            listener.onOrganizationSelected();
        }
    }
}
