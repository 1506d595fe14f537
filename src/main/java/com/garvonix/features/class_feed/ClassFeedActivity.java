/*
 * Hosts a ClassFeedFragment for one group thread. makeIntent packs the group id, ownership, thread
 * uuid, class name and a toast code into intent extras. When no thread uuid is given, it falls
 * back to the group's EVERYONE thread. getInitialFragment reads those extras back and builds the
 * fragment from them.
 */
package com.garvonix.features.class_feed;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.model.Group;
import com.garvonix.model.ThreadType;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.utils.Crash;

public class ClassFeedActivity extends BaseFragmentActivity {
    public static final String GROUP_ID = "group_id";
    public static final String IS_OWNED = "is_owned";
    public static final String THREAD_UUID = "thread_uuid";
    public static final String GROUP_NAME = "group_name";
    /**
     * Kept private because only makeIntent writes this extra and only getInitialFragment reads it.
     */
    private static final String ANNOUNCEMENT_TOAST = "announcement_toast";

    @NonNull
    public static Intent makeIntent(@NonNull Group group, @Nullable String threadUuid, int announcementFeedToast) {
        Intent intent = new Intent(TeacherApp.getAppContext(), ClassFeedActivity.class);
        if (threadUuid == null) {
            // getThread(ThreadType.EVERYONE) must return a thread here, since its getUuid is
            // called before the null check below.
            threadUuid = group.getThread(ThreadType.EVERYONE).getUuid();
        }
        Crash.assertNotNull(threadUuid, "all groups should have threads now. See @jdoe if this triggers :)");
        intent.putExtra(GROUP_ID, group.getId());
        intent.putExtra(IS_OWNED, group.isOwned());
        intent.putExtra(THREAD_UUID, threadUuid);
        // GROUP_NAME is written but not read back in getInitialFragment.
        intent.putExtra(GROUP_NAME, group.getClassName());
        intent.putExtra(ANNOUNCEMENT_TOAST, announcementFeedToast);
        return intent;
    }

    @Override
    protected Fragment getInitialFragment() {
        // Missing extras fall back to group id 0, not owned, a null thread uuid and toast code 0.
        long groupId = getIntent().getLongExtra(GROUP_ID, 0L);
        boolean isOwned = getIntent().getBooleanExtra(IS_OWNED, false);
        String threadUuid = getIntent().getStringExtra(THREAD_UUID);
        int announcementSentToast = getIntent().getIntExtra(ANNOUNCEMENT_TOAST, 0);
        // This activity always passes false as the fourth argument.
        return ClassFeedFragment.newInstance(groupId, isOwned, threadUuid, false, announcementSentToast);
    }

    @Override
    protected String getInitialFragmentTag() {
        return ClassFeedFragment.TAG;
    }
}
