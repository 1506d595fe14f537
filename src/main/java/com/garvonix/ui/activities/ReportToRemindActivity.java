/*
 * Reports a user whom the caller describes with a ReportData subclass. The user picks a listed
 * reason or types one under "Other", and the report goes out by numeric id through the REST API
 * or, when only a uuid is known, through a GraphQL mutation. After a send is attempted, every
 * outcome finishes with RESULT_OK and a result intent holding the report data, a sent flag and a
 * message, so callers must read EXTRA_REPORT_SENT rather than the result code. A guard flag keeps
 * repeated taps from sending twice.
 */
package com.garvonix.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.models.ChatWithMemberships;
import com.garvonix.models.OrganizationMember;
import com.garvonix.network.API;
import com.garvonix.network.graphql.mutation.ReportUserMutation;
import com.garvonix.shared.network.graphql.GraphQLRequest;

import java.io.Serializable;

import type.ReportUserInput;

/**
 * Lets the user report another user: pick a reason (or type one under "Other") and send it. The
 * result carries the report data ("report_data"), whether it was sent ("report_sent") and the
 * text to show ("report_message").
 */
public class ReportToRemindActivity extends BaseFragmentActivity {

    public static final String EXTRA_REPORT_DATA = "report_data";
    public static final String EXTRA_REPORT_SENT = "report_sent";
    public static final String EXTRA_REPORT_MESSAGE = "report_message";

    /**
     * Who is reported.
     */
    public abstract static class ReportData implements Serializable {
        /**
         * The id counts as unknown when it is null or not positive.
         */
        @Nullable
        private final Long userId;
        @Nullable
        private final String userUuid;
        @Nullable
        private final String userName;

        /**
         * Each subclass decides which of id, uuid and name it can supply.
         */
        protected ReportData(@Nullable Long userId, @Nullable String userUuid, @Nullable String userName) {
            this.userId = userId;
            this.userUuid = userUuid;
            this.userName = userName;
        }

        @Nullable
        public Long getUserId() {
            return userId;
        }

        @Nullable
        public String getUserUuid() {
            return userUuid;
        }

        @Nullable
        public String getUserName() {
            return userName;
        }
    }

    /**
     * A member of a chat, reported from the chat's info screen; the chat comes back with the result.
     */
    public static class ChatReportData extends ReportData {
        private final ChatWithMemberships chat;

        /**
         * This uses the models RelatedUser, not the model RelatedUser imported above, and keeps
         * its uuid.
         */
        public ChatReportData(ChatWithMemberships chat, com.garvonix.models.RelatedUser user) {
            super(user.getId(), user.getUuid(), user.getName());
            this.chat = chat;
        }

        public ChatWithMemberships getChat() {
            return chat;
        }
    }

    /**
     * A teacher found in a school's search.
     */
    public static class TeacherReportData extends ReportData {
        public TeacherReportData(OrganizationMember teacher) {
            // Only the id is known, so a teacher can be reported only through the REST path.
            super(teacher.getId(), null, teacher.getName());
        }
    }

    /**
     * A user related to the current one (a class member, a recipient).
     */
    public static class RelatedUserReportData extends ReportData {
        /**
         * A summary gives no uuid, so this report needs a positive id.
         */
        public RelatedUserReportData(RelatedUserSummary user) {
            super(user.getId(), null, user.getName());
        }

        public RelatedUserReportData(RelatedUser user) {
            super(user.getId(), user.getUuid(), user.getName());
        }

        /**
         * With no id, this report always takes the GraphQL path.
         */
        public RelatedUserReportData(String userUuid, String userName) {
            super(null, userUuid, userName);
        }
    }

    public static Intent makeIntent(ReportData reportData) {
        return makeIntent(TeacherApp.Companion.getAppContext(), reportData);
    }

    public static Intent makeIntent(Context context, ReportData reportData) {
        Intent intent = new Intent(context, ReportToRemindActivity.class);
        // Because the data travels as Serializable, every field of a subclass, such as
        // ChatReportData's chat, must itself be serializable.
        intent.putExtra(EXTRA_REPORT_DATA, reportData);
        return intent;
    }

    private ReportData reportData;
    private String[] reasonCodes;
    private ListView list;
    /**
     * True while a request is in flight; sendReport ignores further calls until a failure clears
     * it.
     */
    private boolean sending;

    @Override
    protected int getLayoutResId() {
        // The screen is built from this layout, not from a fragment, which is why both
        // initial-fragment hooks return null.
        return R.layout.fragment_report_to_remind;
    }

    @Nullable
    @Override
    protected Fragment getInitialFragment() {
        return null;
    }

