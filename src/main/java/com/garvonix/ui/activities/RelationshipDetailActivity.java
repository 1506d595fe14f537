/*
 * Hosts a person's detail screen, built from the subscriber id and uuid and the group uuid in the
 * intent, and lets the user swap in a private-note editor. When a note changes, the activity keeps
 * the new text, passes it to the detail fragment it finds by tag, and saves it across recreation.
 * On finish it hands the note and user id back to the caller.
 */
package com.garvonix.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.features.relationshipdetail.RelationshipDetailFragment;
import com.garvonix.models.RelatedUser;
import com.garvonix.ui.fragments.PrivateNoteFragment;

public class RelationshipDetailActivity extends BaseFragmentActivity implements
    OnPrivateNoteListener {

  public static final String RESULT_PRIVATE_NOTE = "private_note";
  public static final String RESULT_USER_ID = "user_id";

  private static final String SIS_KEY_CHANGED_PRIVATE_NOTE = "changed_relationship";

  /**
   * Stays null until a note changes; a non-null value is what makes finish() set a result.
   */
  private String changedPrivateNote;

  public static Intent getIntent(Context context, long userId, String subscriberUuid,
      String groupUuid) {
    return new Intent(context, RelationshipDetailActivity.class)
        .putExtra("subscriber_id", userId)
        .putExtra("subscriber_uuid", subscriberUuid)
        .putExtra("target_group_uuid", groupUuid);
  }

  /**
   * The person's detail by their id alone, as the account screen opens a family member.
   */
  public static Intent getIntent(long userId) {
    // Passes null for both uuids, so the fragment gets only the user id.
    return getIntent(com.garvonix.TeacherApp.Companion.getAppContext(), userId, null, null);
  }

  @Override
  public void finish() {
    // With no note change no result is set, so the caller gets Android's default canceled result.
    if (changedPrivateNote != null) {
      Intent i = new Intent();
      i.putExtra(RESULT_PRIVATE_NOTE, changedPrivateNote)
          .putExtra(RESULT_USER_ID, getIntent().getLongExtra("subscriber_id", -1));
      setResult(RESULT_OK, i);
    }
    super.finish();
  }

  @Override public Fragment getInitialFragment() {
    return RelationshipDetailFragment.newInstance(
        getIntent().getLongExtra("subscriber_id", -1L),
        getIntent().getStringExtra("subscriber_uuid"),
        getIntent().getStringExtra("target_group_uuid")
    );
  }

  @Override public String getInitialFragmentTag() {
    // Must match the tag that onPrivateNoteChanged searches for, or the detail fragment will not
    // be found.
    return "RelationshipDetailFragment";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      changedPrivateNote = savedInstanceState.getString(SIS_KEY_CHANGED_PRIVATE_NOTE);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.activity_subscriber_detail, menu);
    return true;
  }

  @Override public void onEditPrivateNoteClicked(RelatedUser user) {
    replaceMainFragment(
        PrivateNoteFragment.newInstance(user.getNote(), user.getId()),
        "PrivateNoteFragment",
        true
    );
  }

  @Override public void onPrivateNoteChanged(String note) {
    changedPrivateNote = note;
    // While finishing, the note is still stored for the result but is not sent on to the fragment.
    if (!isFinishing()) {
      RelationshipDetailFragment fragment = (RelationshipDetailFragment) getSupportFragmentManager()
          .findFragmentByTag("RelationshipDetailFragment");
      if (fragment != null) {
        fragment.onPrivateNoteChanged(note);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(SIS_KEY_CHANGED_PRIVATE_NOTE, changedPrivateNote);
  }
}
