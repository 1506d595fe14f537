/*
 * Shows attached files as a list of names, one row per cursor record. Each row inflates the file
 * viewer layout and shows the name column. getItem returns the name string rather than the cursor,
 * and getItemId reads the _id column.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;

/**
 * Specific {@link BaseCursorAdapter} to be used with attached file data.
 */
public class FileViewerCursorAdapter extends BaseCursorAdapter {

	public FileViewerCursorAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent, int position) {
	    LayoutInflater inflater = LayoutInflater.from(context);
	    return inflater.inflate(R.layout.list_row_file_viewer, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor, int position) {
		TextView textView = ViewHolder.get(view, R.id.file_viewer_name);
		// Without a cursor the recycled row keeps whatever text it last showed.
		if(cursor != null){
			textView.setText(cursor.getString(cursor.getColumnIndex("name")));  
		}
	}
	
	@Override
	public String getItem(int position) {
		Cursor cursor = (Cursor) super.getItem(position);
		
		// Returns null when the base adapter yields no cursor for this position.
		return (cursor != null) ? cursor.getString(cursor.getColumnIndex("name")) : null;
	}

	@Override
	public long getItemId(int position) {
		Cursor cursor = (Cursor) super.getItem(position);
		
		// Returns -1 when there is no cursor, so callers can tell a missing row from a real _id.
		return (cursor != null) ? cursor.getLong(cursor.getColumnIndex("_id")) : -1;
	}
	
}
