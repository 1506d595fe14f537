/*
 * Shows a selectable list of recipients (groups, subscribers and chat members) read from the
 * content provider, and tracks which recipient ids are selected. RecipientsFilter runs the
 * provider query on the filter's worker thread. publishResults then swaps the cursor in and moves
 * the content observer onto it, so a change to the data reruns the last query held in
 * currentFilterQuery. The selected-id set is read by bindView for the checkmark and background,
 * and changed by the add, remove and set methods, each of which calls notifyDataSetChanged to
 * redraw. The adapter starts without a cursor, so rows appear only after getFilter().filter has
 * run once.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import androidx.cursoradapter.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.database.DataProvider;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RecipientType;
import com.garvonix.network.RestDispatcher;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewUtils;

import java.util.HashSet;
import java.util.Set;

public class RecipientCursorAdapter extends ResourceCursorAdapter implements Filterable {

    protected Filter filter;
    /**
     * Selected ids; as a HashSet, a repeated add of the same id has no effect. setRecipients
     * stores the caller's set by reference, so later changes the caller makes to that set are seen
     * by isRecipient.
     */
    private Set<Long> recipients = new HashSet<Long>();
    /**
     * Last constraint, written in performFiltering and reused by the observer so a data change
     * reruns the same search.
     */
    private CharSequence currentFilterQuery;

    /**
     * Registered only on the cursor currently shown; onChange posts to the Handler of the thread
     * that built the adapter and refilters with the last query.
     */
    ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            getFilter().filter(currentFilterQuery);
        }
    };

    public RecipientCursorAdapter(Context context, int flags) {
        // No cursor yet: the list stays empty until a filter result is published.
        super(context, R.layout.list_row_recipient_select, null, flags);
    }

    @Override
    public RecipientEntry getItem(int position) {
        RecipientEntry result = null;
        int count = getCount();
        // Guards against reading past the cursor: with 3 rows, position 3 returns null instead of
        // moving the cursor out of range.
        if (count > position) {
            Cursor cursor = (Cursor) super.getItem(position);
            result = constructRecipient(cursor);
        }
        return result;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView recipientName = (TextView) view.findViewById(R.id.recipient_name);
        TextView recipientDetails = (TextView) view.findViewById(R.id.recipient_details);
        ImageView personIcon = (ImageView) view.findViewById(R.id.recipient_row_person_icon);

        RecipientEntry recipientEntry = constructRecipient(cursor);
        recipientName.setText(recipientEntry.getDisplayName());

        RecipientType type = recipientEntry.getRecipientType();
        // Subscribers show their group names, groups show a plural count (1 picks the singular
        // form, 5 the plural form with 5 filled in), chat members hide the details line.
        switch (type) {
        case SUBSCRIBER:
            personIcon.setVisibility(View.VISIBLE);
            recipientDetails.setText(recipientEntry.getGroups());
            break;
        case GROUP:
            personIcon.setVisibility(View.GONE);
            int subscribersCount = recipientEntry.getSubscribersCount();
            recipientDetails.setText(context.getResources().getQuantityString(R.plurals.number_of_subscribers, subscribersCount, subscribersCount));
            break;
        case CHAT_MEMBER:
            personIcon.setVisibility(View.VISIBLE);
            recipientDetails.setVisibility(View.GONE);
            break;
        }

        // Rows are recycled, so both branches set the checkmark and background explicitly to avoid
        // stale selection state.
        if (isRecipient(recipientEntry.getId())) {
            view.findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
            ViewUtils.setBackgroundResource(view, R.drawable.android_list_select_background);
        } else {
            view.findViewById(R.id.checkmark).setVisibility(View.INVISIBLE);
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    protected RecipientEntry constructRecipient(Cursor cursor) {
        RecipientEntry recipient;
        // valueOf throws IllegalArgumentException if the type column holds a value that is no
        // RecipientType constant.
        RecipientType type = RecipientType.valueOf(cursor.getString(cursor.getColumnIndex("type")));

        // Only GROUP uses the group count column; every other type, CHAT_MEMBER included, is built
        // as a subscriber entry with group names and a parsed mediums list.
        if (type == RecipientType.GROUP) {
            recipient = RecipientEntry.generateGroupEntry(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getInt(cursor.getColumnIndex("subscriber_count_of_group")));
        } else {
            recipient = RecipientEntry.generateSubscriberEntry(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("group_names_of_contact")),
                    CommonUtils.stringAsMediumList(cursor.getString(cursor.getColumnIndex("mediums"))));
        }

        return recipient;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new RecipientsFilter();
        }
        return filter;
    }

    public void setRecipients(Set<Long> recipients) {
        this.recipients = recipients;
        notifyDataSetChanged();
    }

    public void removeRecipient(long recipientId) {
        recipients.remove(recipientId);
        notifyDataSetChanged();
    }

    public void addRecipient(long recipientId) {
        recipients.add(recipientId);
        notifyDataSetChanged();
    }

    public Set<Long> getRecipients() {
        return recipients;
    }

    public boolean isRecipient(long recipientId) {
        return recipients.contains(recipientId);
    }

    private class RecipientsFilter extends Filter {

        /**
         * Supplies every column constructRecipient reads besides those in recipients.*, so the two
         * must stay in step.
         */
        private final String[] RECIPIENT_PROJECTION = new String[] { "recipients.*", "mediums",
                "subscriber_count_of_group", "group_names_of_contact" };

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Stored before the null check, so a null query is later rerun as null and again
            // treated as empty.
            currentFilterQuery = constraint;
            FilterResults results = new FilterResults();
            if (constraint == null) {
                constraint = "";
            }

            String searchMode;
            // Rows are ordered by the type column's value, then by name.
            String sortOrder = "type ASC, name";

            // The preference, true when unset, picks the URI path segment; the text goes in the q
            // parameter and rows are limited to the current user's owner_id.
            if (SharedPrefUtils.USER_PREFS.getBoolean("feature_send_to_few", true)) {
                searchMode = "full_search";
            } else {
                searchMode = "groups_search";
            }

            Cursor cursor = mContext.getContentResolver().query(DataProvider.RECIPIENTS_CONTENT_URI.buildUpon().appendPath(searchMode).appendQueryParameter("q", constraint.toString()).build(),
                    RECIPIENT_PROJECTION, "owner_id=?", new String[] { UserUtils.getUserIdAsString() }, sortOrder);

            if (cursor != null) {
                // No local match asks the server for subscribers matching the constraint; the
                // empty cursor is still published meanwhile.
                if (cursor.getCount() == 0) {
                    RestDispatcher.getInstance().getSubscribersOperations().getSubscribers(constraint, null, null);
                }

                results.count = cursor.getCount();
                results.values = cursor;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Cursor cursor = (Cursor) results.values;
            // Unregister from the old cursor before changeCursor closes it, then register on the
            // new one, so only the shown cursor triggers refilters.
            if (mCursor != null) {
                mCursor.unregisterContentObserver(contentObserver);
            }
            changeCursor(cursor);
            if (cursor != null) {
                cursor.registerContentObserver(contentObserver);
            }
        }
    }
}
