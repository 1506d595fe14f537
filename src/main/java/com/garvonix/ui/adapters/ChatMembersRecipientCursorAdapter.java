/*
 * Supplies chat-member recipient entries for a filterable suggestion list. Each time the filter
 * runs, it queries the chat members provider URI with the typed text as the q parameter, excludes
 * the current user's id and sorts by name. On the UI thread it swaps the adapter's inherited
 * cursor for the new one, moving the inherited content observer across with it. Rows become
 * entries built from the _id and name columns.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.widget.Filter;

import com.garvonix.database.DataProvider;
import com.garvonix.model.RecipientEntry;
import com.garvonix.utils.UserUtils;

public class ChatMembersRecipientCursorAdapter extends RecipientCursorAdapter {

	public ChatMembersRecipientCursorAdapter(Context context, int flags) {
		super(context, flags);
	}
	
	@Override
	protected RecipientEntry constructRecipient(Cursor cursor) {
		// The _id and name columns are looked up by name, so the query behind this adapter must
		// return both.
		return RecipientEntry.generateChatMemberEntry(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("name")));
	}

	@Override
	public Filter getFilter() {
		// The filter is created lazily on the first call and then reused for every later call.
		if(filter == null){
			filter = new ChatMembersFilter();
		}
		return filter;
	}

	public class ChatMembersFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// A null constraint becomes an empty string, so the query still runs with an empty q
			// value.
			String queryString = constraint == null ? "" : constraint.toString();

			String sortOrder = "name ASC";
			// Excludes the current user from the chat members
			Cursor newCursor = mContext.getContentResolver().query(DataProvider.CHAT_MEMBERS_URI.buildUpon().appendQueryParameter("q", queryString).build(), null, "_id!=?", new String[] {UserUtils.getUserIdAsString()}, sortOrder);

			// If the resolver returns null, count stays 0 and values stays null, so publishResults
			// hands a null cursor to changeCursor.
			if (newCursor != null) {
				if (newCursor.getCount() == 0) {
					// No match found for the query
				}
				results.count = newCursor.getCount();
				results.values = newCursor;
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The observer is unregistered from the old cursor before the swap and registered on
			// the new one afterwards, so only the displayed cursor reports changes to it.
			Cursor oldCursor = mCursor;
			Cursor newCursor = (Cursor)results.values;
			if(oldCursor != null){
				oldCursor.unregisterContentObserver(contentObserver);
			}
			changeCursor(newCursor);
			if(newCursor != null){
				newCursor.registerContentObserver(contentObserver);
			}
		}
	}
}
