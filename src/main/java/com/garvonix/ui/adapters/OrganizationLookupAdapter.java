/*
 * Feeds organizations from a search result to a list view, one row per entry. setData swaps the
 * whole list and notifies the view. getView then binds each row's name and a location line built
 * from whichever of city and state are non-empty.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.Organization;

import java.util.ArrayList;
import java.util.List;

/**
 * Organizations found by a search, one row each with the name and the location ("City, State",
 * leaving out an empty part).
 */
public class OrganizationLookupAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned list: setData copies the given entries in, so later changes to the caller's list don't
     * reach the rows.
     */
    private final List<Organization> organizations = new ArrayList<>();

    public OrganizationLookupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows (null means none).
     */
    public void setData(List<Organization> data) {
        organizations.clear();
        if (data != null) {
            organizations.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return organizations.size();
    }

    @Override
    public Organization getItem(int position) {
        return organizations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it is not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Both texts are set again below, so nothing from
        // the old row shows through.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_row_find_school, parent, false);
        Organization organization = getItem(position);
        ((TextView) view.findViewById(R.id.school_name)).setText(organization.getName());
        // Example: a city with an empty state gives just the city with no comma, and both empty
        // give an empty location line.
        List<String> locationParts = new ArrayList<>(2);
        if (!TextUtils.isEmpty(organization.getCity())) {
            locationParts.add(organization.getCity());
        }
        if (!TextUtils.isEmpty(organization.getState())) {
            locationParts.add(organization.getState());
        }
        ((TextView) view.findViewById(R.id.school_location)).setText(TextUtils.join(", ", locationParts));
        return view;
    }
}
