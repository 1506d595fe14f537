/*
 * Activity that hosts InviteToClassFragment for a single AndroidContact. newIntent puts the
 * contact in the "contact" extra, and getInitialFragment reads it back, finishing the activity
 * when it is missing.
 */
package com.garvonix.ui.activities.people;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.model.AndroidContact;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.fragments.people.InviteToClassFragment;

public class InviteToClassActivity extends BaseFragmentActivity
{
    // Intent
    public static Intent newIntent(@NonNull final AndroidContact abContact) {
        // Built from the application context rather than an activity, so callers need no context
        // of their own.
        final Intent intent = new Intent(TeacherApp.getAppContext(), InviteToClassActivity.class);
        intent.putExtra("contact", abContact);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_add_to_class);
    }

    @Override
    protected Fragment getInitialFragment()
    {
        // Uses the same "contact" key that newIntent writes; any other key would read back null.
        AndroidContact abContact =
                (AndroidContact) getIntent().getExtras().getSerializable("contact");

        Fragment fragment = null;
        // Without a contact the activity calls finish() and returns null as its initial fragment.
        if (null != abContact)
            fragment = InviteToClassFragment.newInstance(abContact);
        else
            finish();

        return fragment;
    }

    @Override
    protected String getInitialFragmentTag()
    {
        // Must match the tag the fragment class declares, so the fragment can be found by tag
        // later.
        return InviteToClassFragment.TAG;
    }
}
