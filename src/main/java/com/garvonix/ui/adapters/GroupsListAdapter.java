/*
 * Shows the user's classes as one RecyclerView list split into three sections, unread then owned
 * then joined, each under a sticky header. setGroups sorts classes into the owned and joined
 * lists. getItem and getHeaderId both map an adapter position onto those lists in that fixed
 * order, and ids, headers, row binding and divider padding all rely on that mapping. Tapping a row
 * hands its class to the listener given at construction.
 */
package com.garvonix.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.model.Group;
import com.garvonix.ui.fragments.GroupListHeaderListener;
import com.garvonix.ui.recyclerviews.adapters.DividerAware;
import com.garvonix.utils.ViewFinder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's classes in sections, each under a sticky header: classes with unread messages
 * (header id 0), classes the user owns (header id 1, with an add button) and classes the user
 * joined (header id 2, with a join button). Tapping a class tells the listener.
 */
public class GroupsListAdapter extends RecyclerView.Adapter<GroupsListAdapter.GroupRowHolder>
        implements StickyRecyclerHeadersAdapter<GroupsListAdapter.HeaderHolder>, DividerAware {

    /**
     * Header ids double as section keys: rows with the same header id share one sticky header.
     */
    public static final long HEADER_UNREAD = 0L;
    public static final long HEADER_OWNED = 1L;
    public static final long HEADER_JOINED = 2L;

    /**
     * Receives the tapped class from each row's click listener.
     */
    @NonNull
    private final GroupListHeaderListener listener;
    // The group model carries no unread state, so setGroups leaves this section empty.
    private final List<Group> unreadClasses = new ArrayList<>();
    private final List<Group> ownedClasses = new ArrayList<>();
    private final List<Group> joinedClasses = new ArrayList<>();

    public GroupsListAdapter(@NonNull GroupListHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the classes: owned ones go to the owned section, the rest to the joined one.
     */
    public void setGroups(List<Group> groups) {
        // All three lists are cleared, so the unread section is emptied on each update as well.
        unreadClasses.clear();
        ownedClasses.clear();
        joinedClasses.clear();
        if (groups != null) {
            for (Group group : groups) {
                // Null entries are skipped, so the item count can be smaller than the list passed
                // in.
                if (group == null) {
                    continue;
                }
                if (group.isOwned()) {
                    ownedClasses.add(group);
                } else {
                    joinedClasses.add(group);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<Group> getUnreadClassesList() {
        // The adapter's own list is returned, not a copy; changes made to it show only after the
        // adapter is notified.
        return unreadClasses;
    }

    public List<Group> getOwnedClassesList() {
        return ownedClasses;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return unreadClasses.size() + ownedClasses.size() + joinedClasses.size();
    }

    private Group getItem(int position) {
        // Positions run through the sections in order. With 0 unread, 2 owned and 3 joined
        // classes, position 3 is past the owned range (3 ≥ 2), so it maps to joinedClasses.get(1).
        if (position < unreadClasses.size()) {
            return unreadClasses.get(position);
        }
        position -= unreadClasses.size();
        if (position < ownedClasses.size()) {
            return ownedClasses.get(position);
        }
        return joinedClasses.get(position - ownedClasses.size());
    }

    @Override
    public long getItemId(int position) {
        Long id = getItem(position).getId();
        // A class without an id gets NO_ID instead of failing on unboxing.
        return id == null ? RecyclerView.NO_ID : id;
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the same boundaries as getItem, so a row and its header always agree on the
        // section.
        if (position < unreadClasses.size()) {
            return HEADER_UNREAD;
        }
        if (position < unreadClasses.size() + ownedClasses.size()) {
            return HEADER_OWNED;
        }
        return HEADER_JOINED;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.groups_list_header_item, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        long headerId = getHeaderId(position);
        int textResId;
        // 0 means no drawable, which the unread header keeps; the owned and joined headers both
        // show the add icon at the end of the text.
        int buttonResId = 0;
        if (headerId == HEADER_UNREAD) {
            textResId = R.string.unread_classes;
        } else if (headerId == HEADER_OWNED) {
            textResId = R.string.my_classes;
            buttonResId = R.drawable.ic_add;
        } else {
            textResId = R.string.subscribed_classes;
            buttonResId = R.drawable.ic_add;
        }
        holder.text.setText(textResId);
        // The drawable is set on each bind, so a recycled header view loses an icon it no longer
        // needs.
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, buttonResId, 0);
    }

    @Override
    public GroupRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupRowHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.groups_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupRowHolder holder, int position) {
        final Group group = getItem(position);
        holder.title.setText(group.getClassName());
        if (group.isOwned()) {
            // Owned classes show their code name as "@name".
            holder.subtitle.setText(TextUtils.isEmpty(group.getName()) ? "" : "@" + group.getName());
        } else {
            // Cleared rather than skipped, so a recycled row does not keep an owned class's code.
            holder.subtitle.setText("");
        }
        // The unread mark shows only for positions inside the unread section.
        holder.unread.setVisibility(position < unreadClasses.size() ? View.VISIBLE : View.GONE);
        if (group.getGroupAvatar() != null && group.getGroupAvatar().getFileUrl() != null) {
            holder.avatar.setImageURI(group.getGroupAvatar().getFileUrl());
        } else {
            // Cleared explicitly so a recycled row does not keep the previous class's image.
            holder.avatar.setImageURI((String) null);
        }
        // The listener is replaced on each bind, so a recycled row reports the class it now shows.
        holder.itemView.setOnClickListener(v -> listener.onGroup(group));
    }

    /**
     * The last row of a section draws its divider across the full width.
     */
    @Override
    public boolean ignorePadding(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // NO_POSITION covers a holder no longer bound to a row; the last row ends its section by
        // definition.
        if (position == RecyclerView.NO_POSITION || position + 1 >= getItemCount()) {
            return true;
        }
        // A row whose section differs from the next row's ends its section. With 2 owned and 3
        // joined classes, position 1 has header 1 and position 2 has header 2, so row 1 ignores
        // padding while row 0 does not.
        return getHeaderId(position) != getHeaderId(position + 1);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView text;

        HeaderHolder(View itemView) {
            super(itemView);
            // Views are found once when the holder is made and reused on each bind.
            text = ViewFinder.byId(itemView, R.id.group_list_header_text);
        }
    }

    static class GroupRowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final View unread;
        final SimpleDraweeView avatar;

        GroupRowHolder(View itemView) {
            super(itemView);
            title = ViewFinder.byId(itemView, R.id.group_list_item_text);
            subtitle = ViewFinder.byId(itemView, R.id.group_list_item_subtitle);
            unread = ViewFinder.byId(itemView, R.id.chat_unread_count);
            avatar = ViewFinder.byId(itemView, R.id.group_list_avatar);
        }
    }
}
