/*
 * Launches the forgot-password flow. getIntent puts an optional starting email into the launch
 * intent, and getInitialFragment reads it back to build ForgotPasswordFragment. The base activity
 * shows that fragment under ForgotPasswordFragment.TAG. The screen sets its title on create and
 * turns off auth and contact-us through two overrides.
 */
package com.garvonix.features.forgotpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.ui.activities.BaseFragmentActivity;

public class ForgotPasswordActivity extends BaseFragmentActivity {

    public static final String INTENT_EXTRA_INITIAL_EMAIL = "initial_email";

    public static Intent getIntent(Context context, @Nullable String initialEmail) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        // A null email is allowed here, and getStringExtra then returns null to
        // getInitialFragment.
        intent.putExtra(INTENT_EXTRA_INITIAL_EMAIL, initialEmail);
        return intent;
    }

    @Override
    public Fragment getInitialFragment() {
        String initialEmail = getIntent().getStringExtra(INTENT_EXTRA_INITIAL_EMAIL);
        return ForgotPasswordFragment.newInstance(initialEmail);
    }

    @Override
    public String getInitialFragmentTag() {
        return ForgotPasswordFragment.TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_activity_forgot_password);
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public boolean supportContactUs() {
        return false;
    }

}
