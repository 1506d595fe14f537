/*
 * Hosts the join-by-code fragment and passes it an optional class code taken from the intent, so
 * that a caller can open the screen with a code already supplied.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.JoinGroupByCodeFragment;

/**
 * Joins a class by its code ({@link JoinGroupByCodeFragment}); the result carries the class
 * joined.
 */
public class JoinGroupActivity extends BaseFragmentActivity {

    public static Intent makeIntent(@Nullable String classCode) {
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), JoinGroupActivity.class);
        // A null code is stored as a null extra and comes back as null in getInitialFragment.
        intent.putExtra(JoinGroupByCodeFragment.ARG_CLASS_CODE, classCode);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.join_a_class);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Nullable
    @Override
    protected Fragment getInitialFragment() {
        // The same ARG_CLASS_CODE key is used to read the code that makeIntent wrote.
        return JoinGroupByCodeFragment.newInstance(getIntent().getStringExtra(JoinGroupByCodeFragment.ARG_CLASS_CODE));
    }

    @Nullable
    @Override
    protected String getInitialFragmentTag() {
        return JoinGroupByCodeFragment.TAG;
    }
}
