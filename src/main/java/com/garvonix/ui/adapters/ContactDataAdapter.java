/*
 * Lists a contact's data entries: setData copies the given list and refreshes, and getView shows
 * each entry's value with a type label that is hidden when the entry has no type.
 */
package com.garvonix.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.AndroidContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per phone number or email address of a contact: the value, and its type label when
 * there is one.
 */
public class ContactDataAdapter extends BaseAdapter {

    private final List<AndroidContactInfo> data = new ArrayList<>();

    /**
     * Replaces the rows (null means none).
     */
    public void setData(List<AndroidContactInfo> contactPoints) {
        data.clear();
        if (contactPoints != null) {
            data.addAll(contactPoints);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AndroidContactInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, since an entry carries no id of its own here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; both views are set again below so no earlier entry shows
        // through.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_contact_info, parent, false);
        TextView valueView = view.findViewById(R.id.contact_info);
        TextView typeView = view.findViewById(R.id.contact_info_type);
        AndroidContactInfo info = getItem(position);
        valueView.setText(info.getData());
        // Null and empty types are both hidden; the old label text stays in place because the view
        // is gone.
        if (TextUtils.isEmpty(info.getType())) {
            typeView.setVisibility(View.GONE);
        } else {
            // Made visible again, since a recycled row may have had its label hidden.
            typeView.setText(info.getType());
            typeView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
