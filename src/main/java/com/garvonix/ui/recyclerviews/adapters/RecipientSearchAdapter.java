/*
 * Lists groups as selectable recipients and shows a check mark on those in the current selection.
 * Row data comes through the base adapter, while setSelectedItems replaces the selection set and
 * rebinds every row so the marks update. Tapping a row hands its group to the Callback, and stable
 * ids come from each group's id.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.model.Group;
import com.garvonix.model.AvatarInfo;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecipientSearchAdapter extends BaseRecyclerViewAdapter<Group, BaseViewHolder<Group>> implements DividerAware {


    public interface Callback {
        void onItemClicked(Group group);
    }

    private Callback adapterCallback;
    /**
     * Selection is tested with HashSet.contains, so it depends on Group's equals and hashCode.
     */
    private Set<Group> currentRecipients = new HashSet<>();

    public RecipientSearchAdapter(Callback callback) {
        this.adapterCallback = callback;
        // Stable ids come from getItemId, which returns the group id.
        setHasStableIds(true);
    }

    @Override
    @ViewType
    public int getItemViewType(int position) {
        return ViewType.RECIPIENT_ROW;
    }

    @Override
    public BaseViewHolder<Group> onCreateViewHolder(ViewGroup parent, @ViewType int viewType) {
        switch (viewType) {
            case ViewType.RECIPIENT_ROW:
                return new GroupViewHolder(parent);
            default:
                throw  new IllegalArgumentException("Not acceptable view type "+ viewType);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<Group> holder, int position) {
        Group item = getItemAtViewPosition(position);
        holder.onBind(item);
    }

    public @interface ViewType {
        int RECIPIENT_ROW = 0;
    }

    @Override
    public boolean ignorePadding(RecyclerView.ViewHolder viewHolder) {
        // True only when the base adapter holds no data items; with any data, every row keeps its
        // padding.
        return getDataItemCount() == 0;
    }

    /**
     * Copies the groups into the set, and null clears it; notifyDataSetChanged is needed because
     * the check mark is set only while binding.
     */
    public void setSelectedItems(List<Group> groups) {
        currentRecipients.clear();
        if (groups!=null) {
            currentRecipients.addAll(groups);
        }
        notifyDataSetChanged();
    }

    public class GroupViewHolder extends BaseViewHolder<Group> {
        private final TextView recipientName = ViewFinder.byId(itemView, R.id.recipient_name);
        private final TextView recipientDetails = ViewFinder.byId(itemView, R.id.recipient_details);
        private final SimpleDraweeView avatarPhoto = ViewFinder.byId(itemView, R.id.group_list_avatar);
        private final View checkMark = ViewFinder.byId(itemView, R.id.checkmark);

        public GroupViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_recipient_select, parent, false));
        }

        @Override
        public void onBind(final Group group) {
            recipientName.setText(group.getClassName());
            // The membership count both selects the plural form and fills in its number.
            recipientDetails.setText(ResUtil.getResources().getQuantityString(R.plurals.number_of_participants, group.getMembershipsCount(), group.getMembershipsCount()));
            AvatarInfo avatar = group.getGroupAvatar();
            // A group without an avatar gets a null URI, which clears any image left on a recycled
            // row from the previous group.
            if (avatar != null) {
                avatarPhoto.setImageURI(Uri.parse(avatar.getFileUrl()));
            } else {
                avatarPhoto.setImageURI((Uri) null);
            }
            // The listener is replaced on each bind so that it captures the group now shown in
            // this row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterCallback.onItemClicked(group);
                }
            });
            boolean isSelected = currentRecipients.contains(group);
            checkMark.setVisibility(isSelected?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        Group group = getItemAtViewPosition(position);
        // A null group falls back to the row's view type, 0, as its id.
        return group != null ? group.getId() : getItemViewType(position);
    }
}
