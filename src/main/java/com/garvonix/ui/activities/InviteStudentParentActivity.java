/*
 * Offers three ways to bring people into a class, each opening another screen with the same
 * "group_id" extra: classroom instructions, an emailed invitation, or a share link. The caller
 * passes the class id, name and ownership through the static getIntent. The name fills the
 * heading, and ownership decides whether the in-class option is shown.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.databinding.FragmentInviteStudentParentRedesignedBinding;

/**
 * The ways to bring students and parents into a class: instructions to show in class, an
 * invitation by email, or a join link to share. Instructions for the classroom are offered only
 * to the class's owner.
 */
public class InviteStudentParentActivity extends AppCompatActivity {

    private static final String EXTRA_GROUP_ID = "group_id";
    private static final String EXTRA_GROUP_NAME = "group_name";
    private static final String EXTRA_IS_OWNED = "is_owned";

    /**
     * The static method takes parameters, so it overloads rather than hides Activity.getIntent();
     * the getIntent() calls in onCreate read the activity's own intent.
     */
    public static Intent getIntent(long groupId, @Nullable String groupName, boolean isOwned) {
        return new Intent(TeacherApp.Companion.getAppContext(), InviteStudentParentActivity.class)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_GROUP_NAME, groupName)
                .putExtra(EXTRA_IS_OWNED, isOwned);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentInviteStudentParentRedesignedBinding binding =
                FragmentInviteStudentParentRedesignedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A missing id becomes 0 and is passed on unchanged to whichever screen is opened.
        final long groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        String groupName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
        // A null name is replaced by an empty string so that the formatted heading does not show
        // the word "null".
        binding.inviteStudentsParentsTitle.setText(getString(R.string.add_to_class_name, groupName != null ? groupName : ""));

        boolean isOwned = getIntent().getBooleanExtra(EXTRA_IS_OWNED, false);
        // GONE frees the option's space; its click listener is still set, but a gone view receives
        // no taps.
        binding.inClass.setVisibility(isOwned ? View.VISIBLE : View.GONE);
        binding.inClass.setOnClickListener(v -> startActivity(
                new Intent(this, InClassInstructionsActivity.class).putExtra(EXTRA_GROUP_ID, groupId)));
        binding.sendInvitation.setOnClickListener(v -> startActivity(
                new Intent(this, InClassInstructionsEmailActivity.class).putExtra(EXTRA_GROUP_ID, groupId)));
        binding.shareLink.setOnClickListener(v -> startActivity(
                new Intent(this, ShareLinkActivity.class).putExtra(EXTRA_GROUP_ID, groupId)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button just closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
