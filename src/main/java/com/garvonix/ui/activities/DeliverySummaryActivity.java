/*
 * Picks which delivery summary to show from the intent extras. A message uuid is required. A
 * thread uuid as well selects the large summary for that stream. The newIntent overloads write
 * these extras, and getInitialFragment and getInitialFragmentTag both decide on THREAD_UUID, so
 * the fragment and its tag always agree.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.TeacherApp;
import com.garvonix.features.deliverysummary.LargeDeliverySummaryFragment;
import com.garvonix.ui.fragments.DeliverySummaryFragment;

/**
 * Shows who received and who read one message: an item of a known stream in the large summary
 * ({@link LargeDeliverySummaryFragment}), else by the message alone ({@link DeliverySummaryFragment}).
 */
public class DeliverySummaryActivity extends BaseFragmentActivity {

    public static final String MESSAGE_UUID = "delivery_summary_message_uuid";
    public static final String THREAD_UUID = "delivery_summary_thread_uuid";
    public static final String IS_CLASSROOM_THREAD = "delivery_summary_is_classroom_thread";

    /**
     * For a message known by its id: the summary request takes an id or a uuid as its key.
     */
    public static Intent newIntent(long messageId) {
        // For example, an id of 42 is stored as the string "42" under MESSAGE_UUID.
        return newIntent(String.valueOf(messageId));
    }

    public static Intent newIntent(String messageUuid) {
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), DeliverySummaryActivity.class);
        intent.putExtra(MESSAGE_UUID, messageUuid);
        return intent;
    }

    public static Intent newIntent(String messageUuid, @Nullable String threadUuid, boolean isClassroomThread) {
        Intent intent = newIntent(messageUuid);
        // A null threadUuid is stored as a null extra, which reads back as null, so the plain
        // summary is chosen.
        intent.putExtra(THREAD_UUID, threadUuid);
        intent.putExtra(IS_CLASSROOM_THREAD, isClassroomThread);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Nullable
    @Override
    protected Fragment getInitialFragment() {
        String messageUuid = getIntent().getStringExtra(MESSAGE_UUID);
        // Without a message there is nothing to show. The activity finishes and returns null, so
        // the base class adds no fragment.
        if (messageUuid == null) {
            finish();
            return null;
        }
        String streamUuid = getIntent().getStringExtra(THREAD_UUID);
        if (streamUuid != null) {
            return LargeDeliverySummaryFragment.newInstance(streamUuid, messageUuid);
        }
        // The plain summary gets only the message uuid, under the fragment's own argument key.
        Bundle args = new Bundle();
        args.putString(DeliverySummaryFragment.MESSAGE_UUID, messageUuid);
        DeliverySummaryFragment fragment = new DeliverySummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    protected String getInitialFragmentTag() {
        // This tests the same extra as getInitialFragment, so the tag matches the fragment it
        // picked.
        return getIntent().getStringExtra(THREAD_UUID) != null ? LargeDeliverySummaryFragment.TAG : DeliverySummaryFragment.TAG;
    }
}
