package com.garvonix.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.RelatedUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a chat, one row each with the member's name. In a group chat the member who
 * started the chat is marked as its creator.
 */
public class ChatMembersAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChatMembership> members = new ArrayList<>();
    private long creatorId;
    private boolean groupChat;

    public ChatMembersAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the members (null means none).
     *
     * @param creatorId user id of the member who started the chat
     * @param groupChat whether the chat is a group chat
     */
    public void setMembers(List<ChatMembership> memberships, long creatorId, boolean groupChat) {
        members.clear();
        if (memberships != null) {
            members.addAll(memberships);
        }
        this.creatorId = creatorId;
        this.groupChat = groupChat;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public ChatMembership getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        RelatedUser user = getItem(position).getUser();
        return user != null ? user.getId() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_row_chat_member, parent, false);
        TextView nameView = view.findViewById(R.id.recipient_name);
        TextView creatorView = view.findViewById(R.id.member_type_mark);
        RelatedUser user = getItem(position).getUser();
        nameView.setText(user != null ? user.getName() : "");
        boolean isCreator = groupChat && user != null && user.getId() == creatorId;
        if (isCreator) {
            creatorView.setText(R.string.chat_creator);
            creatorView.setVisibility(View.VISIBLE);
        } else {
            creatorView.setVisibility(View.GONE);
        }
        return view;
    }
}
