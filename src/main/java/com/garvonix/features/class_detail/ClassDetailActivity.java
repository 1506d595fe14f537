/*
 * Opens the details for one class, choosing the owner view when the group can be edited and the
 * member view otherwise. getIntent packs the group as a serializable extra. onCreate reads it back
 * before the base activity sets itself up. The base activity then gets the fragment and its tag
 * from the two overrides, which both use canEdit, so the tag matches the fragment chosen.
 */
package com.garvonix.features.class_detail;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.core.RmdLog;
import com.garvonix.features.classdetail.JoinedClassDetailsFragment;
import com.garvonix.features.classdetail.OwnedClassDetailsFragment;
import com.garvonix.models.Group;
import com.garvonix.ui.activities.BaseFragmentActivity;

public class ClassDetailActivity extends BaseFragmentActivity {

    public static final String GROUP = "group";

    private Group group;

    /**
     * Built on the application context, so callers need no Activity to create it.
     */
    public static Intent getIntent(Group group){
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), ClassDetailActivity.class);
        intent.putExtra(GROUP, group);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the group is set if the base class asks for the initial
        // fragment during its own onCreate.
        group = (Group)getIntent().getSerializableExtra(GROUP);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected Fragment getInitialFragment() {
        // A missing group ends the activity and returns no fragment instead of showing empty
        // details.
        if (group == null) {
            finish();
            RmdLog.warn("Tried to load ClassDetailActivity with a null group. Cut that nonsense out!");
            return null;
        }

        //Assume "edit" grants access to owner fragment here
        if (group.canEdit()) {
            return OwnedClassDetailsFragment.newInstance(group);
        } else {
            return JoinedClassDetailsFragment.newInstance(group);
        }
    }

    @Override
    protected String getInitialFragmentTag() {
        return group.canEdit()? OwnedClassDetailsFragment.TAG : JoinedClassDetailsFragment.TAG;
    }
}
