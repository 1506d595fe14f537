package com.garvonix.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.models.Group;

import java.util.List;

/**
 * Classes with a switch each. A class whose id is in the given id list shows its switch off; the
 * switch carries the class id as its tag (R.id.group_with_child_swich_tag) for the listener.
 */
public class GroupsCheckedCursorAdapter extends BaseListAdapter<Group> {

    private final List<Long> uncheckedIds;
    private final CompoundButton.OnCheckedChangeListener listener;

    public GroupsCheckedCursorAdapter(Context context, List<Long> uncheckedIds,
                                      CompoundButton.OnCheckedChangeListener listener) {
        super(context);
        this.uncheckedIds = uncheckedIds;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View newView(Context context, ViewGroup parent, int position) {
        return LayoutInflater.from(context).inflate(R.layout.group_list_checked_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, int position) {
        Group group = getItem(position);
        TextView nameView = view.findViewById(R.id.group_with_child_name);
        CompoundButton switchView = view.findViewById(R.id.group_with_child_swich);
        nameView.setText(group.getClassName());
        // The listener is removed while the recycled switch is set, so it only hears the user.
        switchView.setOnCheckedChangeListener(null);
        switchView.setTag(R.id.group_with_child_swich_tag, group.getId());
        switchView.setChecked(!uncheckedIds.contains(group.getId()));
        switchView.setOnCheckedChangeListener(listener);
    }
}
