/*
 * Shows the create-password fragment without requiring sign-in. Once the fragment reports that a
 * password was created, it sends the user to the welcome screen.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.features.welcome.WelcomeActivity;
import com.garvonix.ui.fragments.CreatePasswordFragment;

public class NeedCreatePasswordActivity extends BaseFragmentActivity implements CreatePasswordFragment.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.create_a_password);
    }

    @Override
    protected Fragment getInitialFragment() {
        return CreatePasswordFragment.newInstance(true);
    }

    @Override
    protected String getInitialFragmentTag() {
        return "CreatePasswordFragment";
    }

    @Override
    public boolean requiresAuth() {
        // Reports that this screen does not need an authenticated user.
        return false;
    }

    @Override
    public void onPasswordCreated() {
        // Clear the back stack and go to the welcome activity
        final Intent welcomeActivityIntent = new Intent(this, WelcomeActivity.class);
        // If a welcome activity is already in the task, CLEAR_TOP closes every activity above it,
        // this screen included, instead of stacking a second welcome screen on top.
        welcomeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(welcomeActivityIntent);
    }
}
