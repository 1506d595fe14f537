/*
 * Shows one name for each user who viewed a file. newView inflates the row layout, and bindView
 * fills its name field from the user at the given position.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.RelatedUserSummary;

public class FileViewerAdapter  extends BaseListAdapter<RelatedUserSummary> {

    public FileViewerAdapter (Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, ViewGroup parent, final int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.list_row_file_viewer, parent, false);
        return view;
    }

    @Override
    public void bindView(View view, Context context, final int position) {
        final RelatedUserSummary viewer = getItem(position);
        // The name view is looked up again on every bind, because no holder is cached on the row.
        final EnhancedTextView viewerName = ViewFinder.byId(view, R.id.file_viewer_name);
        viewerName.setText(viewer.getName());
    }
}
