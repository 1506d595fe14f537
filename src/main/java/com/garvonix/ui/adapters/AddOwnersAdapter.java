/*
 * Backs a list of possible class owners: setData and setSelections copy the caller's collections
 * into the adapter and refresh it, and getView reads both, checking each row's person against the
 * selection set by equals and hashCode.
 */
package com.garvonix.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.shared.models.PotentialClassOwner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * People who may be made owners of a class, one row each with name, description and tag. Rows of
 * selected people show a check mark.
 */
public class AddOwnersAdapter extends BaseAdapter {

    private final List<PotentialClassOwner> items = new ArrayList<>();
    /**
     * Checked with contains for each row shown, so selection depends on PotentialClassOwner's
     * equality, not on identity or list position.
     */
    private final Set<PotentialClassOwner> selections = new HashSet<>();

    /**
     * Replaces the rows (null means none).
     */
    public void setData(List<PotentialClassOwner> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the selected people (null means none).
     */
    public void setSelections(Set<PotentialClassOwner> selected) {
        selections.clear();
        if (selected != null) {
            selections.addAll(selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PotentialClassOwner getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever setData reorders the people.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled completely below, so nothing from the person it last showed
        // remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_add_owners, parent, false);
        PotentialClassOwner owner = getItem(position);
        ((TextView) view.findViewById(R.id.contact_name)).setText(owner.getName());
        setTextOrHide((TextView) view.findViewById(R.id.add_owners_description), owner.getDescription());
        setTextOrHide((TextView) view.findViewById(R.id.tag), owner.getTag());
        // INVISIBLE rather than GONE keeps the check mark's space, so rows line up whether or not
        // they are selected.
        view.findViewById(R.id.checkmark).setVisibility(selections.contains(owner) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    private static void setTextOrHide(TextView view, String text) {
        // The text is set even when the view is hidden, so a recycled row never holds the previous
        // person's value; null and empty both hide it.
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