    @Nullable
    @Override
    protected String getInitialFragmentTag() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportData = (ReportData) getIntent().getSerializableExtra(EXTRA_REPORT_DATA);
        // Without report data, the activity closes before any result is set, so the caller gets
        // RESULT_CANCELED.
        if (reportData == null) {
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.report_to_remind_title);

        // The codes array lines up index for index with the reasons array shown in the list, so
        // the two arrays must keep the same order and length.
        reasonCodes = getResources().getStringArray(R.array.report_to_remind_reason_codes);
        String[] reasons = getResources().getStringArray(R.array.report_to_remind_reasons);

        list = findViewById(android.R.id.list);
        TextView header = (TextView) getLayoutInflater().inflate(R.layout.report_to_remind_list_header, list, false);
        header.setText(getString(R.string.report_to_remind_header, displayName()));
        // The header cannot be selected but still takes list position 0.
        list.addHeaderView(header, null, false);
        View other = getLayoutInflater().inflate(R.layout.report_to_remind_list_other_item, list, false);
        // The "Other" footer is selectable, so its click reaches the item listener below.
        list.addFooterView(other, null, true);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.report_to_remind_list_item, R.id.report_to_remind_textview, reasons));
        // Reason rows need no handler because single-choice mode marks them checked; only the
        // footer acts.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (view == other) {
                showOtherOption();
            }
        });

        findViewById(R.id.report_button).setOnClickListener(v -> {
            // Positions count the header, so the first reason at position 1 maps to code index 0.
            // With nothing checked, INVALID_POSITION (-1) gives -2, and the footer gives
            // reasons.length; both fail the range check, so nothing is sent.
            int position = list.getCheckedItemPosition() - list.getHeaderViewsCount();
            if (position >= 0 && position < reasonCodes.length) {
                sendReport(reasonCodes[position]);
            }
        });
    }

    private String displayName() {
        // A null or empty name falls back to a generic phrase for the header and messages.
        return TextUtils.isEmpty(reportData.getUserName())
                ? getString(R.string.report_to_remind_this_user) : reportData.getUserName();
    }

    /**
     * "Other": the reason is typed in.
     */
    private void showOtherOption() {
        // Replacing the whole content view removes the list, so the report_button found next is
        // the one in the new layout.
        setContentView(R.layout.fragment_report_other_option);
        EditText otherText = findViewById(R.id.other_option_edit_text);
        findViewById(R.id.report_button).setOnClickListener(v -> {
            // The typed text itself is sent as the reason, not as a code, and text that is blank
            // after trimming is ignored.
            String reason = otherText.getText().toString().trim();
            if (!reason.isEmpty()) {
                sendReport(reason);
            }
        });
    }

    private void sendReport(@NonNull String reason) {
        if (sending) {
            return;
        }
        Long userId = reportData.getUserId();
        String userUuid = reportData.getUserUuid();
        // For example, RelatedUserReportData(RelatedUserSummary) with an id of 0 and no uuid fails
        // here at once without a request.
        if ((userId == null || userId <= 0) && TextUtils.isEmpty(userUuid)) {
            // The report names the user by id or by uuid; without either it cannot be sent.
            finishWithResult(false, getString(R.string.report_to_remind_failed));
            return;
        }
        sending = true;
        // A null or non-positive id with a non-empty uuid takes the GraphQL path.
        if (userId == null || userId <= 0) {
            // known by uuid only (the people tab's rows): the GraphQL report takes the uuid
            new GraphQLRequest<>(new ReportUserMutation(new ReportUserInput(userUuid, reason)),
                    data -> {
                        // Only an error in the mutation's payload counts as failure; a null
                        // payload counts as sent.
                        boolean sent = data.getReportUser() == null || data.getReportUser().getError() == null;
                        finishWithResult(sent, getString(sent ? R.string.report_to_remind_sent
                                : R.string.report_to_remind_failed, displayName()));
                    },
                    error -> {
                        // The flag is cleared before finishing on failure.
                        sending = false;
                        finishWithResult(false, getString(R.string.report_to_remind_failed));
                    }, true);
            return;
        }
        // On success the response contents are not inspected; any success callback counts as sent.
        API.v2().user().reportUser(userId, reason,
                (requestCode, response, info) -> finishWithResult(true,
                        getString(R.string.report_to_remind_sent, displayName())),
                error -> {
                    sending = false;
                    finishWithResult(false, getString(R.string.report_to_remind_failed));
                });
    }

    private void finishWithResult(boolean sent, String message) {
        Intent result = new Intent();
        result.putExtra(EXTRA_REPORT_DATA, reportData);
        result.putExtra(EXTRA_REPORT_SENT, sent);
        result.putExtra(EXTRA_REPORT_MESSAGE, message);
        // RESULT_OK is set even when sending failed, and the sent flag carries the outcome.
        setResult(RESULT_OK, result);
        finish();
    }
}
