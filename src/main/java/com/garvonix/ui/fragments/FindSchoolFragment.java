/*
 * Lets the user pick their school from a searchable list. Text typed in the search box is passed
 * to the adapter's filter. Tapping a real school patches the current user's organization and
 * closes the hosting activity on success. Tapping the special add-organization row opens
 * AddSchoolFragment through the host activity's fragment modifier instead. The adapter and
 * modifier are created in onAttach, so onCreateView relies on the fragment being attached first.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Editable;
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
import com.garvonix.model.User;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.activities.MainFragmentModifier;
import com.garvonix.ui.adapters.SchoolLookupAdapter;
import com.garvonix.ui.adapters.ViewHolder;

import java.util.HashMap;

public class FindSchoolFragment extends RestfulFragment implements TextWatcher,
        AdapterView.OnItemClickListener {
    public static final String TAG = FindSchoolFragment.class.getName();

    private MainFragmentModifier fragmentModifier;

    private SchoolLookupAdapter adapter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.adapter = new SchoolLookupAdapter(activity);
        // The host activity must implement MainFragmentModifier, or this cast throws
        // ClassCastException during attach.
        this.fragmentModifier = (MainFragmentModifier) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        getSherlockActivity().getSupportActionBar().setTitle(R.string.find_your_school);
        View rootView = inflater.inflate(R.layout.fragment_find_school, container, false);

        ListView listView = (ListView) ViewHolder.get(rootView, android.R.id.list);

        EnhancedEditText filterTextView = (EnhancedEditText) ViewHolder.get(rootView, R.id.school_search_box);
        filterTextView.addTextChangedListener(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Each change re-filters the list with the whole current text, not just the changed part; if
     * the adapter has no filter, the list stays as it is.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Filter filter = this.adapter.getFilter();
        if (filter != null) {
            filter.filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is compared with the add-organization sentinel's id; any other id is taken as
        // a real organization id.
        if (!Organization.FAKE_ADD_ORGANIZATION.getId().equals(id)) {
            // Only the organization id is set on a fresh User, so the patch carries just that one
            // change.
            User user = new User();
            user.setOrganizatonId(id);

            RestDispatcher.getInstance().getUserOperations().patchUser(user, new RemindRequest.OnResponseSuccessListener<User>() {
                @Override
                public void onResponseSuccess(int statusCode, User data, Bundle account) {
                    // The response may arrive after the fragment's state is saved, so the activity
                    // is finished only while transactions are still safe.
                    if (isTransactionSafe()) {
                        getSherlockActivity().finish();
                    }
                }
            }, this);

        } else {
            // Skips adding a second AddSchoolFragment when one is already registered under its
            // tag, for example after a quick double tap.
            if (getFragmentManager().findFragmentByTag(AddSchoolFragment.TAG) == null) {
                // The tapped row's name is handed to the new fragment.
                Fragment fragment = AddSchoolFragment.newInstance(adapter.getItem(position).getName());
                fragmentModifier.replaceMainFragment(fragment, AddSchoolFragment.TAG, true);
            }
        }
    }

    @Override
    public String getScreenName(HashMap<String, Object> uiContext) {
        return "find_school";
    }
}
