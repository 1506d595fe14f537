/*
 * Lists groups with one switch per row that turns subscriber-initiated chats on or off. newView
 * builds each row and stores its views in a ViewHolder kept as the row's tag. bindView fetches
 * that tag and wires the switch to the group at that position. Each switch change writes the flag
 * back to the Group, recolours the group name and asks the hosting fragment to update its
 * select-all text.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Group;
import com.garvonix.utils.ResUtil;

public class EnableChatGroupAdapter  extends BaseListAdapter<Group> {

    private ToggleSelectTextListener listener;

    public EnableChatGroupAdapter (Context context, Fragment fragment) {
        super(context);
        // The fragment must implement ToggleSelectTextListener; otherwise this cast throws
        // ClassCastException during construction.
        this.listener = (ToggleSelectTextListener) fragment;
    }

    @Override
    public View newView(Context context, ViewGroup parent, final int position) {
        final Group item = getItem(position);
        final View view = LayoutInflater.from(context).inflate(R.layout.list_row_chat_settings, null);

        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.classSwitch = ViewFinder.byId(view, R.id.switch_button);
        viewHolder.groupNameView = ViewFinder.byId(view, R.id.class_name);
        // The tag lets bindView reuse these view lookups when the row is recycled.
        view.setTag(viewHolder);
        return view;
    }


    @Override
    public void bindView(View view, Context context, final int position) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        Group item = getItem(position);
        initializeViewHolder(viewHolder, item);
    }

    private void initializeViewHolder(final ViewHolder viewHolder, final Group group) {
        // The listener is replaced before setChecked below, so a recycled row's old listener
        // cannot write this group's state into the group it was bound to before.
        viewHolder.classSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    viewHolder.groupNameView.setTextColor(ResUtil.getColor(R.color.pitch));
                }
                else {
                    viewHolder.groupNameView.setTextColor(ResUtil.getColor(R.color.thunder));
                }
                group.setSubscriberInitiatedChats(isChecked);
                listener.toggleSelectAllText();
            }
        });

        // If this changes the switch state, the new listener fires, writes the same value back to
        // the group and refreshes the colour and the select-all text.
        viewHolder.classSwitch.setChecked(group.isSubscriberInitiatedChats());
        viewHolder.groupNameView.setText(group.getClassName());
    }

    private static class ViewHolder {
        CompoundButton classSwitch;
        EnhancedTextView groupNameView;
    }

    public interface ToggleSelectTextListener {
        void toggleSelectAllText ();
    }

}
