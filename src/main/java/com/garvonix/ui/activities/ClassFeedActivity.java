/*
 * Hosts the class feed for one class and message thread. makeIntent packs the class id, ownership,
 * thread UUID, class name and an optional toast string resource into extras. getInitialFragment
 * reads most of them back to build the fragment.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.model.Group;
import com.garvonix.model.ThreadType;
import com.garvonix.ui.fragments.ClassFeedFragment;
import com.garvonix.utils.Crash;

/**
 * Activity class for the ClassFeedFragment. This is a fragment activity that hosts the main
 * class feed ui.
 */
public class ClassFeedActivity extends BaseFragmentActivity {

    public static final String GROUP_ID = "group_id";
    public static final String IS_OWNED = "is_owned";
    public static final String GROUP_NAME = "group_name";
    public static final String THREAD_UUID = "thread_uuid";
    private static final String ANNOUNCEMENT_TOAST = "announcement_toast";

    @Override
    protected Fragment getInitialFragment() {
        long groupId = getIntent().getLongExtra(GROUP_ID, 0L);
        boolean isOwned = getIntent().getBooleanExtra(IS_OWNED, false);
        String threadUuid = getIntent().getStringExtra(THREAD_UUID);
        // 0 is the default when no toast resource was supplied, and it is passed through
        // unchanged.
        int toastText = getIntent().getIntExtra(ANNOUNCEMENT_TOAST, 0);
        return ClassFeedFragment.newInstance(groupId, isOwned, threadUuid, false, toastText);
    }

    @Override
    protected String getInitialFragmentTag() {
        return ClassFeedFragment.TAG;
    }

    public static @NonNull Intent makeIntent(@NonNull Group group, @Nullable String threadUuid, int msgToast) {
        Intent intent = new Intent(TeacherApp.getAppContext(), ClassFeedActivity.class);
        // With no thread given, the class's EVERYONE thread is used.
        if (threadUuid == null) {
            threadUuid = group.getThread(ThreadType.EVERYONE).getUuid();
        }
        // A null UUID at this point trips Crash.assertTrue.
        Crash.assertTrue(threadUuid != null);
        intent.putExtra(GROUP_ID, group.getId());
        intent.putExtra(IS_OWNED, group.isOwned());
        intent.putExtra(THREAD_UUID, threadUuid);
        intent.putExtra(GROUP_NAME, group.getClassName());
        intent.putExtra(ANNOUNCEMENT_TOAST, msgToast);
        return intent;
    }
}
