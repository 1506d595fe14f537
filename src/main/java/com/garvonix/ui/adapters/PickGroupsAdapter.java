package com.garvonix.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;

import com.garvonix.database.DBProcessor;
import com.garvonix.model.Group;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The classes an announcement can be sent to, one checkable row per class. The rows come from
 * the filter: each filter pass loads the classes the user can post to whose name contains the
 * typed text. Rows of the selected classes show checked.
 */
public class PickGroupsAdapter extends BaseAdapter implements Filterable {

    private final List<Group> groups = new ArrayList<>();
    private final Set<Group> selections = new HashSet<>();
    private Filter filter;

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Group getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    public boolean isSelected(int position) {
        return position >= 0 && position < groups.size() && selections.contains(groups.get(position));
    }

    /**
     * Replaces the selected classes and refreshes the check marks.
     */
    public void setSelections(Set<Group> groups) {
        selections.clear();
        if (groups != null) {
            selections.addAll(groups);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        CheckedTextView textView = view.findViewById(android.R.id.text1);
        textView.setText(getItem(position).getClassName());
        textView.setChecked(isSelected(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Runs on the filter's worker thread, as the database requires.
                    List<Group> found = DBProcessor.getInstance()
                            .getPostableGroups(constraint != null ? constraint.toString() : null);
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    groups.clear();
                    if (results != null && results.values != null) {
                        groups.addAll((List<Group>) results.values);
                    }
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
