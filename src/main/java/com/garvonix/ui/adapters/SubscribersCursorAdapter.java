/*
 * Lists the subscribers of one group from the content provider, filtered by a name substring as
 * the user types and sorted by subscription date or by name. The constructor starts an unfiltered
 * load at once; setSorting, text edits and content changes all rerun the query through the same
 * filter. Each publish swaps the cursor, moves the content observer onto it and reports the cursor
 * and row count to the optional listener. The caller's selectedItems list decides which rows get
 * the checked background.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Handler;
import androidx.cursoradapter.widget.ResourceCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.database.DataProvider;
import com.garvonix.model.Subscriber;
import com.garvonix.network.RestDispatcher;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.CrashlyticsUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ViewUtils;

import java.util.Date;
import java.util.List;

public class SubscribersCursorAdapter extends ResourceCursorAdapter implements Filterable, TextWatcher {
    /**
     * Each constant carries the ORDER BY text passed to the provider: DATE puts the newest
     * subscription first, NAME sorts names ignoring case.
     */
    public enum SortBy {
        DATE("subscriptions.subscribed_at DESC"),
        NAME("subscribers.name COLLATE NOCASE");

        private String forQuery;

        SortBy(String forQuery) {
            this.forQuery = forQuery;
        }

        public String forQuery() {
            return forQuery;
        }
    }

    private OnSubscribersLoadedListener callback;
    private Filter filter;
    /**
     * Held by reference and must be non-null, since bindView calls contains on it for every row.
     */
    private final List<Long> selectedItems;
    private SortBy sortBy = SortBy.NAME;
    private CharSequence currentFilterQuery;

    /**
     * Reruns the last query whenever the observed cursor's data changes, keeping the current sort
     * and text.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            getFilter().filter(currentFilterQuery);
        }
    };
    private Long groupId;

    public SubscribersCursorAdapter(Context context, Long groupId, OnSubscribersLoadedListener callback, List<Long> selectedItems) {
        super(context, R.layout.list_row_subscribers, null, 0);
        this.groupId = groupId;
        this.callback = callback;
        this.selectedItems = selectedItems;
        // Set before the first load so dates formatted in bindView use the UI time zone.
        DateUtils.setUITimeZone();
        // A null constraint becomes empty, giving the pattern "%%", which matches every name in
        // the group.
        getFilter().filter(null);
    }

    public void setSorting(SortBy sortBy) {
        this.sortBy = sortBy;
        // sortBy is read inside performFiltering, so refiltering is what applies the new order.
        getFilter().filter(currentFilterQuery);
    }

    @Override
    public Subscriber getItem(int position) {
        Cursor cursor = (Cursor) super.getItem(position);

        return constructContact(cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Subscriber subscriber = constructContact(cursor);

        TextView nameTv = (TextView) ViewHolder.get(view, R.id.contact_name);
        nameTv.setText(subscriber.getName());
        TextView dateTv = (TextView) ViewHolder.get(view, R.id.subscribed_date);
        try {
            // The date is set only when the cursor has a subscribed_at column; getColumnIndex
            // returns -1 otherwise.
            int columnIndex = cursor.getColumnIndex("subscribed_at");
            if (columnIndex != -1) {
                long dateInMs = cursor.getLong(columnIndex);
                dateTv.setText(DateUtils.getPrettyFormattedDate(context, true, new Date(dateInMs)));
            }
        } catch (CursorIndexOutOfBoundsException e) {
            // A cursor read out of range clears the date and logs the exception instead of
            // crashing the list.
            dateTv.setText(null);
            CrashlyticsUtils.logException(e);
        }

        if (selectedItems.contains(subscriber.getId())) {
            ViewUtils.setBackgroundResource(view, R.drawable.subscribers_list_item_checked);
        } else {
            ViewUtils.setBackgroundResource(view, R.drawable.subscribers_list_item_normal);
        }
    }

    private Subscriber constructContact(Cursor cursor) {
        Subscriber subscriber = new Subscriber();
        // On CursorIndexOutOfBoundsException the error is logged and the partly filled Subscriber
        // is returned rather than thrown.
        try {
            subscriber.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            subscriber.setName(cursor.getString(cursor.getColumnIndex("name")));

            subscriber.setMediums(CommonUtils.stringAsMediumList(cursor.getString(cursor.getColumnIndex("mediums"))));
        } catch (CursorIndexOutOfBoundsException e) {
            CrashlyticsUtils.logException(e);
        }

        return subscriber;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* do nothing */}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit refilters with the full current text, not only the changed characters.
        getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) { /* do nothing */ }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SubscribersFilter(callback);
        }
        return filter;
    }

    public interface OnSubscribersLoadedListener {
        void onFilteringDone(Cursor results, int size);
    }

    private class SubscribersFilter extends Filter {

        private final String[] SUBSCRIBERS_PROJECTION_FOR_GROUP = new String[] { "subscribers.*", "subscriptions.subscribed_at" };
        private final OnSubscribersLoadedListener callback;

        protected SubscribersFilter(OnSubscribersLoadedListener callback) {
            this.callback = callback;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            currentFilterQuery = constraint;
            FilterResults results = new FilterResults();
            Cursor cursor;

            if (constraint == null) {
                constraint = "";

            }
            // The constraint is wrapped in % on both sides, so "an" matches "Jan" and "Dana"; % or
            // _ typed by the user also act as LIKE wildcards.
            cursor = mContext.getContentResolver().query(DataProvider.SUBSCRIBERS_CONTENT_URI.buildUpon().appendQueryParameter("group_id", String.valueOf(groupId)).build(),
                    SUBSCRIBERS_PROJECTION_FOR_GROUP, "name LIKE ?",
                    new String[] { "%" + constraint + "%" }, sortBy.forQuery());

            if (cursor != null) {
                // With no local rows, a server fetch of this group's subscribers for the same text
                // is requested; the empty cursor is still published.
                if (cursor.getCount() == 0) {
                    RestDispatcher.getInstance().getGroupsOperations().getGroupSubscribers(groupId, constraint, null, null);
                }
                results.values = cursor;
                results.count = cursor.getCount();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Cursor cursor = (Cursor) results.values;
            // Detach the observer from the old cursor before changeCursor closes it, then attach
            // it to the new one.
            if (mCursor != null) {
                mCursor.unregisterContentObserver(contentObserver);
            }
            changeCursor(cursor);
            if (cursor != null) {
                cursor.registerContentObserver(contentObserver);
            }

            // When the query returned null, the listener gets a null cursor and the default count
            // of 0.
            if (callback != null) {
                callback.onFilteringDone(cursor, results.count);
            }
        }
    }

}
