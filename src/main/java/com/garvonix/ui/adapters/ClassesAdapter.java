/*
 * Fills rows for public classes through BaseListAdapter: newView inflates a search row once, and
 * bindView rewrites its texts and the joined icon for each class shown.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.PublicGroup;
import com.garvonix.model.PublicGroupState;

/**
 * A teacher's public classes, one row each with the class name, its code ("@code") and a join
 * button that reads "Joined" once the user is subscribed.
 */
public class ClassesAdapter extends BaseListAdapter<PublicGroup> {

    public ClassesAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, ViewGroup parent, int position) {
        return LayoutInflater.from(context).inflate(R.layout.list_row_search_class, parent, false);
    }

    @Override
    public void bindView(View view, Context context, int position) {
        PublicGroup group = getItem(position);
        TextView nameView = view.findViewById(R.id.classNameView);
        TextView codeView = view.findViewById(R.id.classCodeView);
        TextView joinText = view.findViewById(R.id.join_class_text);
        nameView.setText(group.getClassName());
        // A class named "math7" shows "@math7"; a null name leaves the code blank instead of
        // printing "@null".
        codeView.setText(group.getName() == null ? "" : "@" + group.getName());
        // Any state other than SUBSCRIBED counts as not joined and shows the join text with no
        // icon.
        boolean joined = group.getState() == PublicGroupState.SUBSCRIBED;
        joinText.setText(joined ? R.string.joined : R.string.join);
        view.findViewById(R.id.join_class_icon).setVisibility(joined ? View.VISIBLE : View.GONE);
    }
}
