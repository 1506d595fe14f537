/*
 * Hosts the forgot-password fragment, prefilled with an optional email from the launching intent.
 * The screen is locked to portrait, opens without sign-in and leaves out the contact-us option.
 */
package com.garvonix.ui.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.ui.fragments.ForgotPasswordFragment;

public class ForgotPasswordActivity extends BaseFragmentActivity {

    public static final String INTENT_EXTRA_INITIAL_EMAIL = "initial_email";

    @Override
    public boolean requiresAuth() {
        // Reports that this screen does not need an authenticated user.
        return false;
    }

    @Override
    protected Fragment getInitialFragment() {
        // If the email extra is absent, getStringExtra yields null and the fragment receives null.
        return ForgotPasswordFragment.newInstance(getIntent().getStringExtra(INTENT_EXTRA_INITIAL_EMAIL));
    }

    @Override
    protected String getInitialFragmentTag() {
        return "ForgotPasswordFragment";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setTitle(R.string.title_activity_forgot_password);
    }

    @Override
    protected boolean supportContactUs() {
        return false;
    }
}
