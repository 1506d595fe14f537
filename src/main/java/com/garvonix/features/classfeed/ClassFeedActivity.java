package com.garvonix.features.classfeed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.core.Crash;
import com.garvonix.features.streams.announcement.AnnouncementStreamActivity;
import com.garvonix.models.Group;
import com.garvonix.models.ThreadType;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.users.FeatureUtils;
import com.garvonix.utils.Feature;

public class ClassFeedActivity extends BaseFragmentActivity {
  private static final String ANNOUNCEMENT_TOAST = "announcement_toast";

  public static final String GROUP_KEY = "group_key";
  public static final String IS_OWNED = "is_owned";
  public static final String THREAD_UUID = "thread_uuid";
  public static final String GROUP_NAME = "group_name";

  /**
   * Creates and returns the Class Feed intent.  DO NOT CALL {@code startActivity()} from here!
   *
   * @param group the group to display. When a manual override of the {@code threadUuid} is not
   *              supplied, you *have* to pass a full group.
   * @param threadUuid an override of the {@code threadUuid} of the {@code group}'s everyone thread.
   *              Optional if the full {@code group} is supplied.
   */
  public static @NonNull Intent makeIntent(@NonNull Group group, @Nullable String threadUuid,
                                           int announcementsTabIndex) {
    // When the unified message streams feature is on, the intent opens AnnouncementStreamActivity
    // instead, and announcementsTabIndex is not passed along.
    if (FeatureUtils.isEnabled(Feature.UnifyingMessageStreams.INSTANCE)) {
      return AnnouncementStreamActivity.Companion.newIntent(
          group,
          threadUuid,
          false);
    }
    Intent i = new Intent(TeacherApp.Companion.getAppContext(), ClassFeedActivity.class);
    // An explicit threadUuid takes priority; otherwise it comes from the group's EVERYONE thread,
    // so a partial group without threads needs the override.
    String safeThreadUuid =
        threadUuid != null ? threadUuid : group.getThread(ThreadType.EVERYONE).getUuid();
    Crash.assertNotNull(safeThreadUuid,
        "all groups should have threads now. See @jordan if this triggers :)");
    i.putExtra(GROUP_KEY, group);
    i.putExtra(IS_OWNED, group.canPost());
    i.putExtra(THREAD_UUID, safeThreadUuid);
    i.putExtra(GROUP_NAME, group.getClassName());
    // The tab index is carried under the ANNOUNCEMENT_TOAST key and read back in
    // getInitialFragment.
    i.putExtra(ANNOUNCEMENT_TOAST, announcementsTabIndex);
    return i;
  }

  @Override
  public Fragment getInitialFragment() {
    // Missing extras fall back to a null group, not owned, and index 0.
    return ClassFeedFragment.newInstance(
        getIntent().getSerializableExtra(GROUP_KEY) == null ? null :
            (Group) getIntent().getSerializableExtra(GROUP_KEY),
        getIntent().getBooleanExtra(IS_OWNED, false),
        getIntent().getStringExtra(THREAD_UUID),
        false,
        getIntent().getIntExtra(ANNOUNCEMENT_TOAST, 0));
  }

  @Override
  public String getInitialFragmentTag() {
    return ClassFeedFragment.TAG;
  }

}
