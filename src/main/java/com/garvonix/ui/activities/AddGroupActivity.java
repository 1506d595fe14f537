package com.garvonix.ui.activities;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.AddGroupFragment;

/**
 * Creates a class ({@link AddGroupFragment}); the result carries the new class's uuid under
 * "group_uuid".
 */
public class AddGroupActivity extends BaseFragmentActivity {

    private static final String EXTRA_IS_FIRST_GROUP = "is_first_group";

    public static Intent getIntent(boolean isFirstGroup) {
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), AddGroupActivity.class);
        intent.putExtra(EXTRA_IS_FIRST_GROUP, isFirstGroup);
        return intent;
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, AddGroupActivity.class);
    }

    @Nullable
    @Override
    protected Fragment getInitialFragment() {
        // Back is offered only when this is not the user's first class.
        boolean isFirstGroup = getIntent().getBooleanExtra(EXTRA_IS_FIRST_GROUP, false);
        return AddGroupFragment.newInstance(isFirstGroup, !isFirstGroup);
    }

    @Nullable
    @Override
    protected String getInitialFragmentTag() {
        return AddGroupFragment.TAG;
    }
}
