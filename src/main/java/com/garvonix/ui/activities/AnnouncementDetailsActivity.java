/*
 * Opens the details screen for one announcement. The message id is passed as an Intent extra and
 * read back to build the details fragment.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.AnnouncementDetailsFragment;

public class AnnouncementDetailsActivity extends BaseFragmentActivity {

    public static final String MESSAGE_ID = "message_id";

    public static Intent getIntent(long messageId) {
        Intent intent = new Intent(TeacherApp.getAppContext(), AnnouncementDetailsActivity.class);
        intent.putExtra(MESSAGE_ID, messageId);
        return intent;
    }

    @Override
    protected Fragment getInitialFragment() {
        // A missing extra falls back to message id 0, which is still passed on to the fragment.
        long messageId = getIntent().getLongExtra(MESSAGE_ID, 0);
        AnnouncementDetailsFragment frag = AnnouncementDetailsFragment.newInstance(messageId);
        return frag;
    }

    @Override
    protected String getInitialFragmentTag() {
        return AnnouncementDetailsFragment.TAG;
    }
}
