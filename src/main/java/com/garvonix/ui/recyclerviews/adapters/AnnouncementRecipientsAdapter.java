/*
 * Lists group message targets as rows showing name, participant count, avatar and a check mark,
 * and forwards row clicks to a callback. The check marks come from currentRecipients, which only
 * setSelectedItems replaces. A click therefore changes nothing here until the callback's owner
 * passes the new selection back. Binding and id lookup both cast each item to GroupTarget, so
 * items must be group targets.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.models.AvatarInfo;
import com.garvonix.models.Group;
import com.garvonix.shared.models.messagetarget.GroupTarget;
import com.garvonix.shared.models.messagetarget.MessageTarget;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnnouncementRecipientsAdapter extends BaseRecyclerViewAdapter<MessageTarget, BaseViewHolder<MessageTarget>> implements DividerAware {

    private Set<MessageTarget> currentRecipients = new HashSet<>();
    private Callback adapterCallback;

    @IntDef(value = {
            ViewType.RECIPIENT_ROW
    })
    public @interface ViewType {
        int RECIPIENT_ROW = 0;
    }

    public interface Callback {
        void onItemClicked(MessageTarget group);
    }

    public AnnouncementRecipientsAdapter(Callback callback) {
        this.adapterCallback = callback;
        // Stable ids let RecyclerView keep track of which row is which across the full
        // notifyDataSetChanged refreshes made by setSelectedItems.
        setHasStableIds(true);
    }

    @Override
    @ViewType
    public int getItemViewType(int position) {
        // There is only one row type, so every position returns RECIPIENT_ROW.
        return ViewType.RECIPIENT_ROW;
    }

    @Override
    public BaseViewHolder<MessageTarget> onCreateViewHolder(ViewGroup parent, @ViewType int viewType) {
        switch (viewType) {
            case ViewType.RECIPIENT_ROW:
                return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_recipient_select,
                        parent, false));
            default:
                // Any view type other than RECIPIENT_ROW is rejected.
                throw new IllegalArgumentException("Not acceptable view type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<MessageTarget> holder, int position) {
        MessageTarget group = getItemAtViewPosition(position);
        holder.onBind(group);
    }

    @Override
    public long getItemId(int position) {
        MessageTarget item = getItemAtViewPosition(position);
        // Uses the group id as the stable id. A null item falls back to the view type, which is
        // always 0.
        return item != null ? ((GroupTarget)item).getGroup().getId() : getItemViewType(position);
    }

    @Override
    public boolean ignorePadding(RecyclerView.ViewHolder viewHolder) {
        // Padding is skipped while the adapter holds no data items.
        return getDataItemCount() == 0;
    }

    public class GroupViewHolder extends BaseViewHolder<MessageTarget> {

        private final TextView recipientName;
        private final TextView recipientDetails;
        private final SimpleDraweeView avatarPhoto;
        private final View checkMark;

        public GroupViewHolder(View itemView) {
            super(itemView);
            recipientName = ViewFinder.byId(itemView, R.id.recipient_name);
            recipientDetails = ViewFinder.byId(itemView, R.id.recipient_details);
            avatarPhoto = ViewFinder.byId(itemView, R.id.group_list_avatar);
            checkMark = ViewFinder.byId(itemView, R.id.checkmark);
        }

        @Override
        public void onBind(final MessageTarget target) {

            MessageTarget messageTarget = target;
            Group group = ((GroupTarget)messageTarget).getGroup();
            recipientName.setText(group.getClassName());

            // A count of zero clears the details text. Any other count selects the plural form by
            // quantity and also formats the number into it.
            if ((group.getMembershipsCount()) != 0) {
                recipientDetails.setText(ResUtil.getResources().getQuantityString(R.plurals.number_of_participants,
                        group.getMembershipsCount(),
                        group.getMembershipsCount()));
            } else {
                recipientDetails.setText(null);
            }

            AvatarInfo avatarInfo = group.getGroupAvatar();
            if (avatarInfo != null) {
                ImageViewExtensionsKt.load(avatarPhoto, Uri.parse(avatarInfo.getFileUrl()));
            } else {
                ImageViewExtensionsKt.load(avatarPhoto, (String) null);
            }

            // The listener is set again on every bind because holders are recycled, and it must
            // report the target now bound to this row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterCallback.onItemClicked(target);
                }
            });

            // The check mark depends on MessageTarget equality with the entries in
            // currentRecipients.
            boolean isChecked = currentRecipients.contains(target);
            checkMark.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces the whole selection, and a null list clears it. notifyDataSetChanged rebinds every
     * row so that every check mark is redrawn.
     */
    public void setSelectedItems(List<MessageTarget> selectedGroups) {
        currentRecipients.clear();
        if (selectedGroups != null) {
            currentRecipients.addAll(selectedGroups);
        }
        notifyDataSetChanged();
    }
}
