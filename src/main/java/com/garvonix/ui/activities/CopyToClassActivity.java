/*
 * Opens the copy screen for one class member. The newIntent overloads store the member's id and
 * name as extras, and the activity passes all its extras unchanged as the fragment's arguments.
 * When onCopyComplete is called, it answers RESULT_OK and closes.
 */
package com.garvonix.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.CopyToClassFragment;

/**
 * Adds a class member to another of the user's classes ({@link CopyToClassFragment}); the result is
 * OK once the copy is done.
 */
public class CopyToClassActivity extends BaseFragmentActivity implements CopyToClassFragment.CopyToClassListener {

    public static Intent newIntent(long relatedUserId, String userName) {
        return newIntent(TeacherApp.Companion.getAppContext(), CopyToClassActivity.class, relatedUserId, userName);
    }

    /**
     * Takes the activity class, so another activity can be started with the same two extras.
     */
    public static Intent newIntent(Context context, Class<? extends Activity> activityClass, long relatedUserId,
            String userName) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(CopyToClassFragment.SUBSCRIBER_ID, relatedUserId);
        intent.putExtra(CopyToClassFragment.SUBSCRIBER_NAME, userName);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            // The up arrow is handled by the base class's home item, which goes back like the back
            // button but with the uiContext "action_bar".
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Nullable
    @Override
    protected Fragment getInitialFragment() {
        // The extras bundle is passed as it is, so the fragment finds the id and name under the
        // keys newIntent used.
        return CopyToClassFragment.newInstance(getIntent().getExtras());
    }

    @Nullable
    @Override
    protected String getInitialFragmentTag() {
        return CopyToClassFragment.TAG;
    }

    @Override
    public void onCopyComplete() {
        // The result is set before finish, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
