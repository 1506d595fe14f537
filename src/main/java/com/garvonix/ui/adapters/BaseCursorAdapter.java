/*
 * ListView adapter that holds a Cursor and closes each cursor it replaces. getView moves the
 * cursor to the requested row before newView and bindView, so subclasses read the current row
 * straight from the cursor. getCount and getItem treat a missing cursor as empty.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseCursorAdapter<T> extends BaseAdapter {
	protected Context context;
	protected Cursor cursor;
	
	protected BaseCursorAdapter(Context context) {
		this.context = context;
	}
	
	/** The cursor moved to the row, or null when there is no open cursor. */
	@Override
	@SuppressWarnings("unchecked")
	public T getItem(int position) {
		return (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) ? (T) cursor : null;
	}

    @Override
    public int getCount() {
        // Counts even a closed cursor; only a null cursor gives 0.
        return (cursor != null) ? cursor.getCount() : 0;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		if (cursor != null && !cursor.isClosed()) {
		    // On a null or closed cursor the move is skipped, but newView and bindView are still
		    // called with that cursor.
		    cursor.moveToPosition(position);
		}
		
		View v = convertView;
		if (v == null) {
		    // A new view is made only when there is no recycled view; bindView runs in both cases.
		    v = newView(context, cursor, parent, position);
		}
		
		bindView(v, context, cursor, position);

		return v;
    }

    public abstract View newView(Context context, Cursor cursor, ViewGroup parent, int position);
    public abstract void bindView(View view, Context context, Cursor cursor, int position);

    /**
     * Passing the current cursor again does nothing, so it is not closed out from under the
     * adapter.
     */
    public void swapCursor(Cursor newCursor) {
        if (newCursor != cursor) {
            if (newCursor != null) {
                releaseCursor(cursor);

                cursor = newCursor;
                notifyDataSetChanged();
            } else {
                releaseCursor(cursor);

                cursor = null;
                // With a null cursor the data is invalidated rather than changed, which tells the
                // list there is no data to show.
                notifyDataSetInvalidated();
            }
        }
    }
    
    private void releaseCursor(Cursor cursor) {
    	if (cursor != null && !cursor.isClosed()) {
    		cursor.close();
    	}
    }
    
}
