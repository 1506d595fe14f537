/*
 * Hosts the lead-invite screen as a single-fragment activity: newIntent stores a trigger string,
 * getInitialFragment copies it into the fragment's arguments, and back presses are passed on to
 * that fragment so it can log the tap and close.
 */
package com.garvonix.features.tymk;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.activities.BaseFragmentActivity;

public class TYMKActivity extends BaseFragmentActivity {

    /**
     * Must equal TYMKFragment.TRIGGER, because the fragment reads its argument under that key.
     */
    private static final String TRIGGER = "trigger";
    /**
     * Null until getInitialFragment runs, which is why onBackPressed checks it.
     */
    @Nullable private TYMKFragment tymkFragment;

    public static Intent newIntent(String trigger) {
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), TYMKActivity.class);
        intent.putExtra(TRIGGER, trigger);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.tymk_activity;
    }

    @Override
    protected Fragment getInitialFragment() {
        tymkFragment = new TYMKFragment();
        Bundle args = new Bundle();
        // Without extras the arguments stay empty, so the presenter gets a null trigger and
        // Crash.assertNotNull reports it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            args.putString(TRIGGER, getIntent().getExtras().getString(TRIGGER));
        }
        tymkFragment.setArguments(args);

        return tymkFragment;
    }

    @Override
    protected String getInitialFragmentTag() {
        return TYMKFragment.TAG;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (tymkFragment != null) {
            tymkFragment.onBackPressed();
        }
    }
}
