/*
 * Lets the user search for an organization and hands the chosen one's id back to the caller as an
 * activity result. getSearchableFragment reads back the three extras written by newIntent to build
 * the search fragment. When the user picks an organization in that fragment, onSchoolSelected sets
 * the result and ends the activity.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import androidx.annotation.NonNull;

import com.garvonix.TeacherApp;
import com.garvonix.model.Organization;
import com.garvonix.ui.fragments.SearchOrganizationFragment;

public class EditOrganizationActivity extends SearchableActivity<SearchOrganizationFragment> implements SearchOrganizationFragment.OnOrganizationSelectListener{
    public static final String RESULT_KEY_SELECTED_ORGANIZATION_ID = "selected_organization_id";

    public static Intent newIntent(String originalSearchQuery, boolean prefillSearchQuery) {
        // The organization type defaults to "school" when the caller does not give one.
        return newIntent(originalSearchQuery, "school", prefillSearchQuery);
    }

    public static Intent newIntent(String originalSearchQuery, String organizationType, boolean prefillSearchQuery) {
        final Intent intent = new Intent(TeacherApp.getAppContext(), EditOrganizationActivity.class);
        // A null query is stored as an empty string, so the fragment gets "" rather than null when
        // launched through this method.
        intent.putExtra("original_search_query", originalSearchQuery == null ? "" : originalSearchQuery);
        intent.putExtra("prefill_search_text", prefillSearchQuery);
        intent.putExtra("organization_type", organizationType);
        return intent;
    }

    @Override
    public void onSchoolSelected(@NonNull Organization school) {
        showTitle();
        setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY_SELECTED_ORGANIZATION_ID, school.getId()));
        finish();
    }

    @NonNull
    @Override
    protected SearchOrganizationFragment getSearchableFragment() {
        return SearchOrganizationFragment.newInstance(getIntent().getStringExtra("original_search_query"), getIntent().getStringExtra("organization_type"), getIntent().getBooleanExtra("prefill_search_text",false),true);
    }

    @Override
    public void onBackPressed() {
        // If the search bar is closed, back reopens it and restarts the query instead of leaving.
        // Back leaves the screen only while search is open, and it shows the title first.
        if (!isSearchOpen()) {
            showSearchBar();
            restartQuery();
        } else {
            showTitle();
            super.onBackPressed();
        }
    }
}
