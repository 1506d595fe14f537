/*
 * Shows the link-school fragment after sign-up. When the fragment reports next, it moves on to the
 * welcome screen and carries along any redirect intent it was started with.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.garvonix.R;
import com.garvonix.arch.BaseActivity;
import com.garvonix.features.welcome.WelcomeActivity;
import com.garvonix.ui.fragments.BasePostSignUpFragment;
import com.garvonix.ui.fragments.LinkSchoolFragment;

public class LinkSchoolActivity extends BaseActivity implements BasePostSignUpFragment.PostSignUpFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // replace rather than add means a recreated activity swaps its restored fragment for a
        // fresh one instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment_holder, new LinkSchoolFragment(), "LinkSchoolFragment").
                commit();
    }

    @Override
    public void nextPressed() {
        startWelcomeActivity();
    }

    private void startWelcomeActivity() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("redirect_after_login", (Intent) getIntent().getParcelableExtra("redirect_after_login"));
        // With CLEAR_TOP, an existing welcome activity in the task comes forward and the
        // activities above it are cleared; finish() then closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_frame_layout;
    }
}
