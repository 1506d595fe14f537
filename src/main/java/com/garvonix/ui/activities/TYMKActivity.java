/*
 * Hosts a single TYMKFragment in portrait orientation and passes it the trigger string the caller
 * put in the launch intent. Back presses run the default handling first and are then forwarded to
 * the fragment.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.TYMKFragment;

/**
 * Hosts the TYMK screen.
 */
public class TYMKActivity extends BaseFragmentActivity {

    private static final String TRIGGER = "trigger";

    public static Intent newIntent(String trigger) {
        Intent i = new Intent(TeacherApp.getAppContext(), TYMKActivity.class);
        i.putExtra(TRIGGER, trigger);
        return i;
    }

    /**
     * Set only when getInitialFragment runs; it stays null otherwise, which onBackPressed checks
     * before using it.
     */
    @Nullable
    private TYMKFragment tymkFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.tymk_activity;
    }

    @Override
    protected Fragment getInitialFragment() {
        tymkFragment = new TYMKFragment();
        Bundle args = new Bundle();
        // With no intent or no extras, the fragment still gets an argument bundle, just without a
        // trigger.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //lock screen
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs before the fragment is told about the press.
        super.onBackPressed();
        if (tymkFragment != null) {
            tymkFragment.onBackPressed();
        }
    }
}
