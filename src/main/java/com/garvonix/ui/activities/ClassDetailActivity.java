/*
 * Shows the settings screen for one class, which arrives in the launching intent as a serialized
 * Group. Groups the user can edit get the owned-class settings fragment and all others get the
 * joined-class settings fragment; the fragment and its tag are both chosen by the same canEdit
 * check.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.model.Group;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.JoinedClassSettingsFragment;
import com.garvonix.ui.fragments.OwnedClassSettingsFragment;
import com.garvonix.utils.RmdLog;

public class ClassDetailActivity extends BaseFragmentActivity {

    public static final String GROUP = "group";
    private Group mGroup;

    public static Intent getIntent(Group teamToShowDetailsFor) {
        return new Intent(TeacherApp.getAppContext(), ClassDetailActivity.class)
                .putExtra(GROUP, teamToShowDetailsFor);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The group is assigned before super.onCreate, so it is already set if the base class asks
        // for the initial fragment or tag while it is being created.
        mGroup = (Group) getIntent().getSerializableExtra(GROUP);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getInitialFragment() {
        BaseMvpFragment fragment;
        // With no group, the activity finishes itself and returns no fragment.
        if (mGroup == null) {
            finish();
            RmdLog.warn("Tried to load ClassDetailActivity with a null group. Cut that nonsense out!");
            fragment = null;
        } else {
            fragment = mGroup.canEdit() ?
                    OwnedClassSettingsFragment.newInstance(mGroup) :
                    JoinedClassSettingsFragment.newInstance(mGroup);
        }
        return fragment;
    }

    @Override
    protected String getInitialFragmentTag() {
        return mGroup.canEdit() ? OwnedClassSettingsFragment.TAG : JoinedClassSettingsFragment.TAG;
    }
}
