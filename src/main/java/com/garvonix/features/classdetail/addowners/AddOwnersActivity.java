package com.garvonix.features.classdetail.addowners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garvonix.ui.activities.BaseFragmentActivity;

/**
 * Hosts AddOwnersFragment for one class. The owners added come back in the result under
 * AddOwnersFragment.RESULT_ADDED_OWNERS.
 */
public class AddOwnersActivity extends BaseFragmentActivity {

    private static final String EXTRA_GROUP_ID = "group_id";
    private static final String EXTRA_NUM_INITIAL_OWNERS = "num_initial_owners";

    private long groupId;
    private int numInitialOwners;

    /**
     * activityClass is the screen to open: this one or a subclass of it.
     */
    public static Intent getIntent(Context context, Class<? extends AddOwnersActivity> activityClass, long groupId, int numInitialOwners) {
        return new Intent(context, activityClass)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_NUM_INITIAL_OWNERS, numInitialOwners);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the initial fragment.
        groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, -1);
        numInitialOwners = getIntent().getIntExtra(EXTRA_NUM_INITIAL_OWNERS, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getInitialFragment() {
        return AddOwnersFragment.newInstance(groupId, numInitialOwners);
    }

    @Override
    protected String getInitialFragmentTag() {
        return AddOwnersFragment.TAG;
    }
}
