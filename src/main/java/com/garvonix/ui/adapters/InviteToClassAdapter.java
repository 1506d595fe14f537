/*
 * Lists classes a person can be invited to: setData copies the given classes and refreshes, and
 * each row reuses the copy-to-class row layout to show the class name and avatar.
 */
package com.garvonix.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes a person can be invited to, one row per class with its name and avatar.
 */
public class InviteToClassAdapter extends BaseAdapter {

    private final List<Group> groups = new ArrayList<>();

    /**
     * Replaces the classes (null means none).
     */
    public void setData(List<Group> data) {
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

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
        Long id = getItem(position).getId();
        // A class with no id falls back to its position so a row id is still returned; such ids
        // change when the list is reordered.
        return id != null ? id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_copy_to_class, parent, false);
        TextView nameView = view.findViewById(R.id.classNameView);
        SimpleDraweeView avatarView = view.findViewById(R.id.group_list_avatar);
        Group group = getItem(position);
        nameView.setText(group.getClassName());
        // No avatar, or an avatar without a file url, gives null.
        String avatarUrl = group.getGroupAvatar() != null ? group.getGroupAvatar().getFileUrl() : null;
        // Passing null instead of skipping the call replaces a recycled row's previous image.
        avatarView.setImageURI(avatarUrl);
        return view;
    }
}
