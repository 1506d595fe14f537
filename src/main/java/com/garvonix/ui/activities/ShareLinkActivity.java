/*
 * Looks up the class named by "group_id" and offers its join URL to the system share chooser, with
 * the class name as the subject. The activity then finishes once the lookup returns, whether or
 * not anything could be shared; a class with no URL closes with nothing shown.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garvonix.R;
import com.garvonix.repos.GroupRepoImpl;

/**
 * Shares the join link of a class (extra "group_id") through the system share sheet, then closes.
 */
public class ShareLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the share sheet was already offered.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // A missing "group_id" makes the lookup ask for id 0.
        new GroupRepoImpl().getGroupById(getIntent().getLongExtra("group_id", 0), group -> {
            // If the activity is already finishing when the lookup returns, nothing is shared.
            if (isFinishing()) {
                return;
            }
            if (group != null && !TextUtils.isEmpty(group.getJoinUrl())) {
                Intent share = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, group.getClassName())
                        .putExtra(Intent.EXTRA_TEXT, group.getJoinUrl());
                startActivity(Intent.createChooser(share, getString(R.string.in_class_instructions_share)));
            }
            // The chooser runs as its own activity, so this one can close right after starting it.
            finish();
        });
    }
}
