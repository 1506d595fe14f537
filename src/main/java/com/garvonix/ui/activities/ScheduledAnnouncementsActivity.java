/*
 * Opens the class feed for one group and one thread. Both are read from the intent that makeIntent
 * builds, and the feed fragment is registered under its own tag.
 */
package com.garvonix.ui.activities;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.features.classfeed.ClassFeedFragment;
import com.garvonix.models.Group;

public class ScheduledAnnouncementsActivity extends BaseFragmentActivity {
  public static final String GROUP_KEY = "group_key";
  public static final String THREAD_UUID = "thread_uuid";

  public static Intent makeIntent(Group group, @NonNull String threadUuid) {
    Intent intent = new Intent(TeacherApp.Companion.getAppContext(), ScheduledAnnouncementsActivity.class);
    intent.putExtra(GROUP_KEY, group);
    intent.putExtra(THREAD_UUID, threadUuid);
    return intent;
  }

  @Override public Fragment getInitialFragment() {
    return ClassFeedFragment.newInstance(
        getIntent().getSerializableExtra(GROUP_KEY) == null ?
            null : (Group) getIntent().getSerializableExtra(GROUP_KEY),
        true,
        getIntent().getStringExtra(THREAD_UUID),
        true,
        0);
  }

  @Override public String getInitialFragmentTag() {
    return ClassFeedFragment.TAG;
  }
}
