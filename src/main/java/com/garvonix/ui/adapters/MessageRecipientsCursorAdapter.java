/*
 * Lists message recipients by display name. Each row reuses the file viewer row layout, and every
 * row is turned into a RecipientEntry built from the cursor.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.RecipientEntry;

public class MessageRecipientsCursorAdapter extends BaseCursorAdapter{

	public MessageRecipientsCursorAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent, int position) {
		LayoutInflater inflater = LayoutInflater.from(context);
	    // This is the same row layout the file viewer uses, so the name goes into its
	    // file_viewer_name text view.
	    return inflater.inflate(R.layout.list_row_file_viewer, parent, false);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor, int position) {
		TextView textView = ViewHolder.get(view, R.id.file_viewer_name);
		RecipientEntry recipient = getItem(position);
		textView.setText(recipient.getDisplayName());
	}
	
	@Override
	public RecipientEntry getItem(int position) {
		Cursor cursor = (Cursor) super.getItem(position);
		// A recipient entry is rebuilt from the cursor on every call, including each bind and each
		// getItemId.
		return (cursor != null) ? RecipientEntry.constructRecipient(cursor) : null;
	}
	
	@Override
	public long getItemId(int position) {
		RecipientEntry recipient = getItem(position);
		// Returns -1 when there is no cursor for this position.
		return recipient != null ? recipient.getId() : -1;
	}
}
