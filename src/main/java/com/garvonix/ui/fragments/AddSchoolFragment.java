/*
 * A form screen for adding a school. The school name arrives as a fragment argument and is
 * prefilled, the user enters the city and state, and the submit action item posts a new
 * school-type organization for the user. When the post succeeds, the hosting activity finishes.
 * Failures go to the inherited response-fail handler.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.MatchServerErrors;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.garvonix.R;
import com.garvonix.model.Organization;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.adapters.ViewFinder;

import java.util.Locale;
import java.util.Map;

public class AddSchoolFragment extends FormSubmitFragment {
    public static final String TAG = AddSchoolFragment.class.getName();

    private static final String SCHOOL_NAME = "school_name";

    @Required
    private TextView schoolNameView;

    @Required
    private TextView schoolCity;

    @MatchServerErrors("state")
    @Required
    private TextView schoolState;

    private View progressIndicator;

    /**
     * The only path that sets the SCHOOL_NAME argument; onCreateView reads it without a null
     * check, so the fragment must be built here.
     */
    public static AddSchoolFragment newInstance(String schoolName) {
        Bundle args = new Bundle();
        args.putString(SCHOOL_NAME, schoolName);
        AddSchoolFragment fragment = new AddSchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AddSchoolFragment() {
        // Required empty constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Needed so onCreateOptionsMenu runs and inflates the menu that holds the submit action
        // item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes an AppCompatActivity host with a support action bar; any other host makes this
        // cast fail.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.add_your_school);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_add_school, container, false);

        schoolNameView = ViewFinder.byId(view, R.id.add_school_name);
        schoolCity = ViewFinder.byId(view, R.id.add_school_city);
        schoolState = ViewFinder.byId(view, R.id.add_school_state);
        progressIndicator = ViewFinder.byId(view, R.id.progress_indicator);

        String schoolName = getArguments().getString(SCHOOL_NAME);
        schoolNameView.setText(schoolName);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_add_school, menu);
    }

    @Override
    protected SubmitButton getSubmitButton() {
        // Points at the action item inflated from R.menu.fragment_add_school in
        // onCreateOptionsMenu.
        return SubmitButton.actionItem(R.id.ai_add_school);
    }

    @Override
    protected void onFormSubmitClick() {
        // The id is null because the server assigns it. The state is uppercased with Locale.US so
        // "ca" becomes "CA" on every device, whatever the device locale's casing rules.
        Organization schoolToAdd = Organization.create(null, schoolNameView.getText().toString(), "school",
                schoolCity.getText().toString(), schoolState.getText().toString().toUpperCase(Locale.US), null, null);
        API.v2().user().postUserSchool(schoolToAdd, true, new RemindRequest.OnResponseSuccessListener<Organization>() {
            @Override
            public void onResponseSuccess(int responseStatus, Organization responseData, Bundle extras) {
                setProgressIndicator(false);
                // The activity is finished only when a fragment transaction is allowed, so a
                // response that arrives after the fragment has been saved or detached does
                // nothing.
                if (isTransactionSafe()) {
                    getActivity().finish();
                }
            }
        }, this::onResponseFail);
    }

    @Override
    public void setProgressIndicator(boolean show) {
        progressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getScreenName(Map<String, Object> trackingData) {
        return "add_school";
    }
}
