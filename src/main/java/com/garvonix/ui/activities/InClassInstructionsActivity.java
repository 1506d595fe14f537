/*
 * Shows the app instructions fragment for the class whose id is in "group_id" and loads that class
 * in the background so that the share menu item can invite people to it. The share item only acts
 * once the lookup has returned a group.
 */
package com.garvonix.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.models.Group;
import com.garvonix.repos.GroupRepoImpl;
import com.garvonix.ui.fragments.ViewAppInstructionsFragment;
import com.garvonix.utils.IntentUtils;

/**
 * Shows how people join a class with the app (extra "group_id") and lets the user share the class.
 */
public class InClassInstructionsActivity extends BaseFragmentActivity {

    /** Stays null until the group lookup started in onCreate returns. */
    private Group selectedGroup;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_in_class_instructions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_class_menu_item) {
            // Until the lookup has returned a group, the tap is reported as not handled and
            // nothing happens.
            if (selectedGroup != null) {
                IntentUtils.inviteSubscribers(this, selectedGroup);
                return true;
            }
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Fragment getInitialFragment() {
        // A missing "group_id" reaches the fragment as 0.
        return ViewAppInstructionsFragment.newInstance(getIntent().getLongExtra("group_id", 0));
    }

    @Override
    protected String getInitialFragmentTag() {
        return "ViewAppInstructionsFragment";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GroupRepoImpl().getGroupById(getIntent().getLongExtra("group_id", 0), response -> {
            // The lookup may return after the activity has begun finishing; its group is then
            // dropped.
            if (!isFinishing()) {
                selectedGroup = response;
            }
        });
    }
}
